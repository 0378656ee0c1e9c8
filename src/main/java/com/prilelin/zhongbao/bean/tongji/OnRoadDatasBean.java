/*
 * Holds one settlement entry for a role as strings: role name, clip count, audio time, settlement
 * amount and time, and the three pricing terms that applied. Each field starts null and is stored
 * and returned unchanged.
 */
package com.prilelin.zhongbao.bean.tongji;

import java.io.Serializable;

public class OnRoadDatasBean implements Serializable {

    private String rolename;

    /**
     * A count kept as text; summing entries needs parsing, because "2" plus "3" as strings gives
     * "23".
     */
    private String clipcount;
    /**
     * No unit is fixed in this class; UserInfo notes seconds only for its own total time field.
     */
    private String audiotime;
    private String settlementmoney;
    /**
     * Returned in whatever format it was set; no date parsing happens here.
     */
    private String settlementtime;
    /**
     * Same three pricing fields as FenChengDatasBean and FcTaskRoleFcDataInfo, where type 1 marks
     * an absolute value and type 2 a percentage.
     */
    private String dubpricetype;
    private String dubprofitrate;
    private String dubbaseprice;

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
