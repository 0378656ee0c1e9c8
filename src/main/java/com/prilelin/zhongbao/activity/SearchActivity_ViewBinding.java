/*
 * Binds the views of SearchActivity's layout to its @BindView fields and releases them again, in
 * the ButterKnife Unbinder style. The one-argument constructor searches the window's decor view
 * and delegates to the two-argument one, which accepts any root view. unbind clears the same ten
 * fields that the constructor set.
 */
package com.prilelin.zhongbao.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelin.zhongbao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The decor view is the window's root, so the lookups can find views anywhere in the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if its id is missing from the layout. The
    // AsType variant also checks the view's class; toolbar is kept as a plain View.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
    target.edittext_keyword = Utils.findRequiredViewAsType(source, R.id.edittext_keyword, "field 'edittext_keyword'", EditText.class);
    target.iv_cancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.tv_search_result = Utils.findRequiredViewAsType(source, R.id.tv_search_result, "field 'tv_search_result'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_message_nodata = Utils.findRequiredViewAsType(source, R.id.tv_message_nodata, "field 'tv_message_nodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second call throws "Bindings already cleared."
    // instead of passing silently.
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to its views.
    target.toolbar = null;
    target.ll_left = null;
    target.center_title = null;
    target.edittext_keyword = null;
    target.iv_cancel = null;
    target.iv_search = null;
    target.tv_search_result = null;
    target.recyclerview = null;
    target.refreshLayout = null;
    target.tv_message_nodata = null;
  }
}
