/*
 * Connects the AboutActivity fields to views found by id under a root view, and sets them back to
 * null on unbind. Each lookup names its field, so a missing or wrongly typed view fails at bind
 * time with that name in the error.
 */
package com.prilelin.zhongbao.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelin.zhongbao.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no root given, the window's decor view is searched, so every bound id must be somewhere
    // in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // The toolbar is found as a plain View, so no type check is made, unlike the typed lookups
    // below.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
    target.rl_useragreement = Utils.findRequiredViewAsType(source, R.id.rl_useragreement, "field 'rl_useragreement'", RelativeLayout.class);
    target.rl_userprivate = Utils.findRequiredViewAsType(source, R.id.rl_userprivate, "field 'rl_userprivate'", RelativeLayout.class);
    target.rl_upgrade = Utils.findRequiredViewAsType(source, R.id.rl_upgrade, "field 'rl_upgrade'", RelativeLayout.class);
    target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
    target.layout_appdata = Utils.findRequiredViewAsType(source, R.id.layout_appdata, "field 'layout_appdata'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // Unbinding twice throws, because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any later unbind call fails the
    // check above.
    this.target = null;

    target.toolbar = null;
    target.ll_left = null;
    target.ll_right = null;
    target.center_title = null;
    target.rl_useragreement = null;
    target.rl_userprivate = null;
    target.rl_upgrade = null;
    target.tv_intro = null;
    target.layout_appdata = null;
  }
}
