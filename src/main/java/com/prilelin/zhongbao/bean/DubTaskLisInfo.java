/*
 * Holds one task entry as eighteen String fields: book, price and role details, dub status, day
 * limits and a set of clip totals. Accessors store and return values unchanged, so there is no
 * derived state; for instance, nothing here computes notauditcount from totalclipcount,
 * submitcount and auditcount, and all four hold whatever was set.
 */
package com.prilelin.zhongbao.bean;

import java.io.Serializable;

public class DubTaskLisInfo implements Serializable {

    private String bookid;
    private String bookname;
    private String endstatus;
    private String dubpricetype;
    private String dubbaseprice;
    private String dubprofitrate;
    private String roleid;
    private String rolename;
    private String roledubinfo;
    private String roledubdemand;
    private String dubstatus;
    /**
     * dubmaxday and dubremainday are independent strings; no check keeps the remaining value
     * within the maximum.
     */
    private String dubmaxday;
    private String dubremainday;
    /**
     * The only field with a default: a new instance returns "0" here while every other getter
     * returns null, so code that reads totalclipcount before it is set sees "0", not null. Calling
     * setTotalclipcount(null) removes that guarantee.
     */
    private String totalclipcount="0";
    /**
     * submitcount, auditcount and notauditcount have no default and stay null until set, unlike
     * totalclipcount, so a caller parsing them must handle null.
     */
    private String submitcount;
    private String auditcount;
    private String notauditcount;

    /**
     * sexname is declared apart from the other fields but behaves the same way.
     */
    private String sexname;

    /**
     * Accessors follow a different order from the fields; this affects neither behaviour nor
     * serialization.
     */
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

    public String getDubstatus() {
        return dubstatus;
    }

    public void setDubstatus(String dubstatus) {
        this.dubstatus = dubstatus;
    }

    public String getDubmaxday() {
        return dubmaxday;
    }

    public void setDubmaxday(String dubmaxday) {
        this.dubmaxday = dubmaxday;
    }

    public String getTotalclipcount() {
        return totalclipcount;
    }

    public void setTotalclipcount(String totalclipcount) {
        this.totalclipcount = totalclipcount;
    }

    public String getSubmitcount() {
        return submitcount;
    }

    public void setSubmitcount(String submitcount) {
        this.submitcount = submitcount;
    }

    public String getAuditcount() {
        return auditcount;
    }

    public void setAuditcount(String auditcount) {
        this.auditcount = auditcount;
    }

    public String getNotauditcount() {
        return notauditcount;
    }

    public void setNotauditcount(String notauditcount) {
        this.notauditcount = notauditcount;
    }

    public String getDubremainday() {
        return dubremainday;
    }

    public void setDubremainday(String dubremainday) {
        this.dubremainday = dubremainday;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getDubpricetype() {
        return dubpricetype;
    }

    public void setDubpricetype(String dubpricetype) {
        this.dubpricetype = dubpricetype;
    }

    public String getDubbaseprice() {
        return dubbaseprice;
    }

    public void setDubbaseprice(String dubbaseprice) {
        this.dubbaseprice = dubbaseprice;
    }

    public String getDubprofitrate() {
        return dubprofitrate;
    }

    public void setDubprofitrate(String dubprofitrate) {
        this.dubprofitrate = dubprofitrate;
    }

    public String getEndstatus() {
        return endstatus;
    }

    public void setEndstatus(String endstatus) {
        this.endstatus = endstatus;
    }

    public String getSexname() {
        return sexname;
    }

    public void setSexname(String sexname) {
        this.sexname = sexname;
    }
}
