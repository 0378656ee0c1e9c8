/*
 * Plain serializable holder with a getter and setter per field and no checks, so whatever the
 * status code means is applied by the code that reads it.
 */
package com.prilelin.zhongbao.bean.usercenter;

import java.io.Serializable;

/**
 * The user's identity certification: its status ("-1" none, "0" under review, "1" passed, "2"
 * refused), the server's message, and the identity and bank details.
 */
public class UserIdentityInfo implements Serializable {

    /**
     * Held as a string, so callers must compare it with the quoted codes, e.g. "1".equals(status),
     * not as an int; a reply without it leaves the field at its default null.
     */
    private String identitystatus;
    private String identitymessage;
    private String realname;
    /**
     * Identity and account numbers are strings too, so long digit runs keep every digit and any
     * leading zero instead of overflowing a numeric type.
     */
    private String identityno;
    private String bankuser;
    private String bankname;
    private String bankaccount;

    public String getIdentitystatus() {
        return identitystatus;
    }

    public void setIdentitystatus(String identitystatus) {
        this.identitystatus = identitystatus;
    }

    public String getIdentitymessage() {
        return identitymessage;
    }

    public void setIdentitymessage(String identitymessage) {
        this.identitymessage = identitymessage;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIdentityno() {
        return identityno;
    }

    public void setIdentityno(String identityno) {
        this.identityno = identityno;
    }

    public String getBankuser() {
        return bankuser;
    }

    public void setBankuser(String bankuser) {
        this.bankuser = bankuser;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBankaccount() {
        return bankaccount;
    }

    public void setBankaccount(String bankaccount) {
        this.bankaccount = bankaccount;
    }
}
