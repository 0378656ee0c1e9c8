/*
 * Binds the annotated view fields of FAQActivity by looking each id up in a source view, which
 * defaults to the window's decor view. Every lookup is required, so a missing id or a wrong view
 * type fails at bind time with the field name in the message. unbind clears the fields and the
 * stored target.
 */
package com.prilelin.zhongbao.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelin.zhongbao.R;

public class FAQActivity_ViewBinding implements Unbinder {
    private FAQActivity target;

    public FAQActivity_ViewBinding(FAQActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FAQActivity_ViewBinding(FAQActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
        target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
        target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FAQActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the null check above turns a repeated unbind
        // into an IllegalStateException instead of a silent second pass.
        this.target = null;

        target.toolbar = null;
        target.ll_left = null;
        target.ll_right = null;
        target.center_title = null;
        target.recyclerview = null;
    }
}
