/*
 * Holds four money figures as strings: the amount that can be withdrawn, the amount already
 * withdrawn, the accumulated settlement and the amount in transit. The class enforces no relation
 * between the four, so any balance check has to parse them first.
 */
package com.prilelin.zhongbao.bean.tongji;

import java.io.Serializable;

public class MoneyDataInfo implements Serializable {

    //    可提现金额
    private String canwithdraw;
    //    已提现金额
    private String withdrawed;
    //    累计结算
    private String totalsettlement;
    //    报酬在途
    private String onroadmoney;

    /**
     * Null until set; parse before any arithmetic, since the value is plain text.
     */
    public String getCanwithdraw() {
        return canwithdraw;
    }

    public void setCanwithdraw(String canwithdraw) {
        this.canwithdraw = canwithdraw;
    }

    public String getWithdrawed() {
        return withdrawed;
    }

    public void setWithdrawed(String withdrawed) {
        this.withdrawed = withdrawed;
    }

    public String getTotalsettlement() {
        return totalsettlement;
    }

    public void setTotalsettlement(String totalsettlement) {
        this.totalsettlement = totalsettlement;
    }

    public String getOnroadmoney() {
        return onroadmoney;
    }

    public void setOnroadmoney(String onroadmoney) {
        this.onroadmoney = onroadmoney;
    }
}
