/*
 * Butter Knife binding for LoginActivity: it looks up each bound view by id under a root view,
 * assigns it to the matching activity field, and sets those fields back to null on unbind.
 */
package com.prilelin.zhongbao.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelin.zhongbao.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so it must run after the content view is set, or
    // the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name appears in that error message.
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    target.ll_logo = Utils.findRequiredViewAsType(source, R.id.ll_logo, "field 'll_logo'", LinearLayout.class);
    target.ll_input = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'll_input'", LinearLayout.class);
    target.edittext_phone = Utils.findRequiredViewAsType(source, R.id.edittext_phone, "field 'edittext_phone'", EditText.class);
    target.edittext_password = Utils.findRequiredViewAsType(source, R.id.edittext_password, "field 'edittext_password'", EditText.class);
    target.tv_sumbit = Utils.findRequiredViewAsType(source, R.id.tv_sumbit, "field 'tv_sumbit'", TextView.class);
    target.tv_toregister = Utils.findRequiredViewAsType(source, R.id.tv_toregister, "field 'tv_toregister'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.tv_forgetpassword = Utils.findRequiredViewAsType(source, R.id.tv_forgetpassword, "field 'tv_forgetpassword'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_top = null;
    target.ll_logo = null;
    target.ll_input = null;
    target.edittext_phone = null;
    target.edittext_password = null;
    target.tv_sumbit = null;
    target.tv_toregister = null;
    target.checkbox = null;
    target.tv_forgetpassword = null;
  }
}
