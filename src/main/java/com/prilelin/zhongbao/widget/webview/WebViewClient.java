/*
 * A WebViewClient that records the current page URL in a shared WebUrlPara and tracks load outcome
 * through flags. It also decides how clicked links open. Web and file links either open in a new
 * DiscoverWebActivity or load in the same view, depending on the link open type. Any other scheme
 * is handed to the system as an ACTION_VIEW intent.
 */
package com.prilelin.zhongbao.widget.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import com.prilelin.zhongbao.activity.DiscoverWebActivity;
import com.prilelin.zhongbao.bean.WebUrlPara;

public class WebViewClient extends android.webkit.WebViewClient {

    private WebUrlPara urlpara;
    private Context ctx;
    private Handler clientHandler;
    /**
     * Set by onReceivedError and cleared by the next onPageStarted that is not skipped.
     */
    private Boolean isneterror = false;
    private String urltype="";
    private boolean isSuccess = false;
    private boolean isError = false;
    private View mErrorView;
    boolean mIsErrorPage;
    public Handler getClientHandler() {
        return clientHandler;
    }
    public void setClientHandler(Handler clientHandler) {
        this.clientHandler = clientHandler;
    }

    public WebViewClient(Context c, WebUrlPara paras){
        ctx=c;
        urlpara=paras;
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // While an error is flagged, an asset page starting returns early, so both the flag and
        // the last recorded URL stay as they were.
        if (isneterror&&url.contains("file:///android_asset/")) return;
        if(!url.contains("file:///android_asset/")){
            // Asset pages are never recorded, so the current URL stays that of the last page that
            // is not an asset.
            urlpara.setCurrentUrl(url);
        }
        isneterror=false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        try {
            // A load counts as successful only if no error was flagged during it. isError is then
            // cleared for the next load.
            if (isError == false) {
                isSuccess = true;
            }
            isError = false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        isneterror=true;
        showErrorPage();


    }


    /**
     * Sets the failure state that the next onPageFinished reads.
     */
    protected void showErrorPage() {
        isError = true;
        isSuccess = false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String inputurl) {
        String url = inputurl.trim();
        if (url.contains("window.")) return false;

        //监理连接是否打开新窗口
        boolean isOtherScheme=false;
        try {
            int j = url.indexOf(":");
            if (j>0) {
                String s = url.substring(0, j);
                if (s.equalsIgnoreCase("http") || s.equalsIgnoreCase("https")||s.equalsIgnoreCase("file"))
                    isOtherScheme=false;
                else
                    isOtherScheme=true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!isOtherScheme) {
                // Blank opens a new DiscoverWebActivity with a fresh WebUrlPara that holds only
                // the URL.
                if (urlpara.getLinkOpenType() == WebUrlPara.LinkOpenTypeEnum.Blank){
                    Intent intent = new Intent(ctx, DiscoverWebActivity.class);
                    WebUrlPara para = new WebUrlPara();
                    para.setUrl(url);
                    intent.putExtra("para", para);
                    ctx.startActivity(intent);
                }
                else {
                    view.loadUrl(url);
                }
                return true;
            } else {
                // If no app can handle the intent, startActivity throws, and the exception is
                // caught below.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                ctx.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every path after the "window." check returns true, so the WebView never loads those URLs
        // itself, even when opening them failed.
        return true;
    }


}
