/*
 * Binds the four views that Step1Fragment uses from fragment_step into its fields, and clears them
 * again. Each lookup throws at once on a missing id or a wrong view class. unbind() nulls the
 * fields and throws if called a second time.
 */
package com.prilelin.zhongbao.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelin.zhongbao.R;

public class Step1Fragment_ViewBinding implements Unbinder {
  private Step1Fragment target;

  /**
   * source must be the fragment's inflated root view, because the lookups search only inside it.
   */
  @UiThread
  public Step1Fragment_ViewBinding(Step1Fragment target, View source) {
    this.target = target;

    target.ll_voicecertstep = Utils.findRequiredViewAsType(source, R.id.ll_voicecertstep, "field 'll_voicecertstep'", LinearLayout.class);
    target.tv_pagenum = Utils.findRequiredViewAsType(source, R.id.tv_pagenum, "field 'tv_pagenum'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Step1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_voicecertstep = null;
    target.tv_pagenum = null;
    target.tv_tip = null;
    target.tv_content = null;
  }
}
