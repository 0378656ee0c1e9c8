/*
 * Binds the views that FcrwActivity marks with BindView and clears them again on unbind. The
 * constructor looks up each view by id in a root view; the one-argument form uses the window's
 * decor view as that root.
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

public class FcrwActivity_ViewBinding implements Unbinder {
  private FcrwActivity target;

  public FcrwActivity_ViewBinding(FcrwActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FcrwActivity_ViewBinding(FcrwActivity target, View source) {
    this.target = target;

    // The toolbar field is a plain View, so it is looked up without a type cast, unlike the other
    // fields.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
  }

  @Override
  public void unbind() {
    FcrwActivity target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ll_left = null;
    target.center_title = null;
    target.refreshLayout = null;
    target.recyclerview = null;
    target.tv_nodata = null;
  }
}
