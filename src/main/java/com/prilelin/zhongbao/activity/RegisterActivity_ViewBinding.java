/*
 * Connects RegisterActivity's view fields to the views in its layout and clears them again. The
 * constructor looks up each field's view by resource id under a source view and casts it to the
 * field's type; unbind then nulls every field and drops the target, so unbind must come after
 * construction and at most once.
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

public class RegisterActivity_ViewBinding implements Unbinder {

    private RegisterActivity target;

    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // With no source given, lookups run under the window's decor view, so the views are found
        // only if the content view has already been set.
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has another type, naming
        // the quoted field in its error; edittext_password is bound as TextView to match its
        // declared field type.
        target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
        target.ll_logo = Utils.findRequiredViewAsType(source, R.id.ll_logo, "field 'll_logo'", LinearLayout.class);
        target.ll_input = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'll_input'", LinearLayout.class);
        target.edittext_phone = Utils.findRequiredViewAsType(source, R.id.edittext_phone, "field 'edittext_phone'", EditText.class);
        target.edittext_verifycode = Utils.findRequiredViewAsType(source, R.id.edittext_verifycode, "field 'edittext_verifycode'", EditText.class);
        target.tv_sendverifycode = Utils.findRequiredViewAsType(source, R.id.tv_sendverifycode, "field 'tv_sendverifycode'", TextView.class);
        target.edittext_password = Utils.findRequiredViewAsType(source, R.id.edittext_password, "field 'edittext_password'", TextView.class);
        target.edittext_email = Utils.findRequiredViewAsType(source, R.id.edittext_email, "field 'edittext_email'", EditText.class);
        target.tv_sumbit = Utils.findRequiredViewAsType(source, R.id.tv_sumbit, "field 'tv_sumbit'", TextView.class);
        target.tv_tologin = Utils.findRequiredViewAsType(source, R.id.tv_tologin, "field 'tv_tologin'", TextView.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
        target.tv_phonewrong = Utils.findRequiredViewAsType(source, R.id.tv_phonewrong, "field 'tv_phonewrong'", TextView.class);
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views.
        target.ll_top = null;
        target.ll_logo = null;
        target.ll_input = null;
        target.edittext_phone = null;
        target.edittext_verifycode = null;
        target.tv_sendverifycode = null;
        target.edittext_password = null;
        target.edittext_email = null;
        target.tv_sumbit = null;
        target.tv_tologin = null;
        target.checkbox = null;
        target.tv_agreement = null;
        target.tv_phonewrong = null;
    }
}
