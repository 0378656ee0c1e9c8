/*
 * Carries dubbing statistics as strings: clip counts split by evaluation result, total and
 * evaluated audio duration, and the pending and accumulated settlement amounts. DataIndexInfo
 * holds one instance as its dub block next to the money block. Fields start null and accessors
 * pass text through unchanged, so numeric work needs parsing.
 */
package com.prilelin.zhongbao.bean.tongji;

import java.io.Serializable;

public class DubDataInfo implements Serializable{

    //    配音片段数
    private String dubclipcount;
    //    评测不通过片段
    private String dubclipreject;
    //    评测通过片段
    private String dubclipaudit;
    //    配音总时长
    private String dubtime;
    //    已评音频时长
    private String dubaudittime;
    //    待结算（报酬在途）
    private String addonroadmoney;
    //    累计结算
    private String addsettlement;


    /**
     * A count kept as text; parse it before adding it to other counts, since string concatenation
     * of "3" and "4" gives "34", not 7.
     */
    public String getDubclipcount() {
        return dubclipcount;
    }

    public void setDubclipcount(String dubclipcount) {
        this.dubclipcount = dubclipcount;
    }

    public String getDubclipreject() {
        return dubclipreject;
    }

    public void setDubclipreject(String dubclipreject) {
        this.dubclipreject = dubclipreject;
    }

    public String getDubclipaudit() {
        return dubclipaudit;
    }

    public void setDubclipaudit(String dubclipaudit) {
        this.dubclipaudit = dubclipaudit;
    }

    public String getDubtime() {
        return dubtime;
    }

    public void setDubtime(String dubtime) {
        this.dubtime = dubtime;
    }

    /**
     * Stored separately from dubtime, so both must be set for a caller to compare them.
     */
    public String getDubaudittime() {
        return dubaudittime;
    }

    public void setDubaudittime(String dubaudittime) {
        this.dubaudittime = dubaudittime;
    }

    public String getAddonroadmoney() {
        return addonroadmoney;
    }

    public void setAddonroadmoney(String addonroadmoney) {
        this.addonroadmoney = addonroadmoney;
    }

    /**
     * Null until set; the class does no formatting of the amount.
     */
    public String getAddsettlement() {
        return addsettlement;
    }

    public void setAddsettlement(String addsettlement) {
        this.addsettlement = addsettlement;
    }
}
