/*
 * Bundles a list of RoleDataBean and a list of NoticeDataBean behind plain accessors.
 */
package com.prilelin.zhongbao.bean;

import com.prilelin.zhongbao.bean.guangchang.NoticeDataBean;
import com.prilelin.zhongbao.bean.guangchang.RoleDataBean;

import java.io.Serializable;
import java.util.List;

public class RoleSexDataInfo implements Serializable {

    private List<RoleDataBean> roledata;
    private List<NoticeDataBean> noticedata;

    public List<RoleDataBean> getRoledata() {
        return roledata;
    }

    /**
     * Both setters keep the caller's list reference instead of copying it, and either list stays
     * null until set.
     */
    public void setRoledata(List<RoleDataBean> roledata) {
        this.roledata = roledata;
    }

    public List<NoticeDataBean> getNoticedata() {
        return noticedata;
    }

    public void setNoticedata(List<NoticeDataBean> noticedata) {
        this.noticedata = noticedata;
    }


}
