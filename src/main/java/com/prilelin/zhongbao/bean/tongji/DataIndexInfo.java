/*
 * Groups a MoneyDataInfo block of money totals and a DubDataInfo block of dubbing counts and times
 * into one object; either stays null until its setter is called.
 */
package com.prilelin.zhongbao.bean.tongji;

import java.io.Serializable;

public class DataIndexInfo implements Serializable{

    private MoneyDataInfo moneydata;
    private DubDataInfo dubdata;


    public MoneyDataInfo getMoneydata() {
        return moneydata;
    }

    public void setMoneydata(MoneyDataInfo moneydata) {
        this.moneydata = moneydata;
    }

    public DubDataInfo getDubdata() {
        return dubdata;
    }

    public void setDubdata(DubDataInfo dubdata) {
        this.dubdata = dubdata;
    }
}
