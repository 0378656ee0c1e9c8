/*
 * Binds TaskFragment's toolbar, its five tab TextViews and its ViewPager from an inflated view,
 * and clears them again on unbind.
 */
package com.prilelin.zhongbao.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelin.zhongbao.R;

public class TaskFragment_ViewBinding implements Unbinder {
  private TaskFragment target;

  /**
   * Each lookup is required: a missing id, or for the typed lookups a view of another class, makes
   * Butterknife throw with the field name in the message.
   */
  public TaskFragment_ViewBinding(TaskFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.tab_peiyin = Utils.findRequiredViewAsType(source, R.id.tab_peiyin, "field 'tab_peiyin'", TextView.class);
    target.tab_refuse = Utils.findRequiredViewAsType(source, R.id.tab_refuse, "field 'tab_refuse'", TextView.class);
    target.tab_finish = Utils.findRequiredViewAsType(source, R.id.tab_finish, "field 'tab_finish'", TextView.class);
    target.tab_audit = Utils.findRequiredViewAsType(source, R.id.tab_audit, "field 'tab_audit'", TextView.class);
    target.tab_invited = Utils.findRequiredViewAsType(source, R.id.tab_invited, "field 'tab_invited'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TaskFragment target = this.target;
    // A second unbind throws instead of quietly repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target and nulling every field releases the fragment's views once its view is
    // gone.
    this.target = null;

    target.toolbar = null;
    target.tab_peiyin = null;
    target.tab_refuse = null;
    target.tab_finish = null;
    target.tab_audit = null;
    target.tab_invited = null;
    target.viewpager = null;
  }
}
