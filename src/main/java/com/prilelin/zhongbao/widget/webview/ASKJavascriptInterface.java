/*
 * Stores a context, URL parameters and a callback Handler that are passed in at construction, and
 * defines no methods beyond its constructor.
 */
package com.prilelin.zhongbao.widget.webview;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

import com.prilelin.zhongbao.bean.WebUrlPara;

public class ASKJavascriptInterface {

    private WebUrlPara urlpara;
    private Context ctx;
    private Handler callback;
    private WebView webview;


    public ASKJavascriptInterface(Context c, WebUrlPara paras, Handler callback) {
        this.ctx = c;
        this.urlpara = paras;
        this.callback = callback;
    }


}
