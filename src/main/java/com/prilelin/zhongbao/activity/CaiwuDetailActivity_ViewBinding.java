/*
 * Connects the nine @BindView fields of CaiwuDetailActivity to views looked up by id under a root
 * view, and sets all of them back to null in unbind.
 */
package com.prilelin.zhongbao.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelin.zhongbao.R;

public class CaiwuDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to detect a second call.
   */
  private CaiwuDetailActivity target;

  public CaiwuDetailActivity_ViewBinding(CaiwuDetailActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public CaiwuDetailActivity_ViewBinding(CaiwuDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field's name in the message if the id is missing from the
    // layout; the typed form also checks the view's class.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
    target.tab_txmx = Utils.findRequiredViewAsType(source, R.id.tab_txmx, "field 'tab_txmx'", TextView.class);
    target.tab_jsmx = Utils.findRequiredViewAsType(source, R.id.tab_jsmx, "field 'tab_jsmx'", TextView.class);
    target.tab_ztmx = Utils.findRequiredViewAsType(source, R.id.tab_ztmx, "field 'tab_ztmx'", TextView.class);
    target.tab_fcmx = Utils.findRequiredViewAsType(source, R.id.tab_fcmx, "field 'tab_fcmx'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CaiwuDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's hold on its views once bindings are cleared.
    target.toolbar = null;
    target.ll_left = null;
    target.ll_right = null;
    target.center_title = null;
    target.tab_txmx = null;
    target.tab_jsmx = null;
    target.tab_ztmx = null;
    target.tab_fcmx = null;
    target.viewpager = null;
  }
}
