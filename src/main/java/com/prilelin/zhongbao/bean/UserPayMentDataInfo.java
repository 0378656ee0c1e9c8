/*
 * Serializable record of one withdrawal payout: the amount, the request time and the payment time,
 * each kept as a string.
 */
package com.prilelin.zhongbao.bean;

import java.io.Serializable;

public class UserPayMentDataInfo implements Serializable {
    /**
     * Money is a string, so no rounding or arithmetic happens here and any sum needs parsing
     * first.
     */
    private String withdrawmoney; //已提现金额
    private String paymenttime; //提现时间
    private String withdrawtime; //提现申请时间

    public String getWithdrawmoney() {
        return withdrawmoney;
    }

    public void setWithdrawmoney(String withdrawmoney) {
        this.withdrawmoney = withdrawmoney;
    }

    public String getPaymenttime() {
        return paymenttime;
    }

    public void setPaymenttime(String paymenttime) {
        this.paymenttime = paymenttime;
    }

    public String getWithdrawtime() {
        return withdrawtime;
    }

    public void setWithdrawtime(String withdrawtime) {
        this.withdrawtime = withdrawtime;
    }
}
