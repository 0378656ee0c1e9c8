package com.prilelin.zhongbao.utility;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;

import com.prilelin.zhongbao.base.CustumApplication;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * App-wide helpers: query-style parameters, version and channel, input checks, the clipboard,
 * audio length and time text, opening WeChat.
 */
public class AppUtility {
    private static final String WEIXIN_PACKAGE = "com.tencent.mm";
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /**
     * Splits "a=1&b=2" on split into a map; each item is cut at its first '=', and an item
     * without '=' maps to "".
     */
    public static HashMap<String, String> GetPara(String str, String split) {
        HashMap<String, String> map = new HashMap<>();
        if (StringUtility.isNullOrEmpty(str)) {
            return map;
        }
        for (String item : str.split(Pattern.quote(split))) {
            if (item.length() == 0) {
                continue;
            }
            int pos = item.indexOf('=');
            if (pos >= 0) {
                map.put(item.substring(0, pos), item.substring(pos + 1));
            } else {
                map.put(item, "");
            }
        }
        return map;
    }

    public static String GetParaValue(Map<String, String> map, String key, String defaultvalue) {
        if (map == null || !map.containsKey(key) || map.get(key) == null) {
            return defaultvalue;
        }
        return map.get(key);
    }

    /**
     * The versionName of the installed package, or "" if it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The channel code the application reads from the manifest's "mediacode" meta-data.
     */
    public static String getMediaCode(Context context) {
        CustumApplication application = (CustumApplication) context.getApplicationContext();
        return application.GetMediaCode(context);
    }

    /**
     * An 11-digit mainland mobile number: 1, then 3-9, then nine digits.
     */
    public static boolean isMobilPhone(String phone) {
        return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone.trim());
    }

    public static boolean isEmail(String email) {
        return email != null && Pattern.matches("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$", email.trim());
    }

    /**
     * length letters and digits, such as "aB3dE9fG1h".
     */
    public static String getRandomString(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * Puts text on the clipboard and toasts message.
     */
    public static void copyStr(Context context, String text, String message) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        CustomToAst.ShowToast(context, message);
    }

    /**
     * The length of the audio or video file at path in milliseconds, 0 if it can't be read.
     */
    public static long getVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Milliseconds as "mm:ss", for example 65000 gives "01:05".
     */
    public static String formatDuration(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Seconds as "HH:mm:ss", for example 65 gives "00:01:05".
     */
    public static String getStringTime(int seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Starts WeChat; when it is not installed, says so and returns false.
     */
    public static boolean OpenWeixin(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WEIXIN_PACKAGE);
        if (intent == null) {
            CustomToAst.ShowToast(context, "您还没有安装微信，请先安装微信客户端");
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
