/*
 * Looks up each view that VoiceCertStepActivity uses by its resource id and stores it in the
 * matching activity field, following the ButterKnife Unbinder contract. The constructor does all
 * the lookups, and unbind later sets each of those fields back to null. A binding object serves
 * one activity: after unbind it holds no target, and a second unbind fails.
 */
package com.prilelin.zhongbao.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.widget.record.RecordView;

public class VoiceCertStepActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It becomes null once unbind has run, which is how a
     * repeated unbind is detected.
     */
    private VoiceCertStepActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's content must already be
     * on its window before this runs; otherwise the required lookups below throw.
     */
    public VoiceCertStepActivity_ViewBinding(VoiceCertStepActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required. ButterKnife's Utils throws an IllegalStateException naming the
     * quoted field when the id is absent under source, and the AsType variant also fails when the
     * view is not of the given class. A layout change that drops or retypes one of these ids
     * therefore breaks binding when this constructor runs.
     */
    public VoiceCertStepActivity_ViewBinding(VoiceCertStepActivity target, View source) {
        this.target = target;

        // toolbar is looked up without a type, so it is kept as a plain View.
        target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
        target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
        target.tv_certmessage = Utils.findRequiredViewAsType(source, R.id.tv_certmessage, "field 'tv_certmessage'", TextView.class);
        target.tv_pagenum = Utils.findRequiredViewAsType(source, R.id.tv_pagenum, "field 'tv_pagenum'", TextView.class);
        target.tv_pagenumlast = Utils.findRequiredViewAsType(source, R.id.tv_pagenumlast, "field 'tv_pagenumlast'", TextView.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
        // The field recordview is filled from the view with id voicerecord, so renaming that id in
        // the layout must be matched here.
        target.recordview = Utils.findRequiredViewAsType(source, R.id.voicerecord, "field 'recordview'", RecordView.class);
        target.ll_voicecertstep = Utils.findRequiredViewAsType(source, R.id.ll_voicecertstep, "field 'll_voicecertstep'", LinearLayout.class);
        target.ll_voicecertsteplast = Utils.findRequiredViewAsType(source, R.id.ll_voicecertsteplast, "field 'll_voicecertsteplast'", LinearLayout.class);
        // btn_submit is bound as a TextView, so the layout element only needs to be a TextView or
        // a subclass of it.
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", TextView.class);
        target.edittext_name = Utils.findRequiredViewAsType(source, R.id.edittext_name, "field 'edittext_name'", EditText.class);
        target.edit_anchorid = Utils.findRequiredViewAsType(source, R.id.edit_anchorid, "field 'edit_anchorid'", EditText.class);
        target.ll_recordhour = Utils.findRequiredViewAsType(source, R.id.ll_recordhour, "field 'll_recordhour'", RelativeLayout.class);
        target.ll_recordprice = Utils.findRequiredViewAsType(source, R.id.ll_recordprice, "field 'll_recordprice'", RelativeLayout.class);
        target.ll_training_exp = Utils.findRequiredViewAsType(source, R.id.ll_training_exp, "field 'll_training_exp'", RelativeLayout.class);
        target.tab_nan = Utils.findRequiredViewAsType(source, R.id.tab_nan, "field 'tab_nan'", TextView.class);
        target.tab_nv = Utils.findRequiredViewAsType(source, R.id.tab_nv, "field 'tab_nv'", TextView.class);
        target.tab_mic_no = Utils.findRequiredViewAsType(source, R.id.tab_mic_no, "field 'tab_mic_no'", TextView.class);
        target.tab_mic_yes = Utils.findRequiredViewAsType(source, R.id.tab_mic_yes, "field 'tab_mic_yes'", TextView.class);
        target.tab_exp_no = Utils.findRequiredViewAsType(source, R.id.tab_exp_no, "field 'tab_exp_no'", TextView.class);
        target.tab_exp_yes = Utils.findRequiredViewAsType(source, R.id.tab_exp_yes, "field 'tab_exp_yes'", TextView.class);
        target.edittext_email = Utils.findRequiredViewAsType(source, R.id.edittext_email, "field 'edittext_email'", EditText.class);
        target.tv_recordhour = Utils.findRequiredViewAsType(source, R.id.tv_recordhour, "field 'tv_recordhour'", TextView.class);
        target.tv_recordprice = Utils.findRequiredViewAsType(source, R.id.tv_recordprice, "field 'tv_recordprice'", TextView.class);
        target.tv_trainingexp = Utils.findRequiredViewAsType(source, R.id.tv_trainingexp, "field 'tv_trainingexp'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field is cleared before the views are released,
        // so a second call sees null and throws instead of clearing twice.
        VoiceCertStepActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each bound field is released so the activity holds no view references after unbinding.
        // This list mirrors the lookups in the constructor and must be kept in step with it.
        target.toolbar = null;
        target.ll_left = null;
        target.center_title = null;
        target.tv_certmessage = null;
        target.tv_pagenum = null;
        target.tv_pagenumlast = null;
        target.tv_tip = null;
        target.tv_content = null;
        target.bottom = null;
        target.recordview = null;
        target.ll_voicecertstep = null;
        target.ll_voicecertsteplast = null;
        target.btn_submit = null;
        target.edittext_name = null;
        target.edit_anchorid = null;
        target.ll_recordhour = null;
        target.ll_recordprice = null;
        target.ll_training_exp = null;
        target.tab_nan = null;
        target.tab_nv = null;
        target.tab_mic_no = null;
        target.tab_mic_yes = null;
        target.tab_exp_no = null;
        target.tab_exp_yes = null;
        target.edittext_email = null;
        target.tv_recordhour = null;
        target.tv_recordprice = null;
        target.tv_trainingexp = null;
    }
}
