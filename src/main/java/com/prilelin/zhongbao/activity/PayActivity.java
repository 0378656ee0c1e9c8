package com.prilelin.zhongbao.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a page of another host that BbcWebActivity hands over in the "url" extra (a payment page,
 * for one). Web links inside it stay in this WebView, app links open their app; back goes back in the page history first.
 */
public class PayActivity extends Activity {
    private WebView webview;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webview = new WebView(this);
        setContentView(webview);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Payment pages end in app links (weixin://, alipays://...): those go to the app
                // that handles them; web links stay here.
                Uri uri = request.getUrl();
                String scheme = uri.getScheme();
                // Returning false lets the WebView load the web link itself.
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    // With no app for the scheme, the link is dropped and the page stays where it
                    // was.
                    e.printStackTrace();
                }
                // True for every non-web link, so the WebView never tries to load a scheme it
                // cannot show.
                return true;
            }
        });
        String url = getIntent().getStringExtra("url");
        // Without a url extra, the activity shows an empty WebView.
        if (url != null) {
            webview.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // This activity created the WebView, so it destroys it before its own teardown.
        webview.destroy();
        super.onDestroy();
    }
}
