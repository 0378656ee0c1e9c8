/*
 * Records which kind of input device is in use and its name, with defaults for the unknown case.
 */
package com.prilelin.zhongbao.bean;

/**
 *  @description: 配音设备信息
 */

public class DubDeviceInfo {

    public enum DubDeviceTypeEnum {builtinmic, usbmic, unknow}

    private DubDeviceTypeEnum dubdevicetype=DubDeviceTypeEnum.unknow;
    private String dubdevicename="none";

    public DubDeviceTypeEnum getDubdevicetype() {
        return dubdevicetype;
    }

    public void setDubdevicetype(DubDeviceTypeEnum dubdevicetype) {
        this.dubdevicetype = dubdevicetype;
    }

    public String getDubdevicename() {
        return dubdevicename;
    }

    public void setDubdevicename(String dubdevicename) {
        this.dubdevicename = dubdevicename;
    }

    @Override
    public String toString() {
        // Joins type and name with an underscore; a fresh instance gives unknow_none, and a usbmic
        // named X gives usbmic_X.
        return getDubdevicetype()+"_"+getDubdevicename();
    }
}
