/*
 * Launches other activities from an Activity: either the caller's Intent or a new one is pointed
 * at the target class with setClass and started, plainly or for a result keyed by requestCode.
 */
package com.prilelin.zhongbao.utility;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;

/**
 * 跳转项目工具类
 */
public class TurnToActivityUtility {

    /**
     * 跳转下一页面
     *
     * @param context
     * @param intent
     * @param class1
     */
    public static void turnToActivty(Activity context, Intent intent, Class class1) {
        // setClass replaces any component already on the passed intent; its extras and flags are
        // kept.
        intent.setClass(context, class1);
        context.startActivity(intent);
    }

    public static void turnToActivtyForResultIntent(Activity context, Class class1, Intent intent, int requestCode) {
        intent.setClass(context, class1);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 带返回结果跳转，可携带bean参数
     *
     * @param context
     * @param bean
     * @param class1
     * @param requestCode
     */
    public static void turnToActivtyForResult(Activity context, Serializable bean, Class class1, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, class1);
        if (bean != null) {
            // The bean travels under the key "bean", which the target activity must use to read
            // it.
            intent.putExtra("bean", bean);
        }

        context.startActivityForResult(intent, requestCode);
    }
}
