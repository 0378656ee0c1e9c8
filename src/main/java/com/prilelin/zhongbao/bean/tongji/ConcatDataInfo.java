package com.prilelin.zhongbao.bean.tongji;

import java.io.Serializable;

/**
 * Contact details shown for the free copyright books, with the URL of the WeChat QR code image.
 */
public class ConcatDataInfo implements Serializable {

    /**
     * All fields are strings and stay null when the reply omits them.
     */
    private String qq;
    private String phone;
    private String weixin;
    /**
     * The URL of an image to load, not the WeChat id itself, which is held in weixin.
     */
    private String wxqrcodeurl;

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getWxqrcodeurl() {
        return wxqrcodeurl;
    }

    public void setWxqrcodeurl(String wxqrcodeurl) {
        this.wxqrcodeurl = wxqrcodeurl;
    }
}
