/*
 * Fills the activity's view fields by id from a root view and clears them again on unbind. The
 * one-argument constructor uses the window's decor view as that root, so it needs the content view
 * already set.
 */
package com.prilelin.zhongbao.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.widget.imageview.RoundedImageView;

public class UserUpdateActivity_ViewBinding implements Unbinder {
  private UserUpdateActivity target;

  public UserUpdateActivity_ViewBinding(UserUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing or the view has the wrong type, and the message names
   * the field.
   */
  public UserUpdateActivity_ViewBinding(UserUpdateActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
    target.user_head = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'user_head'", RoundedImageView.class);
    target.edit_nickname = Utils.findRequiredViewAsType(source, R.id.edit_nickname, "field 'edit_nickname'", EditText.class);
    target.rl_sex = Utils.findRequiredViewAsType(source, R.id.rl_sex, "field 'rl_sex'", RelativeLayout.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.viewliensex = Utils.findRequiredView(source, R.id.viewliensex, "field 'viewliensex'");
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.img_delete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'img_delete'", ImageView.class);
    target.img_angle_right = Utils.findRequiredViewAsType(source, R.id.img_angle_right, "field 'img_angle_right'", ImageView.class);
  }

  /**
   * target is nulled first, so a second unbind throws. The view fields are then nulled so the
   * activity no longer holds its views.
   */
  @Override
  public void unbind() {
    UserUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ll_left = null;
    target.center_title = null;
    target.user_head = null;
    target.edit_nickname = null;
    target.rl_sex = null;
    target.tv_sex = null;
    target.viewliensex = null;
    target.tv_save = null;
    target.img_delete = null;
    target.img_angle_right = null;
  }
}
