/*
 * Butter Knife binding for LogoutResultActivity: it finds the toolbar, back button and title by id
 * under a root view, assigns them to the activity, and clears them on unbind.
 */
package com.prilelin.zhongbao.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelin.zhongbao.R;

public class LogoutResultActivity_ViewBinding implements Unbinder {
  private LogoutResultActivity target;

  public LogoutResultActivity_ViewBinding(LogoutResultActivity target) {
    // The decor view is the lookup root, so the binding needs the content view to be in place.
    this(target, target.getWindow().getDecorView());
  }

  public LogoutResultActivity_ViewBinding(LogoutResultActivity target, View source) {
    this.target = target;

    // The untyped lookup matches the plain View field and throws if the id is missing.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
  }

  @Override
  public void unbind() {
    LogoutResultActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ll_left = null;
    target.center_title = null;
  }
}
