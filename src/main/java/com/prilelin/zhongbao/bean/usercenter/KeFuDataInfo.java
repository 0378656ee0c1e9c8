/*
 * Plain serializable holder with one getter and setter per field; nothing here checks or changes
 * the values.
 */
package com.prilelin.zhongbao.bean.usercenter;

import java.io.Serializable;

/**
 * Customer service contacts: phone, QQ and WeChat.
 */
public class KeFuDataInfo implements Serializable {

    /**
     * Kept as text, so any leading zeros or separators the server sends stay as given.
     */
    private String tel;
    private String qq;
    private String weixin;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }
}
