package com.prilelin.zhongbao.bean.tongji;

import java.io.Serializable;

/**
 * One book category of the free copyright page; select marks the category whose tab is highlighted
 * and is set by the app, not the server.
 */
public class CategorysInfo implements Serializable {

    /**
     * Kept as the string the server sends.
     */
    private String categoryid;
    private String categoryname;
    /**
     * Not part of the server reply, so it is false after parsing until the app marks a tab.
     */
    private boolean select;

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
