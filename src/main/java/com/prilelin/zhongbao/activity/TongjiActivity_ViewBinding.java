/*
 * Binds the views of a TongjiActivity layout into that activity's fields, and later clears them
 * again. The one-argument constructor searches the window's decor view, so it only finds views
 * once the activity's content view is set. The two-argument constructor can search any root view.
 * Every lookup is required: a missing id, or a view of the wrong type, stops construction with an
 * error that names the field using the quoted description. unbind nulls the same fields once, and
 * it refuses a second call.
 */
package com.prilelin.zhongbao.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelin.zhongbao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TongjiActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields were filled; unbind sets it to null so that a repeated unbind can be
   * detected.
   */
  private TongjiActivity target;

  /**
   * Uses the decor view, the top of the window's hierarchy, as the search root, so views anywhere
   * in the content view are found.
   */
  public TongjiActivity_ViewBinding(TongjiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns target first so that unbind can later clear the same object. If any lookup below
   * throws, the fields assigned before it stay set on the activity.
   */
  public TongjiActivity_ViewBinding(TongjiActivity target, View source) {
    this.target = target;

    // toolbar is only looked up as a plain View, so no type check is applied; every later field
    // also passes its expected class, which findRequiredViewAsType checks against the found view.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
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
    // The two layout_sy_* containers and tv_syrz/tv_sy are bound like the rest; they still need
    // the same ids in the layout, even if the activity only sometimes shows them.
    target.layout_sy_wrz = Utils.findRequiredViewAsType(source, R.id.layout_sy_wrz, "field 'layout_sy_wrz'", LinearLayout.class);
    target.tv_syrz = Utils.findRequiredViewAsType(source, R.id.tv_syrz, "field 'tv_syrz'", TextView.class);
    target.layout_sy_wsy = Utils.findRequiredViewAsType(source, R.id.layout_sy_wsy, "field 'layout_sy_wsy'", LinearLayout.class);
    target.tv_sy = Utils.findRequiredViewAsType(source, R.id.tv_sy, "field 'tv_sy'", TextView.class);
  }

  /**
   * Releases the view references so the activity no longer holds views after the binding is
   * dropped.
   */
  @Override
  public void unbind() {
    TongjiActivity target = this.target;
    // A second call finds target already null and throws, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the binding's own reference before the fields, so the binding stops pointing at the
    // activity even while the fields are being reset.
    this.target = null;

    // Nulls exactly the fields set in the constructor; a field added there must also be cleared
    // here.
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
