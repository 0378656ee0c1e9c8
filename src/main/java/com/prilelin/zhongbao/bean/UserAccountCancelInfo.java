/*
 * Serializable holder for one account-cancellation status, kept as a string code so it is compared
 * as text, not as a number.
 */
package com.prilelin.zhongbao.bean;

import java.io.Serializable;

public class UserAccountCancelInfo implements Serializable {
    private String cancelstatus; //注销状态（0表示不处理，1表示已注销，2表示注销中）

    public String getCancelstatus() {
        return cancelstatus;
    }

    public void setCancelstatus(String cancelstatus) {
        this.cancelstatus = cancelstatus;
    }
}
