/*
 * Describes one entry of the reject list as thirteen String fields: the dub clip id, book and role
 * details, audit outcome and message, dub and audit times, and the redub day limits. Accessors
 * only copy values in and out, so all fields default to null and no rule links them.
 */
package com.prilelin.zhongbao.bean;

import java.io.Serializable;

public class DubRejectListInfo implements Serializable {

    private String dubclipid;
    private String bookid;
    private String bookname;
    private String roleid;
    private String rolename;
    private String roledubinfo;
    private String roledubdemand;
    private String auditstatus;
    private String auditmessage;
    /**
     * Both times are kept as raw strings, so no format is imposed here, and any ordering or date
     * arithmetic needs parsing elsewhere.
     */
    private String dubtime;
    private String audittime;
    /**
     * redubmaxday and redubremainday are stored separately, and nothing here keeps the remaining
     * value at or below the maximum, so code showing both cannot assume that.
     */
    private String redubmaxday;
    private String redubremainday;

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    /**
     * The accessors are not in field order, with bookid and roleid first and bookname last; this
     * has no effect on behaviour.
     */
    public String getDubclipid() {
        return dubclipid;
    }

    public void setDubclipid(String dubclipid) {
        this.dubclipid = dubclipid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getRoledubinfo() {
        return roledubinfo;
    }

    public void setRoledubinfo(String roledubinfo) {
        this.roledubinfo = roledubinfo;
    }

    public String getRoledubdemand() {
        return roledubdemand;
    }

    public void setRoledubdemand(String roledubdemand) {
        this.roledubdemand = roledubdemand;
    }

    public String getAuditstatus() {
        return auditstatus;
    }

    public void setAuditstatus(String auditstatus) {
        this.auditstatus = auditstatus;
    }

    public String getAuditmessage() {
        return auditmessage;
    }

    public void setAuditmessage(String auditmessage) {
        this.auditmessage = auditmessage;
    }

    public String getDubtime() {
        return dubtime;
    }

    public void setDubtime(String dubtime) {
        this.dubtime = dubtime;
    }

    public String getAudittime() {
        return audittime;
    }

    public void setAudittime(String audittime) {
        this.audittime = audittime;
    }

    public String getRedubmaxday() {
        return redubmaxday;
    }

    public void setRedubmaxday(String redubmaxday) {
        this.redubmaxday = redubmaxday;
    }

    public String getRedubremainday() {
        return redubremainday;
    }

    public void setRedubremainday(String redubremainday) {
        this.redubremainday = redubremainday;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }
}
