package com.prilelin.zhongbao.utility;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Device facts shown on the about page.
 */
public class DeviceUtility {

    /**
     * A stable id for this device and app signing key (ANDROID_ID); it needs no phone permission.
     */
    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
