/*
 * Shows a web page in an embedded WebView under a toolbar with back, close and reload buttons,
 * taking the address from a serialized parameter in the launching intent. dealBeforeInitView reads
 * that parameter, initView finds the views and configures the WebView, and dealAfterInitView fits
 * the toolbar, installs the navigation filter and then loads the page, so it must run after
 * initView. Page titles arrive on the chrome client and reach the title view through the callback
 * handler. Links to hosts outside the start page's domain open PayActivity, and links with non-web
 * schemes are handed to the system.
 */
package com.prilelin.zhongbao.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BaseMvpActivity;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.bean.WebUrlPara;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.gyf.immersionbar.ImmersionBar;

import java.net.URL;
import java.util.Locale;

public class BbcWebActivity extends BaseMvpActivity<MultiPresenter>  {
    /**
     * Filled from the intent's "para" extra; when it is null, initData loads nothing.
     */
    protected WebUrlPara urlpara=null;
    private View toolbar;
    private TextView text_title;
    private ImageView header_back;
    private ImageView header_close;
    private ImageView header_right;
    private WebView webview;
    private CommandHelper helper=null;
    /**
     * Built without a Looper argument, so it is bound to the thread that creates the activity.
     * Messages with what 10000005 carry the page title in obj.
     */
    public Handler callback = new Handler(){
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                //设置网页标题
                case 10000005:
                    text_title.setText(msg.obj.toString());
                    break;
            }
        }
    };
    @Override
    protected MultiPresenter createPresenter() {
        return new MultiPresenter<>(this);
    }
	
	    @Override
    public void dealBeforeInitView() {
        helper=new CommandHelper(this,callback);
        urlpara = (WebUrlPara) getIntent().getSerializableExtra("para");
    }

     @Override
    public void BeforeLayoutId() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bbcweb;
    }
	
	    @Override
    public void initView() {
        toolbar=findViewById(R.id.toolbar);
        text_title=(TextView)findViewById(R.id.center_title);
        header_back=(ImageView)findViewById(R.id.header_back);
        header_close=(ImageView)findViewById(R.id.header_close);
        header_right=(ImageView)findViewById(R.id.header_right);
        webview = (WebView) findViewById(R.id.webview);
        // JavaScript, DOM storage, databases and geolocation are all enabled, so scripted pages
        // that keep state in local storage keep working.
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT > 19) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        }
        webview.getSettings().setBlockNetworkImage(false);
        webview.getSettings().setDatabaseEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        // getDir creates the private "database" directory if it is missing, and that directory
        // then serves as the geolocation database path.
        String dir = this.getDir("database", Context.MODE_PRIVATE).getPath();
        webview.getSettings().setGeolocationEnabled(true);
        webview.getSettings().setGeolocationDatabasePath(dir);
        String mUserAgent= webview.getSettings().getUserAgentString();
        // Appends ";pyyapp;" to the default agent string instead of replacing it, so the stock
        // WebView identification is kept.
        mUserAgent+=";pyyapp;";
        webview.getSettings().setUserAgentString(mUserAgent);
        webview.setWebChromeClient(new WebChromeClient());
    }
	    @Override
    public void dealAfterInitView() {
        // Multi-window mode exists only from API 24. While it is active, toolbar placement is left
        // to onMultiWindowModeChanged.
        if (Build.VERSION.SDK_INT >= 24)
        {
            if (!this.isInMultiWindowMode())
            {
                //设置共同沉浸式样式
                ImmersionBar.setTitleBar(this,toolbar);
            }
        }
        else
        {
            //设置共同沉浸式样式
            ImmersionBar.setTitleBar(this,toolbar);
        }
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading (WebView view, WebResourceRequest request) {
                try {
                    Uri uri=request.getUrl();
                    URL oldpara= new URL(urlpara.getUrl());
                    URL newpara = new URL(uri.toString());
                    // Both hosts are lowercased so the comparison ignores case. With a start URL
                    // on m.example.com, a link to pay.m.example.com stays in this WebView because
                    // it ends with ".m.example.com". A link to example.com goes to PayActivity.
                    String oldhost = oldpara.getHost().toLowerCase(Locale.ROOT);
                    String newhost = newpara.getHost().toLowerCase(Locale.ROOT);
                    if(!(newhost.equals(oldhost) || newhost.endsWith("." + oldhost)))
                    {
                        Intent intent = new Intent();
                        intent.putExtra("url", uri.toString());
                        intent.setClass(BbcWebActivity.this, PayActivity.class);
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception ex) {
                    String scheme = request.getUrl().getScheme();
                    // A non-web scheme is sent to ACTION_VIEW, and true is returned even when no
                    // app can handle it, so the WebView never tries to load it. http and https
                    // fall through to the default.
                    if (scheme != null && !scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }

                // Same-domain links reach here. The default returns false, so the WebView loads
                // them in place.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        // Loading happens only here, after the WebViewClient is installed, so the first navigation
        // already passes through the filter.
        initData();
    }
	
  @Override
  public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (isInMultiWindowMode){
            // The cast requires the toolbar's parent to be a FrameLayout. In multi-window mode the
            // toolbar moves up by the status bar height through a negative top margin. On leaving
            // that mode, ImmersionBar sets the layout again.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
            params.topMargin = -DisplayUtility.getStatusBarHeight(this);
            toolbar.setLayoutParams(params);
        }else {
            //设置共同沉浸式样式
            ImmersionBar.setTitleBar(this,toolbar);
        }
    }

    @Override
    protected void initData() {
        // Nothing is loaded when the parameter or its URL is null or empty.
        if(urlpara==null)
            return;
        if(StringUtility.isNullOrEmpty(urlpara.getUrl()))
            return;
        webview.loadUrl(urlpara.getUrl());
    }

    @Override
    public void initListener() {
        header_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The back button walks the page history first. It closes the activity only when no
        // history is left and CanClose agrees.
        header_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(webview.canGoBack())
                {
                    webview.goBack();
                }
                else
                {
                    if(CanClose())
                        {
                            finish();
                        }

                }
            }
        });
        header_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        header_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Reloads the parameter's current URL, which can differ from the URL loaded at
               // start.
               Reload();
            }
        });
    }

    @Override
    public void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f)
                .navigationBarColor(R.color.white_color).navigationBarDarkIcon(true).keyboardEnable(false).init();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy, and the field is set to null so that Reload
        // returns early afterwards.
        if (null != webview) {
            webview.removeAllViews();
            try {
                webview.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            webview = null;
        }
    }
	
	/**
	 * Forwards page titles and decides how geolocation prompts and script dialogs are handled.
	 */
	public class  WebChromeClient extends android.webkit.WebChromeClient
    {
        @Override
        public void onReceivedTitle(WebView webView, String s)
        {
            super.onReceivedTitle(webView, s);
            // The title is forwarded only when the parameter asks for it. It is posted to the
            // handler rather than set directly.
            if(urlpara.getUpdateTitleWhenLoad())
            {
                if (callback != null) {
                    Message m = new Message();
                    m.what = 10000005;
                    m.obj = s;
                    callback.sendMessage(m);
                }
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
        {
            // The page gets the location only when the user allows it, and only this once.
            new AlertDialog.Builder(BbcWebActivity.this)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
                    .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false))
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Alerts are confirmed at once without being shown; returning true tells the WebView
            // the dialog is handled, so the script resumes.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // Confirm dialogs keep the WebView's default handling.
            return super.onJsConfirm(view, url, message, result);
        }
    }
	
	 //是否能关闭
    public Boolean CanClose()
    {
        // Always allows closing here. The method is public and the class is not final, so a
        // subclass can override it to block closing.
        return true;
    }

    private Boolean CheckCanFinish()
    {
        // Finishes when closing is allowed, and returns whether it did.
        if(CanClose())
        {
            finish();
            return true;
        }
        return false;
    }

    private void Reload()
    {
        try
        {
            if(webview==null)
                return;
            // A failed load is tried once more, and any exception from the retry is caught and
            // printed by the outer block.
            try
            {
                webview.loadUrl(urlpara.getCurrentUrl());
            }
            catch (Exception e)
            {
                webview.loadUrl(urlpara.getCurrentUrl());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The hardware back key follows the same history-then-close rule as the toolbar button.
        // Returning true consumes it, so the default finish never runs.
        if(keyCode==KeyEvent.KEYCODE_BACK)
        {
            if(webview.canGoBack())
            {
                webview.goBack();
            }
            else
            {
                if(CanClose())
                {
                    finish();
                }

            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The base contract's loading and error callbacks do nothing in this activity.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable e) {

    }
}
