/*
 * Connects the recyclerview and viewpager fields of BaoDiFragment to the views with those ids and
 * clears them on unbind; a missing view fails at bind time.
 */
package com.prilelin.zhongbao.fragment.square;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelin.zhongbao.R;

public class BaoDiFragment_ViewBinding implements Unbinder {
  private BaoDiFragment target;

  public BaoDiFragment_ViewBinding(BaoDiFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BaoDiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind sees null and throws.
    this.target = null;

    target.recyclerview = null;
    target.viewpager = null;
  }
}
