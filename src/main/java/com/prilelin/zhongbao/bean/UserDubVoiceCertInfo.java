/*
 * Serializable wrapper whose only content is a ShareInfo, null until setShareinfo is called.
 */
package com.prilelin.zhongbao.bean;

import java.io.Serializable;

/**
 *  配音数证明相关的信息
 */
public class UserDubVoiceCertInfo implements Serializable {
    private ShareInfo shareinfo; //分享信息

    public ShareInfo getShareinfo() {
        return shareinfo;
    }

    public void setShareinfo(ShareInfo shareinfo) {
        this.shareinfo = shareinfo;
    }
}
