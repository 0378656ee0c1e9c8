package com.prilelin.zhongbao.bean;

import java.io.Serializable;

/**
 * One clip of a chapter: its id, the role that speaks it and the lines to be dubbed.
 */
public class ChapterClip implements Serializable {

    private String clipid;
    private String rolename;
    private String rolecontent;

    public String getClipid() {
        return clipid;
    }

    public void setClipid(String clipid) {
        this.clipid = clipid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getRolecontent() {
        return rolecontent;
    }

    public void setRolecontent(String rolecontent) {
        this.rolecontent = rolecontent;
    }
}
