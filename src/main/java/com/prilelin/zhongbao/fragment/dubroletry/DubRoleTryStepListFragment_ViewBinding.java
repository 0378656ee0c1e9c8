/*
 * Binds the views of the role-trial step layout to fields of DubRoleTryStepListFragment and clears
 * them again on unbind. All ten lookups are required and typed, so a missing id or a view of a
 * different type makes construction throw IllegalStateException. unbind may run only once: the
 * stored target acts as the flag, and a second call throws.
 */
package com.prilelin.zhongbao.fragment.dubroletry;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelin.zhongbao.R;

public class DubRoleTryStepListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while the bindings are live.
   */
  private DubRoleTryStepListFragment target;

  public DubRoleTryStepListFragment_ViewBinding(DubRoleTryStepListFragment target, View source) {
    this.target = target;

    // The card, tip and note containers must be LinearLayout or RelativeLayout as declared,
    // because each lookup casts to the given class.
    target.ll_voicecertstep = Utils.findRequiredViewAsType(source, R.id.ll_voicecertstep, "field 'll_voicecertstep'", LinearLayout.class);
    target.tv_pagenum = Utils.findRequiredViewAsType(source, R.id.tv_pagenum, "field 'tv_pagenum'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.rl_tip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rl_tip'", RelativeLayout.class);
    target.ll_notes = Utils.findRequiredViewAsType(source, R.id.ll_notes, "field 'll_notes'", LinearLayout.class);
    target.ll_mood = Utils.findRequiredViewAsType(source, R.id.ll_mood, "field 'll_mood'", LinearLayout.class);
    target.ll_clipremark = Utils.findRequiredViewAsType(source, R.id.ll_clipremark, "field 'll_clipremark'", LinearLayout.class);
    target.tv_mood = Utils.findRequiredViewAsType(source, R.id.tv_mood, "field 'tv_mood'", TextView.class);
    target.tv_clipremark = Utils.findRequiredViewAsType(source, R.id.tv_clipremark, "field 'tv_clipremark'", TextView.class);
  }

  @Override
  public void unbind() {
    DubRoleTryStepListFragment target = this.target;
    // Fails on a repeat call because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound view field of the fragment is null until a new binding is made.
    target.ll_voicecertstep = null;
    target.tv_pagenum = null;
    target.tv_tip = null;
    target.tv_content = null;
    target.rl_tip = null;
    target.ll_notes = null;
    target.ll_mood = null;
    target.ll_clipremark = null;
    target.tv_mood = null;
    target.tv_clipremark = null;
  }
}
