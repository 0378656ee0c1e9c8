/*
 * Binds the views that ForgetPassWordActivity marks with BindView and clears them again on unbind.
 * The one-argument constructor looks the views up in the window's decor view, and each lookup uses
 * the required-view helper together with the expected class for that field. unbind clears the
 * stored target first, so calling it a second time fails instead of clearing fields that are
 * already null.
 */
package com.prilelin.zhongbao.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelin.zhongbao.R;

public class ForgetPassWordActivity_ViewBinding implements Unbinder {
  private ForgetPassWordActivity target;

  public ForgetPassWordActivity_ViewBinding(ForgetPassWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPassWordActivity_ViewBinding(ForgetPassWordActivity target, View source) {
    this.target = target;

    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    target.tv_icon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'tv_icon'", TextView.class);
    target.ll_input = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'll_input'", LinearLayout.class);
    target.edittext_phone = Utils.findRequiredViewAsType(source, R.id.edittext_phone, "field 'edittext_phone'", EditText.class);
    target.edittext_verifycode = Utils.findRequiredViewAsType(source, R.id.edittext_verifycode, "field 'edittext_verifycode'", EditText.class);
    target.tv_sendverifycode = Utils.findRequiredViewAsType(source, R.id.tv_sendverifycode, "field 'tv_sendverifycode'", TextView.class);
    // The password field is looked up as a TextView to match the declared field type, although the
    // layout id names it an edit text.
    target.edittext_password = Utils.findRequiredViewAsType(source, R.id.edittext_password, "field 'edittext_password'", TextView.class);
    target.tv_sumbit = Utils.findRequiredViewAsType(source, R.id.tv_sumbit, "field 'tv_sumbit'", TextView.class);
    target.tv_tologin = Utils.findRequiredViewAsType(source, R.id.tv_tologin, "field 'tv_tologin'", TextView.class);
    target.tv_phonewrong = Utils.findRequiredViewAsType(source, R.id.tv_phonewrong, "field 'tv_phonewrong'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgetPassWordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set back to null, so the activity no longer holds its views after unbinding.
    target.ll_top = null;
    target.tv_icon = null;
    target.ll_input = null;
    target.edittext_phone = null;
    target.edittext_verifycode = null;
    target.tv_sendverifycode = null;
    target.edittext_password = null;
    target.tv_sumbit = null;
    target.tv_tologin = null;
    target.tv_phonewrong = null;
  }
}
