/*
 * Looks up the refresh layout, the list and the no-data text in the given view by id and assigns
 * them to the fragment's fields. It fails at construction if any of them is missing or has the
 * wrong type. unbind clears those fields again.
 */
package com.prilelin.zhongbao.fragment.tongji;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelin.zhongbao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TjmxFragment_ViewBinding implements Unbinder {
    private TjmxFragment target;

    public TjmxFragment_ViewBinding(TjmxFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
    }

    @Override
    public void unbind() {
        TjmxFragment target = this.target;
        // Calling unbind twice throws, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerview = null;
        target.tv_nodata = null;
    }
}
