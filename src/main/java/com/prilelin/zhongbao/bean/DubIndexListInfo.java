/*
 * Holds one list entry as fifteen String fields covering book, price, role and status details,
 * each behind a getter and setter that stores or returns the value unchanged. Nothing is
 * defaulted, parsed or validated, so every field is null until set, and any caller that treats
 * values such as dubbaseprice, dubprofitrate, dubmaxday, totalclip or tryusercnt as numbers must
 * parse them and handle null or malformed text. It is Serializable and holds only Strings, so an
 * instance can be Java-serialized as it is.
 */
package com.prilelin.zhongbao.bean;

import java.io.Serializable;

/**
 * @description: 配音首页-数据列表
 */

public class DubIndexListInfo implements Serializable {


    private String bookid;
    private String bookname;
    private String endstatus;
    /**
     * dubpricetype, dubbaseprice and dubprofitrate are separate strings with no combined logic
     * here; any price worked out from them is computed outside this class.
     */
    private String dubpricetype;
    private String dubbaseprice;
    private String dubprofitrate;
    /**
     * The role id and name sit beside a single bookid, so one entry ties exactly one role to one
     * book.
     */
    private String roleid;
    private String rolename;
    private String roledubinfo;
    private String roledubdemand;
    /**
     * changestatus is independent of endstatus; neither setter touches the other.
     */
    private String changestatus;
    private String dubmaxday;
    private String totalclip;
    private String sexname;
    private String tryusercnt;

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getEndstatus() {
        return endstatus;
    }

    public void setEndstatus(String endstatus) {
        this.endstatus = endstatus;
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

    public String getChangestatus() {
        return changestatus;
    }

    public void setChangestatus(String changestatus) {
        this.changestatus = changestatus;
    }

    public String getDubmaxday() {
        return dubmaxday;
    }

    public void setDubmaxday(String dubmaxday) {
        this.dubmaxday = dubmaxday;
    }

    public String getTotalclip() {
        return totalclip;
    }

    public void setTotalclip(String totalclip) {
        this.totalclip = totalclip;
    }

    public String getSexname() {
        return sexname;
    }

    public void setSexname(String sexname) {
        this.sexname = sexname;
    }

    public String getTryusercnt() {
        return tryusercnt;
    }

    public void setTryusercnt(String tryusercnt) {
        this.tryusercnt = tryusercnt;
    }
}
