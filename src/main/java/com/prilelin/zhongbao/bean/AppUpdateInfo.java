package com.prilelin.zhongbao.bean;

import java.io.Serializable;

/**
 * The newest app version offered by the server: its version name, what changed, and the URL of the
 * package to download.
 */
public class AppUpdateInfo implements Serializable {

    /**
     * Held as the string the server sends; nothing here parses or compares version names.
     */
    private String appversion;
    private String appdescription;
    /**
     * Null when the reply omits it, so check it before starting a download.
     */
    private String appurl;

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getAppdescription() {
        return appdescription;
    }

    public void setAppdescription(String appdescription) {
        this.appdescription = appdescription;
    }

    public String getAppurl() {
        return appurl;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }
}
