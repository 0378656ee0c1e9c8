/*
 * Fills the three view fields of FinishTaskFragment from an inflated view, and later clears them.
 * The constructor looks up each view by id in source and casts it to the field's type; unbind
 * drops the fragment and nulls the fields.
 */
package com.prilelin.zhongbao.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelin.zhongbao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FinishTaskFragment_ViewBinding implements Unbinder {
    private FinishTaskFragment target;

    public FinishTaskFragment_ViewBinding(FinishTaskFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
    }

    @Override
    public void unbind() {
        FinishTaskFragment target = this.target;
        // Unbinding may happen only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerview = null;
        target.tv_nodata = null;
    }
}
