package com.prilelin.zhongbao.interfaces;

import com.prilelin.zhongbao.bean.DubDeviceInfo;

import java.io.File;

/**
 * 录音文件回调接口类
 */
public interface RecordDataCallback {
    /**
     *
     * @param recordfile 录音文件
     * @param dubDeviceInfo 配音设备信息
     */
    void onrecordsuccess(File recordfile, DubDeviceInfo dubDeviceInfo);

    /**
     * 重新获取录音权限
     */
    void onrecordpermission();
}
