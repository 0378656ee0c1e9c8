/*
 * Binds the annotated view fields of FcRecordActivity, including the SmartRefreshLayout and the
 * no-data text, by looking each id up in a source view that defaults to the window's decor view.
 * Every lookup is required, so a missing id or a wrong view type fails at bind time and names the
 * field in the message. unbind clears all six fields and the stored target.
 */
package com.prilelin.zhongbao.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelin.zhongbao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FcRecordActivity_ViewBinding implements Unbinder {
    private FcRecordActivity target;

    public FcRecordActivity_ViewBinding(FcRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FcRecordActivity_ViewBinding(FcRecordActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
        target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
    }

    @Override
    public void unbind() {
        FcRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so the null check above makes any
        // second unbind throw IllegalStateException.
        this.target = null;

        target.toolbar = null;
        target.ll_left = null;
        target.center_title = null;
        target.refreshLayout = null;
        target.recyclerview = null;
        target.tv_nodata = null;
    }
}
