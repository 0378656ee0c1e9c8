package com.prilelin.zhongbao.bean.usercenter;

import java.io.Serializable;

/**
 * One question and its answer; expand is the open state of the row, set by the app, not the
 * server.
 */
public class QaInfo implements Serializable {

    private String q;
    private String a;
    /**
     * False after parsing, so every row starts closed until the app opens it.
     */
    private boolean expand;

    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    /**
     * A getExpand getter still maps to the property expand.
     */
    public boolean getExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
