/*
 * Binds the fragment's view fields: the constructor looks up each id in the given root view and
 * assigns it to the matching field of the target, and unbind clears the same fields. Each binding
 * lasts until unbind, which may be called only once.
 */
package com.prilelin.zhongbao.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.widget.textview.ADTextView;

public class SquareFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks that the fields were already
   * released.
   */
  private SquareFragment target;

  /**
   * Each required lookup throws if the id is missing or the view has the wrong type, and uses the
   * quoted field name in the error message.
   */
  public SquareFragment_ViewBinding(SquareFragment target, View source) {
    this.target = target;

    // The toolbar is kept as a plain View, so no type check is done for it.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
    target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.tab_tj = Utils.findRequiredViewAsType(source, R.id.tab_tj, "field 'tab_tj'", LinearLayout.class);
    target.tab_jsrw = Utils.findRequiredViewAsType(source, R.id.tab_jsrw, "field 'tab_jsrw'", LinearLayout.class);
    target.tab_bd = Utils.findRequiredViewAsType(source, R.id.tab_bd, "field 'tab_bd'", LinearLayout.class);
    target.tab_cfc = Utils.findRequiredViewAsType(source, R.id.tab_cfc, "field 'tab_cfc'", LinearLayout.class);
    target.tab_xszq = Utils.findRequiredViewAsType(source, R.id.tab_xszq, "field 'tab_xszq'", LinearLayout.class);
    target.iv_indicator_tj = Utils.findRequiredViewAsType(source, R.id.iv_indicator_tj, "field 'iv_indicator_tj'", ImageView.class);
    target.iv_indicator_jsrw = Utils.findRequiredViewAsType(source, R.id.iv_indicator_jsrw, "field 'iv_indicator_jsrw'", ImageView.class);
    target.iv_indicator_bd = Utils.findRequiredViewAsType(source, R.id.iv_indicator_bd, "field 'iv_indicator_bd'", ImageView.class);
    target.iv_indicator_cfc = Utils.findRequiredViewAsType(source, R.id.iv_indicator_cfc, "field 'iv_indicator_cfc'", ImageView.class);
    target.iv_indicator_mfbq = Utils.findRequiredViewAsType(source, R.id.iv_indicator_mfbq, "field 'iv_indicator_mfbq'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.adtv_notice = Utils.findRequiredViewAsType(source, R.id.adtv_notice, "field 'adtv_notice'", ADTextView.class);
  }

  @Override
  public void unbind() {
    SquareFragment target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is cleared here, so the fragment keeps no views after
    // unbinding.
    target.toolbar = null;
    target.center_title = null;
    target.ll_right = null;
    target.iv_right = null;
    target.tab_tj = null;
    target.tab_jsrw = null;
    target.tab_bd = null;
    target.tab_cfc = null;
    target.tab_xszq = null;
    target.iv_indicator_tj = null;
    target.iv_indicator_jsrw = null;
    target.iv_indicator_bd = null;
    target.iv_indicator_cfc = null;
    target.iv_indicator_mfbq = null;
    target.viewpager = null;
    target.adtv_notice = null;
  }
}
