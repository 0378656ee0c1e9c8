/*
 * Gathers the state for trying out one role: certstatus and trystatus strings, three ClipInfo
 * samples, role notes, mood and a remark. It does no work of its own; fields are set and read
 * through plain accessors and all start null.
 */
package com.prilelin.zhongbao.bean;

import java.io.Serializable;

public class DubRoleTryInfo implements Serializable {
    private  String certstatus;

    private  String trystatus;
    /**
     * The samples sit in three fixed slots instead of a list, so any of clip1 to clip3 may be null
     * and code looping over them must check each; a fourth sample would need a new field and
     * accessor pair. ClipInfo is itself Serializable, so an instance with all three slots filled
     * still serializes.
     */
    private  ClipInfo clip1;
    private  ClipInfo clip2;
    private  ClipInfo clip3;
    private  String rolename;
    private  String roledubinfo;
    private  String roledubdemand;
    private  String mood;
    private  String clipremark;


    public String getCertstatus() {
        return certstatus;
    }

    public void setCertstatus(String certstatus) {
        this.certstatus = certstatus;
    }

    public String getTrystatus() {
        return trystatus;
    }

    public void setTrystatus(String trystatus) {
        this.trystatus = trystatus;
    }

    public ClipInfo getClip1() {
        return clip1;
    }

    public void setClip1(ClipInfo clip1) {
        this.clip1 = clip1;
    }

    public ClipInfo getClip2() {
        return clip2;
    }

    public void setClip2(ClipInfo clip2) {
        this.clip2 = clip2;
    }

    public ClipInfo getClip3() {
        return clip3;
    }

    public void setClip3(ClipInfo clip3) {
        this.clip3 = clip3;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getRoledubinfo() {
        return roledubinfo;
    }

    public void setRoledubinfo(String roledubinfo) {
        this.roledubinfo = roledubinfo;
    }

    public String getRoledubdemand() {
        return roledubdemand;
    }

    public void setRoledubdemand(String roledubdemand) {
        this.roledubdemand = roledubdemand;
    }

    public String getMood() {
        return mood;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public String getClipremark() {
        return clipremark;
    }

    public void setClipremark(String clipremark) {
        this.clipremark = clipremark;
    }
}
