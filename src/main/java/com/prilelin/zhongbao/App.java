/*
 * Supplies the base application class with this app's settings. Most values are string resources
 * read through the given Context. The media code comes from the package's manifest meta-data. The
 * default cover and agreement flag are fixed values.
 */
package com.prilelin.zhongbao;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.prilelin.zhongbao.base.CustumApplication;

public class App extends CustumApplication {
    @Override
    public String GetWWYAppKey(Context context) {
        return context.getResources().getString(R.string.appkey);
    }

    @Override
    public String GetWWYAppSecret(Context context) {
        return context.getResources().getString(R.string.appsecret);
    }

    @Override
    public String GetBaseUrl(Context context) {
        return context.getResources().getString(R.string.base_url);
    }

    @Override
    public String GetApiVersionId(Context context) {
        return context.getResources().getString(R.string.apiversionid);
    }

    /**
     * Reads the "mediacode" entry from the application's manifest meta-data. If the package lookup
     * fails or there is no meta-data bundle, the exception is printed and the empty string is
     * returned. A bundle without the key yields null instead.
     */
    @Override
    public String GetMediaCode(Context context) {
        String code = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            code = appInfo.metaData.getString("mediacode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    @Override
    public String GetUmengKey(Context context) {
        return context.getResources().getString(R.string.umengkey);
    }

    @Override
    public String GetAppAgreement(Context context) {
        return context.getResources().getString(R.string.appagreement);
    }

    @Override
    public String GetAppPrivate(Context context) {
        return context.getResources().getString(R.string.appprivate);
    }

    @Override
    public String GetAppData(Context context) {
        return context.getResources().getString(R.string.appdata);
    }

    @Override
    public int GetDefaultCover(Context context) {
        return 0;
    }

    @Override
    public boolean isopenagreement(Context context) {
        return true;
    }
}
