/*
 * Holds one logged money entry as strings: the amount, its log time, the role and book it came
 * from, and the pricing terms that applied, namely price type, profit rate and base price. Values
 * are stored and returned exactly as set, with no parsing or checks.
 */
package com.prilelin.zhongbao.bean.tongji;

import java.io.Serializable;

public class FenChengDatasBean implements Serializable {

    private String fcmoney;
    private String logtime;
    private String rolename;
    private String bookname;
    /**
     * FcTaskRoleFcDataInfo notes the same field with code 1 for an absolute value and 2 for a
     * percentage.
     */
    private String dubpricetype;
    /**
     * Carries no unit of its own; how to read it depends on dubpricetype.
     */
    private String dubprofitrate;
    private String dubbaseprice;

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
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

    /**
     * Compare codes and amounts only after parsing, because all of them are plain strings.
     */
    public String getDubprofitrate() {
        return dubprofitrate;
    }

    public void setDubprofitrate(String dubprofitrate) {
        this.dubprofitrate = dubprofitrate;
    }

    public String getDubbaseprice() {
        return dubbaseprice;
    }

    public void setDubbaseprice(String dubbaseprice) {
        this.dubbaseprice = dubbaseprice;
    }

    public String getFcmoney() {
        return fcmoney;
    }

    public void setFcmoney(String fcmoney) {
        this.fcmoney = fcmoney;
    }

    public String getLogtime() {
        return logtime;
    }

    public void setLogtime(String logtime) {
        this.logtime = logtime;
    }
}
