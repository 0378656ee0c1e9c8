/*
 * Application base that holds process-wide state: the logged-in user, a pending RecomBean, the
 * WebView cache mode, app settings and a share flag, all reached through the static instance set
 * in onCreate. It registers lifecycle callbacks that record the most recently resumed Activity in
 * TopContext and log pauses, stops and starts. The user is cached in uinfo and mirrored to
 * LocalData: SetUserInfo writes both, and GetUserInfo fills the cache lazily and never returns
 * null. Subclasses supply per-build values such as the base URL, keys and agreement texts through
 * abstract getters.
 */
package com.prilelin.zhongbao.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;

import com.prilelin.zhongbao.bean.AppSettingInfo;
import com.prilelin.zhongbao.bean.RecomBean;
import com.prilelin.zhongbao.bean.usercenter.UserInfo;
import com.prilelin.zhongbao.utility.db.LocalData;
import com.zlw.main.recorderlib.RecordManager;

public abstract class CustumApplication extends Application {
    private String TAG = CustumApplication.class.getName();
    /**
     * Replaced on every onActivityResumed, so it holds whichever Activity resumed last. It is
     * static so that code without a Context can reach it.
     */
    public static Context TopContext = null;//当前activity
    /**
     * Assigned in onCreate. Before that, getInstance and getAppContext return null.
     */
    private static CustumApplication instance;
    /**
     * Holds one RecomBean handed from one screen to another. It keeps only the latest value passed
     * to setRecom.
     */
    private RecomBean recom = null;//统一传递跳转参数

    private String op = "";
    private Object oppara = "";

    /**
     * Public, so it can be read directly, but it may still be null until GetUserInfo has filled it
     * from LocalData.
     */
    public UserInfo uinfo = null;//当前登录的用户
    public SQLiteDatabase db = null;

    public RecordManager recordManager = null;

    private AppSettingInfo appSettingInfo = null;

    //webview的缓存模式
    private int webviewcachemode = WebSettings.LOAD_NO_CACHE;


    private boolean sharesuccess = false;


    public abstract boolean isopenagreement(Context context);

    public int count = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so the static accessors work for everything that runs later in startup.
        instance = this;
        RegisterActivityCallbacks();

        //初始化录音
        recordManager = RecordManager.getInstance();
    }

    public static CustumApplication getAppContext() {
        return instance;
    }

    private void RegisterActivityCallbacks() {
        // registerActivityLifecycleCallbacks exists only from API level 14, which is what this
        // guard checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
    }

    /**
     * As a field initializer, this runs when the object is constructed, before onCreate, so the
     * callbacks object already exists when it is registered.
     */
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityPaused(Activity activity) {
            Log.e(TAG, "onActivityPaused");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // This is the only callback that stores anything; the others just log or are empty.
            TopContext = activity; //记录当前activity
        }

        @Override
        public void onActivityStopped(Activity activity) {
            Log.e(TAG, "onActivityStopped");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            Log.e(TAG, "onActivityStarted");
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }
    };


    public abstract String GetAppData(Context ctx);

    public abstract String GetAppPrivate(Context ctx);

    public abstract String GetAppAgreement(Context ctx);

    //*******************************************************************************************************
    //通过context调用
    public abstract String GetApiVersionId(Context ctx);

    public abstract String GetMediaCode(Context ctx);

    public abstract String GetBaseUrl(Context ctx);

    public abstract String GetUmengKey(Context ctx);

    public abstract int GetDefaultCover(Context ctx);

    public abstract String GetWWYAppKey(Context ctx);

    public abstract String GetWWYAppSecret(Context ctx);

    //页面调用onresume()方法处理
    public void OnActivityResume(Context ctx) {
    }

    public void OnActivityPause(Context ctx) {
    }

    //*******************************************************************************************************

    public RecomBean getRecom() {
        return recom;
    }

    public void setRecom(RecomBean recom) {
        this.recom = recom;
    }


    public static CustumApplication getInstance() {
        return instance;
    }


    public void SetUserInfo(UserInfo userInfo) {
        // A null user, or one whose id is "0", is replaced by a new blank UserInfo, and that blank
        // object is also written to LocalData. So SetUserInfo(null) replaces the stored user in
        // memory and on disk.
        if (userInfo == null || userInfo.getUserid().equalsIgnoreCase("0")) {
            uinfo = new UserInfo();
            LocalData.getInstance(this).setUser(uinfo);
        } else {
            uinfo = userInfo;
            LocalData.getInstance(this).setUser(uinfo);
        }
    }

    public UserInfo GetUserInfo(Context ctx) {
        try {
            // Reads LocalData only when nothing is cached and the stored user exists with an id
            // other than "0". Any exception during the read is printed and swallowed, which leaves
            // uinfo unchanged.
            if (uinfo == null && LocalData.getInstance(ctx).getUser() != null && !LocalData.getInstance(ctx).getUser().getUserid().equalsIgnoreCase("0")) {
                uinfo = LocalData.getInstance(ctx).getUser();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns a new blank UserInfo instead of null, without caching it, so each call in the
        // logged-out case creates a fresh object.
        if (uinfo == null) {
            return new UserInfo();
        }
        return uinfo;
    }

    public int getWebviewcachemode() {
        return webviewcachemode;
    }

    public void setWebviewcachemode(int webviewcachemode) {
        this.webviewcachemode = webviewcachemode;
    }

    public AppSettingInfo getAppSettingInfo() {
        return appSettingInfo;
    }

    public void setAppSettingInfo(AppSettingInfo appSettingInfo) {
        this.appSettingInfo = appSettingInfo;
    }

    public boolean isSharesuccess() {
        return sharesuccess;
    }

    public void setSharesuccess(boolean sharesuccess) {
        this.sharesuccess = sharesuccess;
    }
}
