/*
 * Groups the data for one clip: book and role identity, role notes, audit result, links to
 * neighbouring clips, the current and previous ChapterClip objects, and today's totals. Every
 * field is a plain reference set and read through paired accessors, with no checks and no link
 * kept between fields, so prechapterclipid and prechapterclip can disagree unless whoever fills
 * the object keeps them in step. All fields start null, and because the class is Serializable,
 * Java serialization of an instance fails if a non-null ChapterClip it holds is not serializable.
 */
package com.prilelin.zhongbao.bean;

import java.io.Serializable;

public class ChapterClipinfo implements Serializable {

    private String bookid;
    private String bookname;
    private String roleid;
    private String rolename;
    private String roledubinfo;
    private String roledubdemand;
    /**
     * auditstatus and auditmessage are stored independently; setting one does not clear or change
     * the other.
     */
    private String auditstatus;
    private String auditmessage;

    /**
     * Both neighbours are kept as ids, but only the previous one also has a full object below; no
     * field holds the next ChapterClip.
     */
    private String prechapterclipid;
    private String nextchapterclipid;

    private ChapterClip prechapterclip;
    private ChapterClip chapterclip;

    private String mood;
    private String clipremark;
    /**
     * These two totals are Strings and nothing here parses them, so callers that treat them as
     * numbers must convert them and cope with null or non-numeric text.
     */
    private String todayclipcount;
    private String todaydubseconds;

    public String getTodayclipcount() {
        return todayclipcount;
    }

    public void setTodayclipcount(String todayclipcount) {
        this.todayclipcount = todayclipcount;
    }

    public String getTodaydubseconds() {
        return todaydubseconds;
    }

    public void setTodaydubseconds(String todaydubseconds) {
        this.todaydubseconds = todaydubseconds;
    }

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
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

    public String getAuditstatus() {
        return auditstatus;
    }

    public void setAuditstatus(String auditstatus) {
        this.auditstatus = auditstatus;
    }

    public String getAuditmessage() {
        return auditmessage;
    }

    public void setAuditmessage(String auditmessage) {
        this.auditmessage = auditmessage;
    }

    public String getPrechapterclipid() {
        return prechapterclipid;
    }

    public void setPrechapterclipid(String prechapterclipid) {
        this.prechapterclipid = prechapterclipid;
    }

    public String getNextchapterclipid() {
        return nextchapterclipid;
    }

    public void setNextchapterclipid(String nextchapterclipid) {
        this.nextchapterclipid = nextchapterclipid;
    }

    public ChapterClip getPrechapterclip() {
        return prechapterclip;
    }

    public void setPrechapterclip(ChapterClip prechapterclip) {
        this.prechapterclip = prechapterclip;
    }

    public ChapterClip getChapterclip() {
        return chapterclip;
    }

    public void setChapterclip(ChapterClip chapterclip) {
        this.chapterclip = chapterclip;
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
