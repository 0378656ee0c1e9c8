/*
 * Holds four string fields for one clip, read and written only through getters and setters; all
 * start null and nothing is validated.
 */
package com.prilelin.zhongbao.bean;

import java.io.Serializable;

public class ClipInfo implements Serializable {
    private  String clipid;
    private  String rolename;
    private  String rolecontent;
    private  String mood;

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

    public String getMood() {
        return mood;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    /**
     * The rolecontent accessors sit after mood's, out of field order, which has no effect on
     * behaviour or serialization.
     */
    public String getRolecontent() {
        return rolecontent;
    }

    public void setRolecontent(String rolecontent) {
        this.rolecontent = rolecontent;
    }
}
