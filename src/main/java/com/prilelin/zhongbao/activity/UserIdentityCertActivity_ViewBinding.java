/*
 * Binds each view the activity annotates with @BindView by looking it up by ID under a root view
 * and assigning it to the matching field, then clears those fields again on unbind. The
 * one-argument constructor uses the activity window's decor view as that root. Binding must come
 * after the layout is set, or the required lookups cannot find their views.
 */
package com.prilelin.zhongbao.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelin.zhongbao.R;

public class UserIdentityCertActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private UserIdentityCertActivity target;

  public UserIdentityCertActivity_ViewBinding(UserIdentityCertActivity target) {
    // Delegates to the two-argument constructor with the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public UserIdentityCertActivity_ViewBinding(UserIdentityCertActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the ID is absent under source, naming the field from the
    // description string; findRequiredViewAsType also casts the view to the given class.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.edittext_realname = Utils.findRequiredViewAsType(source, R.id.edittext_realname, "field 'edittext_realname'", EditText.class);
    target.edittext_identityno = Utils.findRequiredViewAsType(source, R.id.edittext_identityno, "field 'edittext_identityno'", EditText.class);
    target.edittext_bankuser = Utils.findRequiredViewAsType(source, R.id.edittext_bankuser, "field 'edittext_bankuser'", EditText.class);
    target.edittext_bankaccount = Utils.findRequiredViewAsType(source, R.id.edittext_bankaccount, "field 'edittext_bankaccount'", EditText.class);
    target.edittext_bankname = Utils.findRequiredViewAsType(source, R.id.edittext_bankname, "field 'edittext_bankname'", EditText.class);
    target.image_identitycard1 = Utils.findRequiredViewAsType(source, R.id.image_identitycard1, "field 'image_identitycard1'", ImageView.class);
    target.image_identitycard2 = Utils.findRequiredViewAsType(source, R.id.image_identitycard2, "field 'image_identitycard2'", ImageView.class);
    target.ll_identitycard1 = Utils.findRequiredViewAsType(source, R.id.ll_identitycard1, "field 'll_identitycard1'", FrameLayout.class);
    target.ll_identitycard2 = Utils.findRequiredViewAsType(source, R.id.ll_identitycard2, "field 'll_identitycard2'", FrameLayout.class);
    target.ll_identitycard1_choose = Utils.findRequiredViewAsType(source, R.id.ll_identitycard1_choose, "field 'll_identitycard1_choose'", LinearLayout.class);
    target.ll_identitycard2_choose = Utils.findRequiredViewAsType(source, R.id.ll_identitycard2_choose, "field 'll_identitycard2_choose'", LinearLayout.class);
    target.tv_identitycard1 = Utils.findRequiredViewAsType(source, R.id.tv_identitycard1, "field 'tv_identitycard1'", TextView.class);
    target.tv_identitycard2 = Utils.findRequiredViewAsType(source, R.id.tv_identitycard2, "field 'tv_identitycard2'", TextView.class);
  }

  @Override
  public void unbind() {
    UserIdentityCertActivity target = this.target;
    // A second unbind call fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so the binding no longer holds the activity even if a later
    // assignment failed.
    this.target = null;

    // Nulling each field releases the views so they are not reached through the activity after
    // unbinding.
    target.toolbar = null;
    target.ll_left = null;
    target.center_title = null;
    target.tv_submit = null;
    target.edittext_realname = null;
    target.edittext_identityno = null;
    target.edittext_bankuser = null;
    target.edittext_bankaccount = null;
    target.edittext_bankname = null;
    target.image_identitycard1 = null;
    target.image_identitycard2 = null;
    target.ll_identitycard1 = null;
    target.ll_identitycard2 = null;
    target.ll_identitycard1_choose = null;
    target.ll_identitycard2_choose = null;
    target.tv_identitycard1 = null;
    target.tv_identitycard2 = null;
  }
}
