// Stand-in replacement for Umeng's common SDK (com.umeng.commonsdk.UMConfigure), which no registry
// serves. Written from the app's calls: setLogEnabled, preInit, init and DEVICE_TYPE_PHONE. It
// sends nothing anywhere: it only keeps what it was given.
package com.umeng.commonsdk;

import android.content.Context;

/**
 * The analytics set-up: keeps the log switch, the app key, the channel and the device type.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;
    private static boolean preInitialized;
    private static boolean initialized;
    private static String appKey;
    private static String channel;
    private static int deviceType;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String appkey, String channelName) {
        appKey = appkey;
        channel = channelName;
        preInitialized = true;
    }

    /**
     * Only keeps the values it is given, unlike Umeng's own init, which starts its SDK with the
     * context.
     */
    public static void init(Context context, String appkey, String channelName, int type, String pushSecret) {
        appKey = appkey;
        channel = channelName;
        deviceType = type;
        initialized = true;
    }
}
