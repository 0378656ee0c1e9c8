package com.prilelin.zhongbao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a dub role search: the total number of matches and the roles on this page.
 */
public class SearchDubListBean implements Serializable {

    /**
     * A string, not a number, so parse it before doing arithmetic; it counts all matches, not just
     * this page.
     */
    private String total;
    private List<DubIndexListInfo> data;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<DubIndexListInfo> getData() {
        return data;
    }

    public void setData(List<DubIndexListInfo> data) {
        this.data = data;
    }
}
