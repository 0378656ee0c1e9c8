/*
 * Binds the annotated view fields of DubRoleTrySubmitActivity by looking each id up in a source
 * view, which defaults to the window's decor view. Every lookup is required, so a missing id or a
 * wrong view type fails at bind time with the field name in the message. unbind clears the fields
 * and the stored target.
 */
package com.prilelin.zhongbao.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelin.zhongbao.R;

public class DubRoleTrySubmitActivity_ViewBinding implements Unbinder {
    private DubRoleTrySubmitActivity target;

    public DubRoleTrySubmitActivity_ViewBinding(DubRoleTrySubmitActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DubRoleTrySubmitActivity_ViewBinding(DubRoleTrySubmitActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
        target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
        target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
        target.tv_jxpy = Utils.findRequiredViewAsType(source, R.id.tv_jxpy, "field 'tv_jxpy'", TextView.class);
    }

    @Override
    public void unbind() {
        DubRoleTrySubmitActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so the null check above makes a second unbind throw
        // IllegalStateException.
        this.target = null;

        target.toolbar = null;
        target.ll_left = null;
        target.center_title = null;
        target.tv_message = null;
        target.tv_jxpy = null;
    }
}
