/*
 * Serializable record of one settlement entry for a dubbing role, with every value, counts, money
 * and rates included, held as a string as received.
 */
package com.prilelin.zhongbao.bean;

import java.io.Serializable;

/**
 * Fields stay null until their setters run; there is no constructor taking values.
 */
public class UserSettlementListInfo implements Serializable {
    private String rolename; //角色名
    private String clipcount; //配音段数
    private String audiotime; //配音时长
    private String settlementmoney; //结算金额
    private String settlementtime; //结算时间
    /**
     * Pricing inputs are only stored; nothing here derives settlementmoney from the base price,
     * profit rate, clip count or duration, so any arithmetic needs parsing first.
     */
    private String dubpricetype; //配音计价类型
    private String dubprofitrate; //配音利润率
    private String dubbaseprice; //配音基础价

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getClipcount() {
        return clipcount;
    }

    public void setClipcount(String clipcount) {
        this.clipcount = clipcount;
    }

    public String getAudiotime() {
        return audiotime;
    }

    public void setAudiotime(String audiotime) {
        this.audiotime = audiotime;
    }

    public String getSettlementmoney() {
        return settlementmoney;
    }

    public void setSettlementmoney(String settlementmoney) {
        this.settlementmoney = settlementmoney;
    }

    public String getSettlementtime() {
        return settlementtime;
    }

    public void setSettlementtime(String settlementtime) {
        this.settlementtime = settlementtime;
    }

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
}
