/*
 * Binds the role clip list screen's views into ChapterClipListActivity by resource id through
 * ButterKnife's Utils, which throws if a listed id is missing or has the wrong class. unbind nulls
 * those fields once and throws on a repeat call.
 */
package com.prilelin.zhongbao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelin.zhongbao.R;

/**
 * 角色片段列表
 */
public class ChapterClipListActivity_ViewBinding implements Unbinder {
  private ChapterClipListActivity target;

  /**
   * Searches the decor view, so the activity's layout must be set before this constructor runs.
   */
  public ChapterClipListActivity_ViewBinding(ChapterClipListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChapterClipListActivity_ViewBinding(ChapterClipListActivity target, View source) {
    this.target = target;

    target.parentview = Utils.findRequiredViewAsType(source, R.id.parentview, "field 'parentview'", LinearLayout.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_wpy = Utils.findRequiredViewAsType(source, R.id.tv_wpy, "field 'tv_wpy'", TextView.class);
    target.tv_wtg = Utils.findRequiredViewAsType(source, R.id.tv_wtg, "field 'tv_wtg'", TextView.class);
    target.tv_ytj = Utils.findRequiredViewAsType(source, R.id.tv_ytj, "field 'tv_ytj'", TextView.class);
    target.tv_tg = Utils.findRequiredViewAsType(source, R.id.tv_tg, "field 'tv_tg'", TextView.class);
    // The activity later attaches its clip adapter to this field, so the view must be a
    // RecyclerView.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
  }

  @Override
  public void unbind() {
    ChapterClipListActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run, and calling it again
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the nine fields set in the constructor, one for one.
    target.parentview = null;
    target.iv_close = null;
    target.tv_title = null;
    target.tv_wpy = null;
    target.tv_wtg = null;
    target.tv_ytj = null;
    target.tv_tg = null;
    target.recyclerview = null;
    target.tv_nodata = null;
  }
}
