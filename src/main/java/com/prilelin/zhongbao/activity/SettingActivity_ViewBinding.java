/*
 * Binds the eight views of SettingActivity's layout to its @BindView fields and clears them on
 * unbind, in the ButterKnife Unbinder style. The one-argument constructor searches the activity's
 * decor view and delegates to the two-argument one, which accepts any root view.
 */
package com.prilelin.zhongbao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelin.zhongbao.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view is the window's root, so every view in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // A missing id throws an exception naming the field. The AsType lookups also check each view's
    // class, while toolbar stays a plain View.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
    target.rl_recommend = Utils.findRequiredViewAsType(source, R.id.rl_recommend, "field 'rl_recommend'", RelativeLayout.class);
    target.tv_recommend_left = Utils.findRequiredViewAsType(source, R.id.tv_recommend_left, "field 'tv_recommend_left'", ImageView.class);
    target.tv_recommend_right = Utils.findRequiredViewAsType(source, R.id.tv_recommend_right, "field 'tv_recommend_right'", ImageView.class);
    target.layout_logout = Utils.findRequiredViewAsType(source, R.id.layout_logout, "field 'layout_logout'", RelativeLayout.class);
    target.layout_about = Utils.findRequiredViewAsType(source, R.id.layout_about, "field 'layout_about'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is set to null before the fields are cleared, so a repeated unbind throws "Bindings
    // already cleared."
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to its views.
    target.toolbar = null;
    target.ll_left = null;
    target.center_title = null;
    target.rl_recommend = null;
    target.tv_recommend_left = null;
    target.tv_recommend_right = null;
    target.layout_logout = null;
    target.layout_about = null;
  }
}
