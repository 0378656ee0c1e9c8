/*
 * Connects the six view fields of BanQuanFragment to the views with the matching ids in an
 * inflated layout, and clears them again on unbind.
 */
package com.prilelin.zhongbao.fragment.square;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelin.zhongbao.R;

public class BanQuanFragment_ViewBinding implements Unbinder {
  private BanQuanFragment target;

  /**
   * Each lookup must find a view of the stated type under source; Butter Knife's
   * findRequiredViewAsType throws, naming the field, when one is missing.
   */
  public BanQuanFragment_ViewBinding(BanQuanFragment target, View source) {
    this.target = target;

    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.iv_bottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'iv_bottom'", ImageView.class);
    target.tv_recommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tv_recommend'", TextView.class);
    target.tv_words_dx = Utils.findRequiredViewAsType(source, R.id.tv_words_dx, "field 'tv_words_dx'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BanQuanFragment target = this.target;
    // unbind may run only once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old views.
    target.iv_top = null;
    target.recyclerview = null;
    target.iv_bottom = null;
    target.tv_recommend = null;
    target.tv_words_dx = null;
    target.viewpager = null;
  }
}
