/*
 * Bundles the settings for one page: a ConcatDataInfo object and a list of CategorysInfo entries.
 * Both start null, and setCategorys keeps the passed list reference itself, so later changes to
 * that list show through getCategorys.
 */
package com.prilelin.zhongbao.bean.tongji;

import java.io.Serializable;
import java.util.List;

public class FreeCopyrightPageConfigData implements Serializable{

    private ConcatDataInfo concatdata;
    private List<CategorysInfo> categorys;

    public List<CategorysInfo> getCategorys() {
        return categorys;
    }

    public void setCategorys(List<CategorysInfo> categorys) {
        this.categorys = categorys;
    }

    public ConcatDataInfo getConcatdata() {
        return concatdata;
    }

    public void setConcatdata(ConcatDataInfo concatdata) {
        this.concatdata = concatdata;
    }
}
