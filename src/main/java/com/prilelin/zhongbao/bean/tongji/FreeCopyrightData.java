/*
 * Describes one book entry as strings: id, image, name, class name, end status, book count, intro
 * text and user count. Every field starts as an empty string instead of null, so a fresh or partly
 * filled instance can be read and concatenated without null checks. A setter passed null still
 * overwrites that default with null.
 */
package com.prilelin.zhongbao.bean.tongji;

import java.io.Serializable;

public class FreeCopyrightData implements Serializable {
    private String bookid = "";
    private String bookimg = "";
    private String bookname = "";
    private String classname = "";
    private String endstatus = "";
    /**
     * A count kept as text; sorting entries by it as strings would put "10" before "9".
     */
    private String bookcnt = "";
    private String intro = "";
    /**
     * Same default and rule as bookcnt: empty until set, and parsing an empty string throws
     * NumberFormatException, so callers test for empty first.
     */
    private String usercnt = "";

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getBookimg() {
        return bookimg;
    }

    public void setBookimg(String bookimg) {
        this.bookimg = bookimg;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getEndstatus() {
        return endstatus;
    }

    public void setEndstatus(String endstatus) {
        this.endstatus = endstatus;
    }

    public String getBookcnt() {
        return bookcnt;
    }

    public void setBookcnt(String bookcnt) {
        this.bookcnt = bookcnt;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getUsercnt() {
        return usercnt;
    }

    public void setUsercnt(String usercnt) {
        this.usercnt = usercnt;
    }
}
