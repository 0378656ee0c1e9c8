/*
 * Holds one clip's id, audit and dub state and dubfile as strings, plus a play flag, with no logic
 * beyond getters and setters.
 */
package com.prilelin.zhongbao.bean;

import java.io.Serializable;

public class ClipDataBean implements Serializable {

    private String clipid;
    private String auditstatus;
    private String dubstatus;
    private String dubfile;
    /**
     * Starts as false, but as a boxed Boolean it can be set to null, and then unboxing the result
     * of getIsplay() to boolean throws NullPointerException.
     */
    private Boolean isplay=false;




    public String getClipid() {
        return clipid;
    }

    public void setClipid(String clipid) {
        this.clipid = clipid;
    }

    public String getAuditstatus() {
        return auditstatus;
    }

    public void setAuditstatus(String auditstatus) {
        this.auditstatus = auditstatus;
    }

    public String getDubstatus() {
        return dubstatus;
    }

    public void setDubstatus(String dubstatus) {
        this.dubstatus = dubstatus;
    }

    public String getDubfile() {
        return dubfile;
    }

    public void setDubfile(String dubfile) {
        this.dubfile = dubfile;
    }

    public Boolean getIsplay() {
        return isplay;
    }

    public void setIsplay(Boolean isplay) {
        this.isplay = isplay;
    }
}
