/*
 * Holds a user's profile, money and dubbing figures, and status flags as strings: id, nickname,
 * avatar, vip flag and registration time; withdrawable and settled amounts; today's and total clip
 * counts and durations; active role count and pending pay; and sex, certification, trial, phone
 * and user mark. userid starts at "0" while every other field starts null, so an unfilled instance
 * still reports an id. Accessors store and return values unchanged.
 */
package com.prilelin.zhongbao.bean.usercenter;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * Defaults to "0", so getUserid on an empty instance returns "0" and string checks on it need
     * no null guard.
     */
    private String userid = "0";
    private String nickname;
    private String headimg;
    /**
     * A flag kept as a string; compare its text with equals.
     */
    private String isvip;
    /**
     * Stored as received; no date parsing happens in this class.
     */
    private String regtime;

    //    可提现金额
    private String canwithdraw;
    //    累计结算
    private String totalsettlement;

    //    今日配音片段数
    private String todaydubclipcount;
    //    今日配音时长
    private String todaydubtime;
    //    累计配音片段数
    private String totaldubclipcount;
    //    累计配音总时长(秒)
    private String totaldubtime;
    //    当前在配角色数
    private String dubrolecnt;
    //    报酬在途
    private String rolesettlement;


    //    1男2女
    private String sex;
    //    0未认证
    private String issoundcert;

    //    0没通过试训
    private String hastrypass;
    //    手机号
    private String phone;
    //    用户标记
    private String userhash;






    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getIsvip() {
        return isvip;
    }

    public void setIsvip(String isvip) {
        this.isvip = isvip;
    }

    public String getRegtime() {
        return regtime;
    }

    public void setRegtime(String regtime) {
        this.regtime = regtime;
    }

    /**
     * Amount as text; parse before comparing with totalsettlement.
     */
    public String getCanwithdraw() {
        return canwithdraw;
    }

    public void setCanwithdraw(String canwithdraw) {
        this.canwithdraw = canwithdraw;
    }

    public String getTotalsettlement() {
        return totalsettlement;
    }

    public void setTotalsettlement(String totalsettlement) {
        this.totalsettlement = totalsettlement;
    }

    public String getTodaydubclipcount() {
        return todaydubclipcount;
    }

    public void setTodaydubclipcount(String todaydubclipcount) {
        this.todaydubclipcount = todaydubclipcount;
    }

    /**
     * No unit is noted for today's time, unlike the total, so check the unit before adding the
     * two.
     */
    public String getTodaydubtime() {
        return todaydubtime;
    }

    public void setTodaydubtime(String todaydubtime) {
        this.todaydubtime = todaydubtime;
    }

    public String getTotaldubclipcount() {
        return totaldubclipcount;
    }

    public void setTotaldubclipcount(String totaldubclipcount) {
        this.totaldubclipcount = totaldubclipcount;
    }

    /**
     * Per the field note the total is in seconds, so "3725" formats as 1 hour, 2 minutes and 5
     * seconds.
     */
    public String getTotaldubtime() {
        return totaldubtime;
    }

    public void setTotaldubtime(String totaldubtime) {
        this.totaldubtime = totaldubtime;
    }

    public String getDubrolecnt() {
        return dubrolecnt;
    }

    public void setDubrolecnt(String dubrolecnt) {
        this.dubrolecnt = dubrolecnt;
    }

    /**
     * Despite the name, the field note marks this as pay in transit, not a settled total.
     */
    public String getRolesettlement() {
        return rolesettlement;
    }

    public void setRolesettlement(String rolesettlement) {
        this.rolesettlement = rolesettlement;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * "0" marks an uncertified voice; compare with equals, since a fresh instance holds null here.
     */
    public String getIssoundcert() {
        return issoundcert;
    }

    public void setIssoundcert(String issoundcert) {
        this.issoundcert = issoundcert;
    }

    /**
     * "0" means the trial was not passed; a null from an unset instance matches neither that nor
     * any other code.
     */
    public String getHastrypass() {
        return hastrypass;
    }

    public void setHastrypass(String hastrypass) {
        this.hastrypass = hastrypass;
    }

    /**
     * Returned as set; no hashing happens in this class.
     */
    public String getUserhash() {
        return userhash;
    }

    public void setUserhash(String userhash) {
        this.userhash = userhash;
    }

    /**
     * Personal data, stored as given with no format check.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
