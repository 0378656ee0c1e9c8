/*
 * Pairs a role name and four String totals with a list of ClipDataBean entries; nothing recomputes
 * the totals from the list, so they hold whatever was set.
 */
package com.prilelin.zhongbao.bean;

import java.io.Serializable;
import java.util.List;

public class RoleDupClipDataBean implements Serializable {


    private String rolename;
    private String nodubcnt;
    private String subauditcnt;
    private String auditsuccesscnt;
    private String auditfailcnt;

    /**
     * Null until set; ClipDataBean is Serializable, so the entries can be Java-serialized with
     * this object as long as the list type itself is serializable.
     */
    private List<ClipDataBean> clipdata;


    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getNodubcnt() {
        return nodubcnt;
    }

    public void setNodubcnt(String nodubcnt) {
        this.nodubcnt = nodubcnt;
    }

    public String getSubauditcnt() {
        return subauditcnt;
    }

    public void setSubauditcnt(String subauditcnt) {
        this.subauditcnt = subauditcnt;
    }

    public String getAuditsuccesscnt() {
        return auditsuccesscnt;
    }

    public void setAuditsuccesscnt(String auditsuccesscnt) {
        this.auditsuccesscnt = auditsuccesscnt;
    }

    public String getAuditfailcnt() {
        return auditfailcnt;
    }

    public void setAuditfailcnt(String auditfailcnt) {
        this.auditfailcnt = auditfailcnt;
    }

    public List<ClipDataBean> getClipdata() {
        return clipdata;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * getClipdata().
     */
    public void setClipdata(List<ClipDataBean> clipdata) {
        this.clipdata = clipdata;
    }
}
