/*
 * Wires the dubbing screen's views into ChapterClipActivity. The constructor looks up each view by
 * resource id under a root view and stores it in the matching activity field, and unbind clears
 * those same fields. Lookups go through ButterKnife's Utils, which throws when a required id is
 * absent from the layout or the view found has the wrong class, so the layout must contain every
 * id listed here. The binding keeps the activity in target until unbind, and unbind may run only
 * once per binding.
 */
package com.prilelin.zhongbao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.widget.record.RecordView;

/**
 * 章节片段配音
 */
public class ChapterClipActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, and that null is also how a second
   * unbind is detected.
   */
  private ChapterClipActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * when this runs or the required lookups fail.
   */
  public ChapterClipActivity_ViewBinding(ChapterClipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view; each lookup searches only source's subtree.
   */
  public ChapterClipActivity_ViewBinding(ChapterClipActivity target, View source) {
    this.target = target;

    // toolbar is looked up untyped with findRequiredView, so any View class satisfies it. Every
    // later field is checked against the class passed as the last argument.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.tv_list = Utils.findRequiredViewAsType(source, R.id.tv_list, "field 'tv_list'", TextView.class);
    target.tv_tongji = Utils.findRequiredViewAsType(source, R.id.tv_tongji, "field 'tv_tongji'", TextView.class);
    target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
    target.tv_bgcw = Utils.findRequiredViewAsType(source, R.id.tv_bgcw, "field 'tv_bgcw'", TextView.class);
    target.tv_roledubinfo = Utils.findRequiredViewAsType(source, R.id.tv_roledubinfo, "field 'tv_roledubinfo'", TextView.class);
    target.ll_roledubinfo = Utils.findRequiredViewAsType(source, R.id.ll_roledubinfo, "field 'll_roledubinfo'", LinearLayout.class);
    target.ll_roledubdemand = Utils.findRequiredViewAsType(source, R.id.ll_roledubdemand, "field 'll_roledubdemand'", LinearLayout.class);
    target.tv_chapterclipid = Utils.findRequiredViewAsType(source, R.id.tv_chapterclipid, "field 'tv_chapterclipid'", TextView.class);
    target.tv_roledubdemand = Utils.findRequiredViewAsType(source, R.id.tv_roledubdemand, "field 'tv_roledubdemand'", TextView.class);
    target.ll_audit = Utils.findRequiredViewAsType(source, R.id.ll_audit, "field 'll_audit'", LinearLayout.class);
    target.tv_auditmessage = Utils.findRequiredViewAsType(source, R.id.tv_auditmessage, "field 'tv_auditmessage'", TextView.class);
    target.tv_auditstatus = Utils.findRequiredViewAsType(source, R.id.tv_auditstatus, "field 'tv_auditstatus'", TextView.class);
    target.rl_prechapterclip = Utils.findRequiredViewAsType(source, R.id.rl_prechapterclip, "field 'rl_prechapterclip'", RelativeLayout.class);
    target.tv_prerolecontent = Utils.findRequiredViewAsType(source, R.id.tv_prerolecontent, "field 'tv_prerolecontent'", TextView.class);
    target.tv_prerolename = Utils.findRequiredViewAsType(source, R.id.tv_prerolename, "field 'tv_prerolename'", TextView.class);
    target.rl_chapterclip = Utils.findRequiredViewAsType(source, R.id.rl_chapterclip, "field 'rl_chapterclip'", RelativeLayout.class);
    target.tv_rolename = Utils.findRequiredViewAsType(source, R.id.tv_rolename, "field 'tv_rolename'", TextView.class);
    target.tv_rolecontent = Utils.findRequiredViewAsType(source, R.id.tv_rolecontent, "field 'tv_rolecontent'", TextView.class);
    target.ll_notes = Utils.findRequiredViewAsType(source, R.id.ll_notes, "field 'll_notes'", LinearLayout.class);
    target.ll_mood = Utils.findRequiredViewAsType(source, R.id.ll_mood, "field 'll_mood'", LinearLayout.class);
    target.ll_clipremark = Utils.findRequiredViewAsType(source, R.id.ll_clipremark, "field 'll_clipremark'", LinearLayout.class);
    target.tv_mood = Utils.findRequiredViewAsType(source, R.id.tv_mood, "field 'tv_mood'", TextView.class);
    target.tv_clipremark = Utils.findRequiredViewAsType(source, R.id.tv_clipremark, "field 'tv_clipremark'", TextView.class);
    // The field recordview is filled from the id voicerecord, so renaming either side must keep
    // this pairing; the quoted string only describes the field in the failure message.
    target.recordview = Utils.findRequiredViewAsType(source, R.id.voicerecord, "field 'recordview'", RecordView.class);
    target.toolbar_viewline = Utils.findRequiredViewAsType(source, R.id.toolbar_viewline, "field 'toolbar_viewline'", ImageView.class);
    target.chapterclip_info = Utils.findRequiredViewAsType(source, R.id.chapterclip_info, "field 'chapterclip_info'", RelativeLayout.class);
    target.chapterclip_over = Utils.findRequiredViewAsType(source, R.id.chapterclip_over, "field 'chapterclip_over'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so the nulling below still reaches the
    // activity while this binding already counts as released.
    ChapterClipActivity target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected even if something still holds the
    // activity; the fields cleared here match those assigned in the constructor one for one.
    target.toolbar = null;
    target.ll_left = null;
    target.tv_list = null;
    target.tv_tongji = null;
    target.center_title = null;
    target.tv_bgcw = null;
    target.tv_roledubinfo = null;
    target.ll_roledubinfo = null;
    target.ll_roledubdemand = null;
    target.tv_chapterclipid = null;
    target.tv_roledubdemand = null;
    target.ll_audit = null;
    target.tv_auditmessage = null;
    target.tv_auditstatus = null;
    target.rl_prechapterclip = null;
    target.tv_prerolecontent = null;
    target.tv_prerolename = null;
    target.rl_chapterclip = null;
    target.tv_rolename = null;
    target.tv_rolecontent = null;
    target.ll_notes = null;
    target.ll_mood = null;
    target.ll_clipremark = null;
    target.tv_mood = null;
    target.tv_clipremark = null;
    target.recordview = null;
    target.toolbar_viewline = null;
    target.chapterclip_info = null;
    target.chapterclip_over = null;
  }
}
