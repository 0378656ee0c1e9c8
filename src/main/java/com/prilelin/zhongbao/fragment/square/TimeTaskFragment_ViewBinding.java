/*
 * Fills TimeTaskFragment's recyclerview and viewpager fields by id from its root view, throwing if
 * either is missing or of the wrong type. unbind sets both fields back to null.
 */
package com.prilelin.zhongbao.fragment.square;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelin.zhongbao.R;

public class TimeTaskFragment_ViewBinding implements Unbinder {
  private TimeTaskFragment target;

  public TimeTaskFragment_ViewBinding(TimeTaskFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TimeTaskFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.viewpager = null;
  }
}
