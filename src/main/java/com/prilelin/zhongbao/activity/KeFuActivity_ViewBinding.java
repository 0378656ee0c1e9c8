/*
 * Binds KeFuActivity's toolbar, title, the left and right toolbar layouts, and the three contact
 * labels and three copy buttons by looking each one up by id under a root view. Lookups go through
 * Utils, which fails when a view is missing and, for typed lookups, when it has another type,
 * naming the field in the message. unbind clears every bound field on the activity and may be
 * called only once.
 */
package com.prilelin.zhongbao.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelin.zhongbao.R;

public class KeFuActivity_ViewBinding implements Unbinder {
    private KeFuActivity target;

    public KeFuActivity_ViewBinding(KeFuActivity target) {
        // With no root given, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public KeFuActivity_ViewBinding(KeFuActivity target, View source) {
        this.target = target;

        // toolbar is a plain View field, so it is looked up without a type check.
        target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
        target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
        target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_qqqun = Utils.findRequiredViewAsType(source, R.id.tv_qqqun, "field 'tv_qqqun'", TextView.class);
        target.tv_weixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tv_weixin'", TextView.class);
        target.tv_copy_phonenum = Utils.findRequiredViewAsType(source, R.id.tv_copy_phonenum, "field 'tv_copy_phonenum'", TextView.class);
        target.tv_copy_qqqun = Utils.findRequiredViewAsType(source, R.id.tv_copy_qqqun, "field 'tv_copy_qqqun'", TextView.class);
        target.tv_copy_weixin = Utils.findRequiredViewAsType(source, R.id.tv_copy_weixin, "field 'tv_copy_weixin'", TextView.class);
    }

    @Override
    public void unbind() {
        KeFuActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.ll_left = null;
        target.ll_right = null;
        target.center_title = null;
        target.tv_phone = null;
        target.tv_qqqun = null;
        target.tv_weixin = null;
        target.tv_copy_phonenum = null;
        target.tv_copy_qqqun = null;
        target.tv_copy_weixin = null;
    }
}
