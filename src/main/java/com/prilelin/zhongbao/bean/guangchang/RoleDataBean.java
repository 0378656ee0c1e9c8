/*
 * Holds one selectable voice option: a sex code, its display name and a selected flag, each stored
 * and returned unchanged by its accessor pair.
 */
package com.prilelin.zhongbao.bean.guangchang;

import java.io.Serializable;

public class RoleDataBean implements Serializable {

    private String voicesex;
    private String sexname;
    /**
     * A primitive, so a fresh instance reports false, not null, until setIsselect runs.
     */
    private boolean isselect;

    public String getVoicesex() {
        return voicesex;
    }

    public void setVoicesex(String voicesex) {
        this.voicesex = voicesex;
    }

    public String getSexname() {
        return sexname;
    }

    public void setSexname(String sexname) {
        this.sexname = sexname;
    }

    public boolean isIsselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }
}
