/*
 * Serializable record of one day's dubbing counts, total, passed review and rejected, together
 * with the date, all as strings.
 */
package com.prilelin.zhongbao.bean;

import java.io.Serializable;

public class UserTodayBubDataInfo implements Serializable {
    /**
     * Counts are strings, and nothing here checks that passed plus rejected stays within the
     * total.
     */
    private String totaldubcnt; //配音总数
    private String dubtime; //配音日期
    private String auditdubcnt; //听评通过，
    private String rejectdubcnt; //听评驳回

    public String getTotaldubcnt() {
        return totaldubcnt;
    }

    public void setTotaldubcnt(String totaldubcnt) {
        this.totaldubcnt = totaldubcnt;
    }

    public String getDubtime() {
        return dubtime;
    }

    public void setDubtime(String dubtime) {
        this.dubtime = dubtime;
    }

    public String getAuditdubcnt() {
        return auditdubcnt;
    }

    public void setAuditdubcnt(String auditdubcnt) {
        this.auditdubcnt = auditdubcnt;
    }

    public String getRejectdubcnt() {
        return rejectdubcnt;
    }

    public void setRejectdubcnt(String rejectdubcnt) {
        this.rejectdubcnt = rejectdubcnt;
    }
}
