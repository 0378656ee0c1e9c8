/*
 * Attaches the views of the user-center layout to fields of a UserCenterFragment and later
 * detaches them. The constructor looks up each view by id under the given root view and stores it
 * directly in the fragment's fields, so those fields can be used as soon as construction returns.
 * unbind reverses this by nulling every field and the stored target, after which the binding is
 * spent and a second unbind call throws.
 */
package com.prilelin.zhongbao.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.widget.imageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment this binding filled; the field also serves as the flag that tells unbind
   * whether the bindings are still live.
   */
  private UserCenterFragment target;

  /**
   * Every lookup here is required: ButterKnife's Utils throws IllegalStateException naming the
   * field, using the quoted description string, if the id is absent from source, so the layout
   * must contain all of these ids.
   */
  public UserCenterFragment_ViewBinding(UserCenterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType also casts the found view to the given class and fails with
    // IllegalStateException when the view under that id has another type, for example if ll_top
    // were not a LinearLayout.
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    target.ll_head = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'll_head'", LinearLayout.class);
    target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.iv_userhead = Utils.findRequiredViewAsType(source, R.id.iv_userhead, "field 'iv_userhead'", RoundedImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_regtime = Utils.findRequiredViewAsType(source, R.id.tv_regtime, "field 'tv_regtime'", TextView.class);
    // refreshLayout is typed as the SmartRefreshLayout library class, so the layout must declare
    // that widget under this id.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_cwmx = Utils.findRequiredViewAsType(source, R.id.tv_cwmx, "field 'tv_cwmx'", TextView.class);
    target.tv_syrz = Utils.findRequiredViewAsType(source, R.id.tv_syrz, "field 'tv_syrz'", TextView.class);
    target.tv_smrz = Utils.findRequiredViewAsType(source, R.id.tv_smrz, "field 'tv_smrz'", TextView.class);
    target.tv_cjwt = Utils.findRequiredViewAsType(source, R.id.tv_cjwt, "field 'tv_cjwt'", TextView.class);
    target.tv_lxkf = Utils.findRequiredViewAsType(source, R.id.tv_lxkf, "field 'tv_lxkf'", TextView.class);
    target.tv_xtsz = Utils.findRequiredViewAsType(source, R.id.tv_xtsz, "field 'tv_xtsz'", TextView.class);
    target.tv_fcrw = Utils.findRequiredViewAsType(source, R.id.tv_fcrw, "field 'tv_fcrw'", TextView.class);
    target.tv_pytj = Utils.findRequiredViewAsType(source, R.id.tv_pytj, "field 'tv_pytj'", TextView.class);
    target.tv_canwithdraw = Utils.findRequiredViewAsType(source, R.id.tv_canwithdraw, "field 'tv_canwithdraw'", TextView.class);
    target.tv_totalsettlement = Utils.findRequiredViewAsType(source, R.id.tv_totalsettlement, "field 'tv_totalsettlement'", TextView.class);
    target.tv_todaydubclipcount = Utils.findRequiredViewAsType(source, R.id.tv_todaydubclipcount, "field 'tv_todaydubclipcount'", TextView.class);
    target.tv_todaydubtime = Utils.findRequiredViewAsType(source, R.id.tv_todaydubtime, "field 'tv_todaydubtime'", TextView.class);
    target.tv_totaldubclipcount = Utils.findRequiredViewAsType(source, R.id.tv_totaldubclipcount, "field 'tv_totaldubclipcount'", TextView.class);
    target.tv_totaldubtime = Utils.findRequiredViewAsType(source, R.id.tv_totaldubtime, "field 'tv_totaldubtime'", TextView.class);
    target.tv_dubrolecnt = Utils.findRequiredViewAsType(source, R.id.tv_dubrolecnt, "field 'tv_dubrolecnt'", TextView.class);
    target.tv_rolesettlement = Utils.findRequiredViewAsType(source, R.id.tv_rolesettlement, "field 'tv_rolesettlement'", TextView.class);
    target.tv_exitapp = Utils.findRequiredViewAsType(source, R.id.tv_exitapp, "field 'tv_exitapp'", TextView.class);
    // The divider lines are bound as plain View with no cast, so any widget type under these ids
    // is accepted.
    target.viewline_cwmx = Utils.findRequiredView(source, R.id.viewline_cwmx, "field 'viewline_cwmx'");
    target.viewline_fcrw = Utils.findRequiredView(source, R.id.viewline_fcrw, "field 'viewline_fcrw'");
    target.viewline_smrz = Utils.findRequiredView(source, R.id.viewline_smrz, "field 'viewline_smrz'");
    target.viewline_pytj = Utils.findRequiredView(source, R.id.viewline_pytj, "field 'viewline_pytj'");
  }

  @Override
  public void unbind() {
    // Reads the target into a local first so the fields can still be cleared after this.target is
    // set to null.
    UserCenterFragment target = this.target;
    // Guards against a double unbind: once the target is cleared, any further call fails fast
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference means the fragment no longer holds the old view hierarchy;
    // these fields read as null from here on.
    target.ll_top = null;
    target.ll_head = null;
    target.ll_info = null;
    target.ll_bottom = null;
    target.iv_userhead = null;
    target.tv_nickname = null;
    target.tv_regtime = null;
    target.refreshLayout = null;
    target.tv_cwmx = null;
    target.tv_syrz = null;
    target.tv_smrz = null;
    target.tv_cjwt = null;
    target.tv_lxkf = null;
    target.tv_xtsz = null;
    target.tv_fcrw = null;
    target.tv_pytj = null;
    target.tv_canwithdraw = null;
    target.tv_totalsettlement = null;
    target.tv_todaydubclipcount = null;
    target.tv_todaydubtime = null;
    target.tv_totaldubclipcount = null;
    target.tv_totaldubtime = null;
    target.tv_dubrolecnt = null;
    target.tv_rolesettlement = null;
    target.tv_exitapp = null;
    target.viewline_cwmx = null;
    target.viewline_fcrw = null;
    target.viewline_smrz = null;
    target.viewline_pytj = null;
  }
}
