package com.prilelin.zhongbao.bean.guangchang;

import java.io.Serializable;

/**
 * One notice shown in the square's rolling notice bar.
 */
public class NoticeDataBean implements Serializable {

    /**
     * Only the title is kept; other notice fields in the reply are not mapped.
     */
    private String noticetitle;

    public String getNoticetitle() {
        return noticetitle;
    }

    public void setNoticetitle(String noticetitle) {
        this.noticetitle = noticetitle;
    }
}
