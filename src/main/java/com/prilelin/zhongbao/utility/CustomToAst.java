package com.prilelin.zhongbao.utility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts that may be requested from any thread: the toast is always shown from the main
 * looper.
 */
public class CustomToAst {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void ShowToast(Context context, final String message) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
