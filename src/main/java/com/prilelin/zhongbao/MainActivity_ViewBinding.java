/*
 * Binds MainActivity's start button from the layout and clears it on unbind; the one-argument
 * constructor searches the window's decor view. Because target is nulled on the first unbind, a
 * second call throws IllegalStateException.
 */
package com.prilelin.zhongbao;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.start_peiyin = Utils.findRequiredViewAsType(source, R.id.start_peiyin, "field 'start_peiyin'", Button.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.start_peiyin = null;
  }
}
