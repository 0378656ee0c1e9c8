/*
 * Binds FcmxFragment's refresh layout, intro text, list and no-data text to views found by id in
 * the inflated layout, failing at bind time if any id is missing or has the wrong type. All four
 * fields are set to null on unbind, so no view references outlive the layout.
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

public class FcmxFragment_ViewBinding implements Unbinder {
  private FcmxFragment target;

  @UiThread
  public FcmxFragment_ViewBinding(FcmxFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FcmxFragment target = this.target;
    // Clearing target first means a repeated unbind throws IllegalStateException instead of
    // clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.tv_intro = null;
    target.recyclerview = null;
    target.tv_nodata = null;
  }
}
