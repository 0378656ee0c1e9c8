/*
 * Holds one income record for a role as strings: role and book name, the price-raise terms, the
 * income amount and its time. The type code decides how the profit rate is read, and the class
 * applies none of that logic itself; it only stores and returns each value.
 */
package com.prilelin.zhongbao.bean.usercenter;

import java.io.Serializable;

public class FcTaskRoleFcDataInfo implements Serializable{

    //    角色名称
    private String rolename;
    //    书籍名称
    private String bookname;
    //    涨价类型（1绝对值、2百分比)
    private String dubpricetype;
    //    涨价利润比例s
    private String dubprofitrate;
    //    附加基础配音费(元)
    private String dubbaseprice;
    //    分成收入
    private String changemoney;
    //    分成时间
    private String logtime;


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

    /**
     * Returns the code as text, so compare it with "1" or "2" using equals; == on strings checks
     * identity and can fail for equal text.
     */
    public String getDubpricetype() {
        return dubpricetype;
    }

    public void setDubpricetype(String dubpricetype) {
        this.dubpricetype = dubpricetype;
    }

    /**
     * The string carries no unit, so read getDubpricetype first to know whether it is an absolute
     * value or a percentage.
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

    /**
     * Kept as text; adding several records needs parsing first.
     */
    public String getChangemoney() {
        return changemoney;
    }

    public void setChangemoney(String changemoney) {
        this.changemoney = changemoney;
    }

    /**
     * Returned as set, with no date parsing.
     */
    public String getLogtime() {
        return logtime;
    }

    public void setLogtime(String logtime) {
        this.logtime = logtime;
    }
}
