/*
 * Binds the views of a fragment's layout to that fragment's fields, and later releases them. The
 * constructor looks up each view by resource id under the given root view through ButterKnife's
 * Utils, which throws when a required view is missing. The name string passed with each lookup
 * only labels the field in that error. unbind() sets the same fields back to null so the fragment
 * stops holding views, and it may run only once per binding.
 */
package com.prilelin.zhongbao.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelin.zhongbao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Keeps the fragment from construction until unbind; a null target is how unbind tells that it has
 * already run.
 */
public class TongjiFragment_ViewBinding implements Unbinder {
  private TongjiFragment target;

  /**
   * The source must be the root that contains every listed id. Lookups run in order, so if one
   * throws, the fields assigned before it stay set and later ones stay untouched.
   */
  public TongjiFragment_ViewBinding(TongjiFragment target, View source) {
    this.target = target;

    // The toolbar is taken as a plain View, so no type check is made here. Each later lookup also
    // checks that the found view is of the given class.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
    // This view must be an actual SmartRefreshLayout, or the lookup fails, because the fragment's
    // field expects that type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_sy = Utils.findRequiredViewAsType(source, R.id.ll_sy, "field 'll_sy'", LinearLayout.class);
    target.ll_py = Utils.findRequiredViewAsType(source, R.id.ll_py, "field 'll_py'", LinearLayout.class);
    target.tv_canwithdraw = Utils.findRequiredViewAsType(source, R.id.tv_canwithdraw, "field 'tv_canwithdraw'", TextView.class);
    target.tv_totalsettlement = Utils.findRequiredViewAsType(source, R.id.tv_totalsettlement, "field 'tv_totalsettlement'", TextView.class);
    target.tv_withdrawed = Utils.findRequiredViewAsType(source, R.id.tv_withdrawed, "field 'tv_withdrawed'", TextView.class);
    target.tv_onroadmoney = Utils.findRequiredViewAsType(source, R.id.tv_onroadmoney, "field 'tv_onroadmoney'", TextView.class);
    target.tv_tx = Utils.findRequiredViewAsType(source, R.id.tv_tx, "field 'tv_tx'", TextView.class);
    target.tv_jsmx = Utils.findRequiredViewAsType(source, R.id.tv_jsmx, "field 'tv_jsmx'", TextView.class);
    target.tv_txmx = Utils.findRequiredViewAsType(source, R.id.tv_txmx, "field 'tv_txmx'", TextView.class);
    target.tv_ztmx = Utils.findRequiredViewAsType(source, R.id.tv_ztmx, "field 'tv_ztmx'", TextView.class);
    target.tv_fcmx = Utils.findRequiredViewAsType(source, R.id.tv_fcmx, "field 'tv_fcmx'", TextView.class);
    target.tab_today = Utils.findRequiredViewAsType(source, R.id.tab_today, "field 'tab_today'", TextView.class);
    target.tab_month = Utils.findRequiredViewAsType(source, R.id.tab_month, "field 'tab_month'", TextView.class);
    target.tab_lastmonth = Utils.findRequiredViewAsType(source, R.id.tab_lastmonth, "field 'tab_lastmonth'", TextView.class);
    target.tab_total = Utils.findRequiredViewAsType(source, R.id.tab_total, "field 'tab_total'", TextView.class);
    target.tv_dubclipcount = Utils.findRequiredViewAsType(source, R.id.tv_dubclipcount, "field 'tv_dubclipcount'", TextView.class);
    target.tv_dubclipreject = Utils.findRequiredViewAsType(source, R.id.tv_dubclipreject, "field 'tv_dubclipreject'", TextView.class);
    target.tv_dubclipaudit = Utils.findRequiredViewAsType(source, R.id.tv_dubclipaudit, "field 'tv_dubclipaudit'", TextView.class);
    target.tv_dubtime = Utils.findRequiredViewAsType(source, R.id.tv_dubtime, "field 'tv_dubtime'", TextView.class);
    target.tv_dubaudittime = Utils.findRequiredViewAsType(source, R.id.tv_dubaudittime, "field 'tv_dubaudittime'", TextView.class);
    target.tv_addonroadmoney = Utils.findRequiredViewAsType(source, R.id.tv_addonroadmoney, "field 'tv_addonroadmoney'", TextView.class);
    target.tv_addsettlement = Utils.findRequiredViewAsType(source, R.id.tv_addsettlement, "field 'tv_addsettlement'", TextView.class);
    target.layout_sy_wrz = Utils.findRequiredViewAsType(source, R.id.layout_sy_wrz, "field 'layout_sy_wrz'", LinearLayout.class);
    target.tv_syrz = Utils.findRequiredViewAsType(source, R.id.tv_syrz, "field 'tv_syrz'", TextView.class);
    target.layout_sy_wsy = Utils.findRequiredViewAsType(source, R.id.layout_sy_wsy, "field 'layout_sy_wsy'", LinearLayout.class);
    target.tv_sy = Utils.findRequiredViewAsType(source, R.id.tv_sy, "field 'tv_sy'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target has already been set to null.
    TongjiFragment target = this.target;
    // A second call to unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields, so a second call fails even if it happens while the lines
    // below are running.
    this.target = null;

    // These lines clear the same 31 fields that the constructor assigns. A field added to the
    // constructor needs a matching line here, or its view stays referenced by the fragment after
    // unbinding.
    target.toolbar = null;
    target.ll_left = null;
    target.ll_right = null;
    target.center_title = null;
    target.refreshLayout = null;
    target.ll_sy = null;
    target.ll_py = null;
    target.tv_canwithdraw = null;
    target.tv_totalsettlement = null;
    target.tv_withdrawed = null;
    target.tv_onroadmoney = null;
    target.tv_tx = null;
    target.tv_jsmx = null;
    target.tv_txmx = null;
    target.tv_ztmx = null;
    target.tv_fcmx = null;
    target.tab_today = null;
    target.tab_month = null;
    target.tab_lastmonth = null;
    target.tab_total = null;
    target.tv_dubclipcount = null;
    target.tv_dubclipreject = null;
    target.tv_dubclipaudit = null;
    target.tv_dubtime = null;
    target.tv_dubaudittime = null;
    target.tv_addonroadmoney = null;
    target.tv_addsettlement = null;
    target.layout_sy_wrz = null;
    target.tv_syrz = null;
    target.layout_sy_wsy = null;
    target.tv_sy = null;
  }
}
