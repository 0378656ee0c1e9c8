/*
 * Carries five settings as plain String fields behind getters and setters, with no defaults,
 * checks or conversion, so each field reads null until its setter runs. Implementing Serializable
 * makes the field names and types part of any Java-serialized copy.
 */
package com.prilelin.zhongbao.bean;

import java.io.Serializable;

public class AppSettingInfo implements Serializable {

    /**
     * Stored as text, not a boolean, so whatever reads isaudit has to compare the string itself
     * and also decide what null means.
     */
    private String isaudit;
    private String toptabdisplaymode;
    private String datapagedisplaymode;
    private String pricedisplaymode;
    private String accountdatadisplaymode;

    public String getIsaudit() {
        return isaudit;
    }

    public void setIsaudit(String isaudit) {
        this.isaudit = isaudit;
    }

    public String getToptabdisplaymode() {
        return toptabdisplaymode;
    }

    public void setToptabdisplaymode(String toptabdisplaymode) {
        this.toptabdisplaymode = toptabdisplaymode;
    }

    public String getDatapagedisplaymode() {
        return datapagedisplaymode;
    }

    public void setDatapagedisplaymode(String datapagedisplaymode) {
        this.datapagedisplaymode = datapagedisplaymode;
    }

    public String getPricedisplaymode() {
        return pricedisplaymode;
    }

    public void setPricedisplaymode(String pricedisplaymode) {
        this.pricedisplaymode = pricedisplaymode;
    }

    public String getAccountdatadisplaymode() {
        return accountdatadisplaymode;
    }

    public void setAccountdatadisplaymode(String accountdatadisplaymode) {
        this.accountdatadisplaymode = accountdatadisplaymode;
    }
}
