/*
 * Finds the six views of ServiceFragment's layout by id, assigns them to its fields, and sets them
 * back to null on unbind. The Utils lookups throw when a view is missing or has the wrong type.
 */
package com.prilelin.zhongbao.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelin.zhongbao.R;

public class ServiceFragment_ViewBinding implements Unbinder {
  private ServiceFragment target;

  public ServiceFragment_ViewBinding(ServiceFragment target, View source) {
    // Kept so that unbind can clear the same fragment's fields later.
    this.target = target;

    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
    target.layout_ysbqsc = Utils.findRequiredViewAsType(source, R.id.layout_ysbqsc, "field 'layout_ysbqsc'", RelativeLayout.class);
    target.layout_znhbpt = Utils.findRequiredViewAsType(source, R.id.layout_znhbpt, "field 'layout_znhbpt'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ServiceFragment target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ll_left = null;
    target.ll_right = null;
    target.center_title = null;
    target.layout_ysbqsc = null;
    target.layout_znhbpt = null;
  }
}
