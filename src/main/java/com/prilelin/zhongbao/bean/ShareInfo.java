/*
 * Serializable record of the options for sharing a mini program: what is shared, how it is shared,
 * and the title, subtitle and link that go with it.
 */
package com.prilelin.zhongbao.bean;

import java.io.Serializable;

/**
 * sharemode is an int that reads 0, page sharing, when never set, while every string field reads
 * null until its setter runs.
 */
public class ShareInfo implements Serializable {
    private int sharemode; //分享小程序的类型：0表示分享页面，1表示分享图片
    private String sharetype;//分享方式：0表示朋友圈，1表示好友，2表示可编辑内容好友，3表示可编辑内容朋友圈，若是可编辑内容朋友圈分享，sharetitle表示分享图片的名字
    private String sharetitle;//分享小程序的标题，与sharetype相关联
    private String sharedescription;//分享小程序的副标题，
    private String sharecontent;//分享小程序的连接地址，与sharetype相关联

    public int getSharemode() {
        return sharemode;
    }

    public void setSharemode(int sharemode) {
        this.sharemode = sharemode;
    }

    public String getSharetype() {
        return sharetype;
    }

    public void setSharetype(String sharetype) {
        this.sharetype = sharetype;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public String getSharedescription() {
        return sharedescription;
    }

    public void setSharedescription(String sharedescription) {
        this.sharedescription = sharedescription;
    }

    public String getSharecontent() {
        return sharecontent;
    }

    public void setSharecontent(String sharecontent) {
        this.sharecontent = sharecontent;
    }
}
