/*
 * Binds the views of VoiceCertStepActivity2's layout to the activity's fields and later clears
 * them again. The constructor finds each view by resource id under a root view, checks its class,
 * and writes it straight into the matching activity field. Those fields must therefore be visible
 * from this package. unbind() drops the stored activity and sets every bound field back to null,
 * and it may run only once per binding object.
 */
package com.prilelin.zhongbao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelin.zhongbao.R;

public class VoiceCertStepActivity2_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind(). It is null afterwards, which is how unbind()
   * detects a second call.
   */
  private VoiceCertStepActivity2 target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs. Otherwise the lookups below find nothing and throw.
   */
  @UiThread
  public VoiceCertStepActivity2_ViewBinding(VoiceCertStepActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException at once if the id is missing under source or the view
   * is not of the given class. A layout change therefore fails here instead of leaving a null
   * field to break later. The quoted field names only feed those error messages.
   */
  @UiThread
  public VoiceCertStepActivity2_ViewBinding(VoiceCertStepActivity2 target, View source) {
    this.target = target;

    // toolbar is bound as a plain View, so this is the one lookup here with no class check.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
    target.tv_certmessage = Utils.findRequiredViewAsType(source, R.id.tv_certmessage, "field 'tv_certmessage'", TextView.class);
    target.ll_voicecertstep = Utils.findRequiredViewAsType(source, R.id.ll_voicecertstep, "field 'll_voicecertstep'", LinearLayout.class);
    target.tv_pagenum = Utils.findRequiredViewAsType(source, R.id.tv_pagenum, "field 'tv_pagenum'", TextView.class);
    target.rl_tip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rl_tip'", RelativeLayout.class);
    target.tv_rolename = Utils.findRequiredViewAsType(source, R.id.tv_rolename, "field 'tv_rolename'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    // The view for this id must stay a NestedScrollView in the layout, or binding fails with a
    // class mismatch.
    target.rl_usercert = Utils.findRequiredViewAsType(source, R.id.rl_usercert, "field 'rl_usercert'", NestedScrollView.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
    target.tv_pre = Utils.findRequiredViewAsType(source, R.id.tv_pre, "field 'tv_pre'", TextView.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.ll_record = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'll_record'", LinearLayout.class);
    target.image_record = Utils.findRequiredViewAsType(source, R.id.image_record, "field 'image_record'", ImageView.class);
    target.tv_recordduration = Utils.findRequiredViewAsType(source, R.id.tv_recordduration, "field 'tv_recordduration'", TextView.class);
    target.image_back = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'image_back'", ImageView.class);
    target.image_play = Utils.findRequiredViewAsType(source, R.id.image_play, "field 'image_play'", ImageView.class);
    target.image_pause = Utils.findRequiredViewAsType(source, R.id.image_pause, "field 'image_pause'", ImageView.class);
    target.image_speed = Utils.findRequiredViewAsType(source, R.id.image_speed, "field 'image_speed'", ImageView.class);
    target.tv_schedule = Utils.findRequiredViewAsType(source, R.id.tv_schedule, "field 'tv_schedule'", TextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    // The seekbar is bound with the other player views at construction, whether or not it is
    // visible at that point.
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.ll_bottom_lastpage = Utils.findRequiredViewAsType(source, R.id.ll_bottom_lastpage, "field 'll_bottom_lastpage'", LinearLayout.class);
    target.ll_bottom_record = Utils.findRequiredViewAsType(source, R.id.ll_bottom_record, "field 'll_bottom_record'", LinearLayout.class);
    target.tv_pre_lastpage = Utils.findRequiredViewAsType(source, R.id.tv_pre_lastpage, "field 'tv_pre_lastpage'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.ll_play = Utils.findRequiredViewAsType(source, R.id.ll_play, "field 'll_play'", LinearLayout.class);
    target.ll_tishi = Utils.findRequiredViewAsType(source, R.id.ll_tishi, "field 'll_tishi'", LinearLayout.class);
    target.tv_tishi = Utils.findRequiredViewAsType(source, R.id.tv_tishi, "field 'tv_tishi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceCertStepActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's views even if the activity object itself is still
    // referenced. Any field left out of this list keeps its view reachable.
    target.toolbar = null;
    target.ll_left = null;
    target.ll_right = null;
    target.center_title = null;
    target.tv_certmessage = null;
    target.ll_voicecertstep = null;
    target.tv_pagenum = null;
    target.rl_tip = null;
    target.tv_rolename = null;
    target.tv_content = null;
    target.scrollview = null;
    target.rl_usercert = null;
    target.bottom = null;
    target.tv_pre = null;
    target.tv_next = null;
    target.ll_record = null;
    target.image_record = null;
    target.tv_recordduration = null;
    target.image_back = null;
    target.image_play = null;
    target.image_pause = null;
    target.image_speed = null;
    target.tv_schedule = null;
    target.tv_duration = null;
    target.seekbar = null;
    target.ll_bottom_lastpage = null;
    target.ll_bottom_record = null;
    target.tv_pre_lastpage = null;
    target.tv_submit = null;
    target.ll_play = null;
    target.ll_tishi = null;
    target.tv_tishi = null;
  }
}
