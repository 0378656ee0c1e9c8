/*
 * Holds the four strings recomimage, recomtext, recomop and recompara through plain accessors; all
 * start null and none is checked.
 */
package com.prilelin.zhongbao.bean;

import java.io.Serializable;

public class RecomBean implements Serializable {


    private String recomimage;
    private String recomtext;
    /**
     * recomop and recompara are stored independently; nothing here checks that a recompara fits
     * the recomop it is paired with.
     */
    private String recomop;
    private String recompara;

    public String getRecomimage() {
        return recomimage;
    }

    public void setRecomimage(String recomimage) {
        this.recomimage = recomimage;
    }

    public String getRecomtext() {
        return recomtext;
    }

    public void setRecomtext(String recomtext) {
        this.recomtext = recomtext;
    }

    public String getRecomop() {
        return recomop;
    }

    public void setRecomop(String recomop) {
        this.recomop = recomop;
    }

    public String getRecompara() {
        return recompara;
    }

    public void setRecompara(String recompara) {
        this.recompara = recompara;
    }
}
