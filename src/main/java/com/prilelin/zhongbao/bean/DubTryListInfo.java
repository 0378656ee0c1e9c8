/*
 * Holds one try-list entry as twelve String fields covering role details, end and try status, the
 * clip total, a day limit, the book name and price fields, each behind a pass-through getter and
 * setter. All start null, nothing is parsed or checked, and with only String fields the
 * Serializable instance can be Java-serialized as it is.
 */
package com.prilelin.zhongbao.bean;

import java.io.Serializable;

public class DubTryListInfo implements Serializable {

    private String endstatus;
    private String rolename;
    private String roledubinfo;
    private String roledubdemand;
    private String totalclip;
    private String dubmaxday;
    /**
     * trystatus and trystatusstr are stored separately and never derived from each other, so
     * changing one leaves the other as it was; whoever fills the object must set both to keep them
     * matching.
     */
    private String trystatus;
    private String trystatusstr;

    /**
     * Unlike DubIndexListInfo and DubTaskLisInfo, no bookid or roleid is held here, so an entry
     * offers names but no ids.
     */
    private String dubpricetype;
    private String bookname;
    private String dubbaseprice;
    private String dubprofitrate;

    /**
     * Getter and setter order differs from field order, which has no effect on behaviour.
     */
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

    public String getEndstatus() {
        return endstatus;
    }

    public void setEndstatus(String endstatus) {
        this.endstatus = endstatus;
    }

    public String getTotalclip() {
        return totalclip;
    }

    public void setTotalclip(String totalclip) {
        this.totalclip = totalclip;
    }

    public String getDubmaxday() {
        return dubmaxday;
    }

    public void setDubmaxday(String dubmaxday) {
        this.dubmaxday = dubmaxday;
    }

    public String getTrystatus() {
        return trystatus;
    }

    public void setTrystatus(String trystatus) {
        this.trystatus = trystatus;
    }

    public String getTrystatusstr() {
        return trystatusstr;
    }

    public void setTrystatusstr(String trystatusstr) {
        this.trystatusstr = trystatusstr;
    }

    public String getDubpricetype() {
        return dubpricetype;
    }

    public void setDubpricetype(String dubpricetype) {
        this.dubpricetype = dubpricetype;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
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
}
