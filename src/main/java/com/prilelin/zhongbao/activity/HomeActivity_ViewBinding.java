/*
 * Binds HomeActivity's five tab layouts and its message dot by looking each one up by id under a
 * root view, and clears those fields again on unbind. Each lookup uses findRequiredViewAsType,
 * which fails when the view is missing or has another type, naming the field in the message.
 */
package com.prilelin.zhongbao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelin.zhongbao.R;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    public HomeActivity_ViewBinding(HomeActivity target) {
        // With no root given, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        target.ll_rw = Utils.findRequiredViewAsType(source, R.id.ll_rw, "field 'll_rw'", LinearLayout.class);
        target.ll_gc = Utils.findRequiredViewAsType(source, R.id.ll_gc, "field 'll_gc'", LinearLayout.class);
        target.ll_service = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'll_service'", LinearLayout.class);
        target.ll_message = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'll_message'", LinearLayout.class);
        target.ll_zh = Utils.findRequiredViewAsType(source, R.id.ll_zh, "field 'll_zh'", LinearLayout.class);
        target.iv_dot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'iv_dot'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_rw = null;
        target.ll_gc = null;
        target.ll_service = null;
        target.ll_message = null;
        target.ll_zh = null;
        target.iv_dot = null;
    }
}
