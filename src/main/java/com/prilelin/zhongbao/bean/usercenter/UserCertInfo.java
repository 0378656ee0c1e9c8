/*
 * Collects what a user submits for certification as strings: three sample audio entries, real
 * name, sex, age, weekly available hours, microphone and experience flags, expected price and
 * email. age is the only field with a default, "0"; the rest start null until set. Accessors store
 * and return values unchanged.
 */
package com.prilelin.zhongbao.bean.usercenter;

import java.io.Serializable;

public class UserCertInfo implements Serializable {

    //    样音1
    private String certaudio1;
    //    样音2
    private String certaudio2;
    //    样音3
    private String certaudio3;
    //    真实姓名
    private String realname;
    //    性别（0无限制1男2女）
    private String sex;
    //    年龄
    private String age = "0";
    //    一周可配音时间
    private String weekhour;
    //    是否有专业麦克风（0无1有）
    private String professionalmic;
    /**
     * Read as a flag in VoiceCertInfo, where 0 means none and 1 means some experience; here it is
     * any string that was set.
     */
    private String dubexperience;
    /**
     * VoiceCertInfo notes the expected price in yuan with two decimals; this class keeps whatever
     * text arrives.
     */
    private String expectprice;
    /**
     * Personal contact data, stored as given with no format check.
     */
    private String email;



    public String getCertaudio1() {
        return certaudio1;
    }

    public void setCertaudio1(String certaudio1) {
        this.certaudio1 = certaudio1;
    }

    public String getCertaudio2() {
        return certaudio2;
    }

    public void setCertaudio2(String certaudio2) {
        this.certaudio2 = certaudio2;
    }

    public String getCertaudio3() {
        return certaudio3;
    }

    public void setCertaudio3(String certaudio3) {
        this.certaudio3 = certaudio3;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    /**
     * Here 0 means no restriction, while VoiceCertInfo uses 0 for none, so the same code is not
     * read the same way in both classes.
     */
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Returns "0" for an instance whose age was never set, which callers cannot tell apart from an
     * entered zero.
     */
    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Hours as text; parse before comparing against any limit.
     */
    public String getWeekhour() {
        return weekhour;
    }

    public void setWeekhour(String weekhour) {
        this.weekhour = weekhour;
    }

    public String getProfessionalmic() {
        return professionalmic;
    }

    public void setProfessionalmic(String professionalmic) {
        this.professionalmic = professionalmic;
    }

    public String getDubexperience() {
        return dubexperience;
    }

    public void setDubexperience(String dubexperience) {
        this.dubexperience = dubexperience;
    }

    public String getExpectprice() {
        return expectprice;
    }

    public void setExpectprice(String expectprice) {
        this.expectprice = expectprice;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
