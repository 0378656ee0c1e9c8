/*
 * Describes one role task as strings: role and book ids and names, the price-raise terms, dubbing
 * start time, clip count and two word counts. Fields start null and accessors pass values through
 * unchanged, so numeric fields need parsing before any arithmetic.
 */
package com.prilelin.zhongbao.bean.usercenter;

import java.io.Serializable;

public class UseRendFctaskInfo implements Serializable{

    //    角色ID
    private String roleid;
    //    角色名
    private String rolename;
    //    书ID
    private String bookid;
    //    书名
    private String bookname;
    //    涨价类型（1绝对值、2百分比)
    private String dubpricetype;
    //    涨价利润比例s
    private String dubprofitrate;
    //    附加基础配音费(元)
    private String dubbaseprice;
    //    配音开始时间
    private String dubbegintime;
    //    片段数
    private String clipcnt;
    //    内容字数
    private String contentword;
    //    总字数
    private String totalwordcnt;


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

    /**
     * The id and name of the role are separate fields; setting one never fills the other.
     */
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

    /**
     * "1" selects an absolute raise and "2" a percentage; compare with equals, since == checks
     * identity for strings.
     */
    public String getDubpricetype() {
        return dubpricetype;
    }

    public void setDubpricetype(String dubpricetype) {
        this.dubpricetype = dubpricetype;
    }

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

    /**
     * Returned in whatever format it was set; no date parsing happens here.
     */
    public String getDubbegintime() {
        return dubbegintime;
    }

    public void setDubbegintime(String dubbegintime) {
        this.dubbegintime = dubbegintime;
    }

    /**
     * Text, not a number; "12" parses to 12 only after Integer.parseInt, which throws on null or
     * empty input.
     */
    public String getClipcnt() {
        return clipcnt;
    }

    public void setClipcnt(String clipcnt) {
        this.clipcnt = clipcnt;
    }

    /**
     * contentword and totalwordcnt are independent values; the class never computes one from the
     * other.
     */
    public String getContentword() {
        return contentword;
    }

    public void setContentword(String contentword) {
        this.contentword = contentword;
    }

    public String getTotalwordcnt() {
        return totalwordcnt;
    }

    public void setTotalwordcnt(String totalwordcnt) {
        this.totalwordcnt = totalwordcnt;
    }
}
