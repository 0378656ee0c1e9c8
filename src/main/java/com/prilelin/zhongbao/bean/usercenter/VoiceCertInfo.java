/*
 * Describes a user's voice certification state and submitted details as strings, plus a ShareInfo
 * object. Two status pairs track the first certification and a later change request, each with a
 * code and a failure message. canrecert picks which action the button offers, and
 * resultdisplaymode chooses between a text result and a QR code result. Every field starts null
 * and accessors store and return values unchanged.
 */
package com.prilelin.zhongbao.bean.usercenter;

import com.prilelin.zhongbao.bean.ShareInfo;

import java.io.Serializable;

public class VoiceCertInfo implements Serializable{

    //    认证状态（-1 未提交，0审核中，1通过，2不通过）
    private String certstatus;
    //    修改认证状态（-1 未提交，0审核中，1通过，2不通过）
    private String recertstatus;
    //    认证失败原因（为空则没有失败原因）
    private String certmessage;
    //    修改失败原因（为空则没有失败原因）
    private String recertmessage;
    //    真实姓名
    private String realname;
    //    性别（0无1男2女）
    private String sex;
    //    邮箱
    private String email;
    //    是否有专业麦克风（0无1有）
    private String professionalmic;
    //    配音经验（0无1有）
    private String dubexperience;
    //    认证价格(元)
    private String certprice;
    //    周可配音时间
    private String weekhour;
    //    按钮状态（1进行认证操作，2重新认证,3重新设置）
    private String canrecert;
    //    是否有学习经历（0无1有）
    private String studyexperience;
    //    喜马拉雅id
    private String xmlyid;
    //    期望单价 (元，保留两位小数)
    private String expectprice;
    //    二维码 string
    private String qrcode;
    //    0=文字提示1=二维码提示
    private String resultdisplaymode;
    //    分享结构体
    private ShareInfo shareinfo;

    /**
     * A fresh instance returns null, which matches none of the four codes, and a switch on a null
     * String throws NullPointerException, so check for null first.
     */
    public String getCertstatus() {
        return certstatus;
    }

    public void setCertstatus(String certstatus) {
        this.certstatus = certstatus;
    }

    /**
     * Kept apart from certstatus, so both can hold values at once, for example "1" there for a
     * passed certification and "0" here for a change under review.
     */
    public String getRecertstatus() {
        return recertstatus;
    }

    public void setRecertstatus(String recertstatus) {
        this.recertstatus = recertstatus;
    }

    /**
     * An instance never set returns null, not an empty string, so a check for no reason has to
     * accept both.
     */
    public String getCertmessage() {
        return certmessage;
    }

    public void setCertmessage(String certmessage) {
        this.certmessage = certmessage;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    /**
     * Codes here are 0 none, 1 male, 2 female, while UserCertInfo reads 0 as no restriction.
     */
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    /**
     * certprice and expectprice are separate fields; nothing here links or converts between them.
     */
    public String getCertprice() {
        return certprice;
    }

    public void setCertprice(String certprice) {
        this.certprice = certprice;
    }

    public String getWeekhour() {
        return weekhour;
    }

    public void setWeekhour(String weekhour) {
        this.weekhour = weekhour;
    }

    /**
     * A three-way code, "1", "2" or "3", rather than a yes or no flag; compare with equals.
     */
    public String getCanrecert() {
        return canrecert;
    }

    public void setCanrecert(String canrecert) {
        this.canrecert = canrecert;
    }

    public String getStudyexperience() {
        return studyexperience;
    }

    public void setStudyexperience(String studyexperience) {
        this.studyexperience = studyexperience;
    }

    public String getXmlyid() {
        return xmlyid;
    }

    public void setXmlyid(String xmlyid) {
        this.xmlyid = xmlyid;
    }

    /**
     * Pairs with recertstatus in the way certmessage pairs with certstatus, and follows the same
     * empty-or-null rule.
     */
    public String getRecertmessage() {
        return recertmessage;
    }

    public void setRecertmessage(String recertmessage) {
        this.recertmessage = recertmessage;
    }

    /**
     * Two-decimal yuan text such as "12.50"; Double.parseDouble turns it into 12.5, which prints
     * without the trailing zero, so the stored string keeps the display form.
     */
    public String getExpectprice() {
        return expectprice;
    }

    public void setExpectprice(String expectprice) {
        this.expectprice = expectprice;
    }

    /**
     * Pairs with resultdisplaymode value "1"; under "0" the text prompt applies instead.
     */
    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getResultdisplaymode() {
        return resultdisplaymode;
    }

    public void setResultdisplaymode(String resultdisplaymode) {
        this.resultdisplaymode = resultdisplaymode;
    }

    /**
     * Returns the stored ShareInfo reference itself, so changes made through it affect this
     * instance.
     */
    public ShareInfo getShareinfo() {
        return shareinfo;
    }

    public void setShareinfo(ShareInfo shareinfo) {
        this.shareinfo = shareinfo;
    }
}
