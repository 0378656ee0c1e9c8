package com.prilelin.zhongbao.bean.usercenter;

import java.io.Serializable;

/**
 * One voice certification step: the tip shown above it and the text to read aloud.
 */
public class StepInfo implements Serializable {

    private String tip;
    /**
     * The text the user reads aloud; the tip only guides and is shown above it.
     */
    private String content;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
