/*
 * Binds XszqFragment's recyclerview and viewpager fields to views found by id in the inflated
 * layout, failing at bind time if either is missing or of the wrong type, and clears both on
 * unbind.
 */
package com.prilelin.zhongbao.fragment.square;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelin.zhongbao.R;

public class XszqFragment_ViewBinding implements Unbinder {
  private XszqFragment target;

  @UiThread
  public XszqFragment_ViewBinding(XszqFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XszqFragment target = this.target;
    // Nulling target first makes a second unbind call throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.viewpager = null;
  }
}
