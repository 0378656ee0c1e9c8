/*
 * Wraps a WebView with a thin horizontal progress bar pinned to the top of the visible area and
 * wires in page-to-app communication. Callers construct the view, then call Init, which installs
 * the chrome client, the page client and the "ask" JavaScript object, all sharing the same Handler
 * and WebUrlPara. The chrome client drives the bar from load progress, forwards page titles to the
 * Handler, and turns JSON carried in JavaScript alert and confirm calls into RecomBean commands
 * for the CommandHelper. Scroll changes move the bar so it stays at the top of the viewport.
 */
package com.prilelin.zhongbao.widget.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.base.CustumApplication;
import com.prilelin.zhongbao.bean.RecomBean;
import com.prilelin.zhongbao.bean.WebUrlPara;

import org.json.JSONObject;

public class ProgressBarWebView extends WebView {

    private ProgressBar progressbar;
    /**
     * Shared with the page client and the JavaScript interface, so title messages and their events
     * arrive on one Handler.
     */
    private Handler callback;
    private WebUrlPara urlpara;//webview设置参数
    private Boolean isPullDownToRefresh = false;
    private Context ctx;
    private CommandHelper helper;

    public ProgressBarWebView(Context context) {
        super(context);
        // In the layout editor the setup is skipped, so the progress bar is never created there.
        if (isInEditMode()) return;

        ctx = context;

        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressbar.setProgressDrawable(this.ctx.getResources().getDrawable(
                R.drawable.progressbar_bg));
        // Five pixels tall, full width, at position (0,0); this constructor uses 5 while the XML
        // constructor uses 8. Index 0 makes the bar the first child.
        AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 5, 0, 0);
        progressbar.setLayoutParams(lp);
        addView(progressbar, 0);

    }

    public ProgressBarWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;

        ctx = context;
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressbar.setProgressDrawable(this.ctx.getResources().getDrawable(
                R.drawable.progressbar_bg));
        AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 8, 0, 0);
        progressbar.setLayoutParams(lp);
        addView(progressbar, 0);
    }

    /**
     * Must run before a page loads, because the chrome client reads urlpara and helper, which are
     * only set here.
     */
    public void Init(Context context, WebUrlPara paras, Handler callback, CommandHelper helper) {
        urlpara = paras;
        this.callback = callback;
        this.helper = helper;

        this.setWebChromeClient(new WebChromeClient());
        setwebview();

        this.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.getSettings().setJavaScriptEnabled(true); // enable javascript

        WebViewClient client = new WebViewClient(ctx, urlpara);
        client.setClientHandler(this.callback);
        this.setWebViewClient(client);

        // Mixed-content settings are applied only on API levels above 19.
        if (Build.VERSION.SDK_INT > 19) {
            this.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        this.getSettings().setBlockNetworkImage(false);

        // The cache mode comes from the application object, so ctx must belong to an app whose
        // application class is CustumApplication or this cast throws.
        CustumApplication app = (CustumApplication) ctx.getApplicationContext();
        //WebSettings.LOAD_DEFAULT: 默认的缓存使用模式，在不History（后退模式）的情况下，如果本地缓存不可用（过期）从网络上下载资源。
        //WebSettings.LOAD_CACHE_NORMAL 在History（后退模式）的情况下，如果本地缓存是可用的，会直接使用。
        //WebSettings.LOAD_CACHE_ONLY 不使用网络，只读取本地缓存数据。
        //WebSettings.LOAD_NO_CACHE 不使用缓存，只从网络获取数据(不包括过期但可以内存中继续剩留的)。
        //WebSettings.LOAD_CACHE_ELSE_NETWORK 只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        this.getSettings().setCacheMode(app.getWebviewcachemode());
        // Exposes the object to page scripts as the global "ask".
        addJavascriptInterface(new ASKJavascriptInterface(ctx, urlpara, this.callback), "ask");

        this.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
            }
        });

    }

    public class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {//获取网页标题
            super.onReceivedTitle(view, title);
            // Titles are forwarded only when the page parameters request it and a Handler was
            // given; the Handler tells this message apart by its what code.
            if (urlpara.getUpdateTitleWhenLoad()) {
                if (callback != null) {
                    Message newmsg = new Message();
                    newmsg.what = 10000005;
                    newmsg.obj = title;
                    callback.sendMessage(newmsg);
                }
            }


        }

        //回调方法提供当前进度给客户端，你可以选择在一个进度条中实现这个进度
        @Override
        public void onProgressChanged(WebView view, int progress) {

            // A value of 100 hides the bar; any lower value shows it again if hidden, so a new
            // load reporting 40 after a finished one makes the bar reappear at 40.
            if (progress == 100) {
                progressbar.setVisibility(GONE);
            } else {
                if (progressbar.getVisibility() == GONE) {
                    progressbar.setVisibility(VISIBLE);
                }
                progressbar.setProgress(progress);
            }
            super.onProgressChanged(view, progress);

        }

        /**
         * 解析Alert消息中的JSON指令并交给CommandHelper处理。
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            try {
                // The alert text must be a JSON object whose "wwy" value is itself a JSON string
                // holding "recom", "timestamp" and "token", and "recom" is again a JSON string
                // holding "text", "op" and "oppara".
                JSONObject json_recombatch = new JSONObject(message);
                String wwymsg = json_recombatch.getString("wwy");
                JSONObject json_recomm = new JSONObject(wwymsg);
                String recommmsg = json_recomm.getString("recom");
                // These values are unused, but fetching them makes a message missing either key
                // throw, so it never reaches the helper.
                json_recomm.getString("timestamp");
                json_recomm.getString("token");

                JSONObject recom = new JSONObject(recommmsg);
                String text = recom.getString("text");
                String op = recom.getString("op");
                String oppara = recom.getString("oppara");

                RecomBean bean = new RecomBean();
                bean.setRecomop(op);
                bean.setRecompara(oppara);
                bean.setRecomtext(text);
                helper.HandleOp(bean);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The alert is confirmed even when parsing fails, and returning true stops WebView
            // from showing its own dialog.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            // Same parsing as onJsAlert; because the result is always confirmed, a page's
            // confirm() call returns true without the user seeing a dialog.
            try {
                JSONObject json_recombatch = new JSONObject(message);
                String wwymsg = json_recombatch.getString("wwy");
                JSONObject json_recomm = new JSONObject(wwymsg);
                String recommmsg = json_recomm.getString("recom");
                json_recomm.getString("timestamp");
                json_recomm.getString("token");

                JSONObject recom = new JSONObject(recommmsg);
                String text = recom.getString("text");
                String op = recom.getString("op");
                String oppara = recom.getString("oppara");

                RecomBean bean = new RecomBean();
                bean.setRecomop(op);
                bean.setRecompara(oppara);
                bean.setRecomtext(text);
                helper.HandleOp(bean);

            } catch (Exception e) {
                e.printStackTrace();
            }
            result.confirm();
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(
                String origin, GeolocationPermissions.Callback callback) {
            // The page gets the location only when the user allows it, and only this once.
            new AlertDialog.Builder(ctx)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
                    .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false))
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    private void setwebview() {

        this.getSettings().setDatabaseEnabled(true);
        this.getSettings().setDomStorageEnabled(true);
        // Mode 0 is Context.MODE_PRIVATE, so geolocation data is kept in an app-private directory
        // named from "database".
        String path = ctx.getApplicationContext().getDir("database", 0).getPath();
        this.getSettings().setGeolocationEnabled(true);
        this.getSettings().setGeolocationDatabasePath(path);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Children of this view scroll with the content, so the bar is moved to the current scroll
        // offsets to keep it at the visible top.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressbar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressbar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Only stored here; the view itself never reads this flag.
     */
    public void setIsPullDownToRefresh(Boolean t) {
        this.isPullDownToRefresh = t;
    }

    public Boolean getIsPullDownToRefresh() {
        return isPullDownToRefresh;
    }

}
