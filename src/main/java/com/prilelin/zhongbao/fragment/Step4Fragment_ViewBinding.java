/*
 * Binds each view field of Step4Fragment to its view by id and clears those fields again on
 * unbind. The constructor performs every lookup at once, unbind releases them all, and each
 * binding instance can be unbound only once.
 */
package com.prilelin.zhongbao.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelin.zhongbao.R;

public class Step4Fragment_ViewBinding implements Unbinder {
    private Step4Fragment target;

    /**
     * Each lookup throws, with a message naming the field, when the id is absent from source or
     * the view has another type. A layout lacking any of these fourteen ids therefore cannot be
     * bound.
     */
    public Step4Fragment_ViewBinding(Step4Fragment target, View source) {
        this.target = target;

        target.ll_voicecertstep = Utils.findRequiredViewAsType(source, R.id.ll_voicecertstep, "field 'll_voicecertstep'", LinearLayout.class);
        target.tv_pagenum = Utils.findRequiredViewAsType(source, R.id.tv_pagenum, "field 'tv_pagenum'", TextView.class);
        target.ll_recordhour = Utils.findRequiredViewAsType(source, R.id.ll_recordhour, "field 'll_recordhour'", RelativeLayout.class);
        target.ll_recordprice = Utils.findRequiredViewAsType(source, R.id.ll_recordprice, "field 'll_recordprice'", RelativeLayout.class);
        target.tv_recordhour = Utils.findRequiredViewAsType(source, R.id.tv_recordhour, "field 'tv_recordhour'", TextView.class);
        target.tv_recordprice = Utils.findRequiredViewAsType(source, R.id.tv_recordprice, "field 'tv_recordprice'", TextView.class);
        target.edittext_name = Utils.findRequiredViewAsType(source, R.id.edittext_name, "field 'edittext_name'", EditText.class);
        target.tab_nan = Utils.findRequiredViewAsType(source, R.id.tab_nan, "field 'tab_nan'", TextView.class);
        target.tab_nv = Utils.findRequiredViewAsType(source, R.id.tab_nv, "field 'tab_nv'", TextView.class);
        target.tab_mic_no = Utils.findRequiredViewAsType(source, R.id.tab_mic_no, "field 'tab_mic_no'", TextView.class);
        target.tab_mic_yes = Utils.findRequiredViewAsType(source, R.id.tab_mic_yes, "field 'tab_mic_yes'", TextView.class);
        target.tab_exp_no = Utils.findRequiredViewAsType(source, R.id.tab_exp_no, "field 'tab_exp_no'", TextView.class);
        target.tab_exp_yes = Utils.findRequiredViewAsType(source, R.id.tab_exp_yes, "field 'tab_exp_yes'", TextView.class);
        target.edittext_email = Utils.findRequiredViewAsType(source, R.id.edittext_email, "field 'edittext_email'", EditText.class);
    }

    @Override
    public void unbind() {
        Step4Fragment target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of silently
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the fragment's references to the views. Listeners and the
        // UserCert subscriber read these fields, so they would find null views if they ran after
        // unbind.
        target.ll_voicecertstep = null;
        target.tv_pagenum = null;
        target.ll_recordhour = null;
        target.ll_recordprice = null;
        target.tv_recordhour = null;
        target.tv_recordprice = null;
        target.edittext_name = null;
        target.tab_nan = null;
        target.tab_nv = null;
        target.tab_mic_no = null;
        target.tab_mic_yes = null;
        target.tab_exp_no = null;
        target.tab_exp_yes = null;
        target.edittext_email=null;
    }
}
