/*
 * Fills the three view fields of DubInvitedFragment from the inflated layout and clears them
 * again. The constructor looks up each id and casts it to the field's type, failing if a view is
 * missing. unbind nulls the fields, and a second call throws because target has already been
 * cleared.
 */
package com.prilelin.zhongbao.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelin.zhongbao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DubInvitedFragment_ViewBinding implements Unbinder {
  private DubInvitedFragment target;

  public DubInvitedFragment_ViewBinding(DubInvitedFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
  }

  @Override
  public void unbind() {
    DubInvitedFragment target = this.target;
    // This guard turns a second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerview = null;
    target.tv_nodata = null;
  }
}
