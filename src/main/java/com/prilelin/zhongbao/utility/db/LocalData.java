/*
 * Keeps the signed-in user's profile and a few app flags and counters in one private
 * SharedPreferences file, reached through a lazily created shared instance. getInstance builds
 * that instance from the first Context it receives, and later calls return the same object
 * whatever context they pass. Each setter opens an editor, writes its keys and calls commit, which
 * writes to disk before returning; each getter reads back with a fixed default for keys that were
 * never written.
 */
package com.prilelin.zhongbao.utility.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.prilelin.zhongbao.bean.usercenter.UserInfo;

public class LocalData {
    private static final String RESOURCE = "prilelin";
    private static final String IS_FIRST_OPEN = "isfirstopen";
    private static final String IS_FIRST_OPEN_COPYRIGHT = "isfirstopencopyright";
    private static final String WRITE_PERMISSION_KEY = "writepermission";
    public final static String RECOMMEND = "recommend";
    /**
     * Created on the first getInstance call and kept for the life of the process; only the
     * SharedPreferences handle is stored, not the Context.
     */
    private static LocalData accessor;

    /**
     * Handle to the single "prilelin" file; user fields, flags and counters all share it, so two
     * setters using the same key name would overwrite each other.
     */
    public final SharedPreferences RES_TYPE_LIST;

    private LocalData(Context context) {
        RES_TYPE_LIST = context.getSharedPreferences(RESOURCE, Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context opens the file; a later call with a different context still
     * receives the existing instance.
     */
    public static LocalData getInstance(Context context) {
        if (accessor == null) {
            accessor = new LocalData(context);
        }
        return accessor;
    }


    /**
     * All eight fields go into one editor, so a single commit writes them together and the method
     * returns true only when that write succeeded. If user is null, the NullPointerException is
     * caught and false is returned with nothing written.
     */
    public boolean setUser(UserInfo user) {
        boolean result = false;
        try {
            SharedPreferences.Editor editor = RES_TYPE_LIST.edit();
            editor.putString("userid", user.getUserid());
            editor.putString("nickname", user.getNickname());
            editor.putString("headimg", user.getHeadimg());
            editor.putString("isvip", user.getIsvip());
            editor.putString("regtime", user.getRegtime());
            editor.putString("userhash", user.getUserhash());
            editor.putString("issoundcert", user.getIssoundcert());
            editor.putString("hastrypass", user.getHastrypass());
            result = editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Missing keys come back as empty strings, except userid, which defaults to "0", so a fresh
     * install yields a user with id "0". If a key holds a non-string value, getString throws
     * ClassCastException, which is caught after the earlier fields are already set, so the user
     * comes back partly filled.
     */
    public UserInfo getUser() {
        UserInfo user = new UserInfo();
        try {
            user.setUserid(RES_TYPE_LIST.getString("userid", "0"));
            user.setNickname(RES_TYPE_LIST.getString("nickname", ""));
            user.setHeadimg(RES_TYPE_LIST.getString("headimg", ""));
            user.setIsvip(RES_TYPE_LIST.getString("isvip", ""));
            user.setRegtime(RES_TYPE_LIST.getString("regtime", ""));
            user.setUserhash(RES_TYPE_LIST.getString("userhash", ""));
            user.setIssoundcert(RES_TYPE_LIST.getString("issoundcert", ""));
            user.setHastrypass(RES_TYPE_LIST.getString("hastrypass", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    public boolean setAutoLogin(boolean auto) {
        SharedPreferences.Editor editor = RES_TYPE_LIST.edit();
        editor.putBoolean("autologin", auto);
        return editor.commit();
    }

    /**
     * A null argument throws NullPointerException while unboxing for putBoolean; the commit result
     * is discarded.
     */
    public void setIsFirstOpen(Boolean isopen) {
        RES_TYPE_LIST.edit()
                .putBoolean(IS_FIRST_OPEN, isopen)
                .commit();
    }

    /**
     * Defaults to true, so a device that has never called setIsFirstOpen reports a first open.
     */
    public Boolean getIsFirstOpen() {
        return RES_TYPE_LIST.getBoolean(IS_FIRST_OPEN, true);
    }

    public void setCopyRightOpen(Boolean isopen) {
        RES_TYPE_LIST.edit()
                .putBoolean(IS_FIRST_OPEN_COPYRIGHT, isopen)
                .commit();
    }

    /**
     * Stored under its own key, separate from IS_FIRST_OPEN, and likewise reads as true until
     * something is committed.
     */
    public Boolean getCopyRightOpen() {
        return RES_TYPE_LIST.getBoolean(IS_FIRST_OPEN_COPYRIGHT, true);
    }

    /**
     * Auto-login reads as on until setAutoLogin(false) has been committed.
     */
    public boolean getAutoLogin() {
        return RES_TYPE_LIST.getBoolean("autologin", true);
    }

    public void setWritePermissionState(int stat) {
        RES_TYPE_LIST.edit()
                .putInt(WRITE_PERMISSION_KEY, stat)
                .commit();
    }
    /**
     * Returns 0 until setWritePermissionState has stored a value; the meaning of other numbers is
     * left to callers.
     */
    public Integer gettWritePermissionState() {
       return RES_TYPE_LIST.getInt(WRITE_PERMISSION_KEY,0);
    }

    /**
     * RECOMMEND is public, so code outside this class can read or write the same key directly
     * through RES_TYPE_LIST.
     */
    public void setRecommend(int recommend) {
        RES_TYPE_LIST.edit()
                .putInt(RECOMMEND, recommend)
                .commit();
    }
    /**
     * Reads 0 when no value has been stored yet.
     */
    public Integer getRecommend() {
        return RES_TYPE_LIST.getInt(RECOMMEND,0);
    }

}
