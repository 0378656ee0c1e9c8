/*
 * Serializable record of one withdrawal request with its amount, request time, status code and
 * rejection message, all strings.
 */
package com.prilelin.zhongbao.bean;

import java.io.Serializable;

public class WithDrawListInfo implements Serializable {
    private String withdrawmoney;//提现金额
    private String withdrawtime;//提现申请时间
    /**
     * Status is held as text, so the codes are the strings "0", "1" and "2" rather than numbers,
     * and other values pass through unchecked.
     */
    private String withdrawstatus;//提现状态，0申请中，1申请成功，2申请失败
    private String auditmessage;//申请失败时驳回原因

    public String getWithdrawmoney() {
        return withdrawmoney;
    }

    public void setWithdrawmoney(String withdrawmoney) {
        this.withdrawmoney = withdrawmoney;
    }

    public String getWithdrawtime() {
        return withdrawtime;
    }

    public void setWithdrawtime(String withdrawtime) {
        this.withdrawtime = withdrawtime;
    }

    public String getWithdrawstatus() {
        return withdrawstatus;
    }

    public void setWithdrawstatus(String withdrawstatus) {
        this.withdrawstatus = withdrawstatus;
    }

    public String getAuditmessage() {
        return auditmessage;
    }

    public void setAuditmessage(String auditmessage) {
        this.auditmessage = auditmessage;
    }
}
