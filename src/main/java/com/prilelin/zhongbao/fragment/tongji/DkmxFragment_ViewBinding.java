/*
 * Binds DkmxFragment's refresh layout, list and no-data text to views found by id in the inflated
 * layout, failing at bind time if any is missing or of the wrong type. All three fields are
 * cleared on unbind, so the fragment keeps no view references after its layout is gone.
 */
package com.prilelin.zhongbao.fragment.tongji;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelin.zhongbao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DkmxFragment_ViewBinding implements Unbinder {
  private DkmxFragment target;

  @UiThread
  public DkmxFragment_ViewBinding(DkmxFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DkmxFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws rather than
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerview = null;
    target.tv_nodata = null;
  }
}
