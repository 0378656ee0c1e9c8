/*
 * Shows a web page inside a ProgressBarWebView under a custom toolbar. dealBeforeInitView reads
 * the WebUrlPara from the intent extra "para" and builds a CommandHelper around the callback
 * Handler. dealAfterInitView then sets up the immersive title bar, and initData passes the
 * parameters, the handler and the helper to the web view before it loads the start URL. The web
 * view reports back through callback, which reacts to a single message code by showing msg.obj as
 * the title. The toolbar back button and the hardware back key follow one rule: go back in web
 * history first, and finish only when no history is left and CanClose allows it.
 */
package com.prilelin.zhongbao.activity;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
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
import com.prilelin.zhongbao.widget.webview.ProgressBarWebView;
import com.gyf.immersionbar.ImmersionBar;

public class DiscoverWebActivity extends BaseMvpActivity<MultiPresenter> {
    private View toolbar;
    private TextView text_title;
    private ImageView header_back,header_close,header_right;
    private ProgressBarWebView webview;
    // 当前网站的url 参数
    protected WebUrlPara urlpara = null;
    /**
     * Created before the views exist and handed to the web view in initData, together with the
     * same callback handler.
     */
    private CommandHelper helper = null;
    @Override
    public void BeforeLayoutId() {

    }
    @Override
    public void dealBeforeInitView() {
        // callback is a field initialised when the activity is constructed, so it is already
        // non-null here even though its declaration comes later in the class.
        this.helper=new CommandHelper(this,callback);
        this.urlpara= (WebUrlPara)getIntent().getSerializableExtra("para");
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }
    @Override
    public void initView() {
        toolbar=findViewById(R.id.toolbar);
        text_title=findViewById(R.id.center_title);
        header_back=findViewById(R.id.header_back);
        header_close=findViewById(R.id.header_close);
        header_right=findViewById(R.id.header_right);
        webview=findViewById(R.id.webview);
    }
    @Override
    public void dealAfterInitView() {
        // isInMultiWindowMode exists only from API 24, so older devices always take the immersive
        // branch.
        if (Build.VERSION.SDK_INT>=24) {
            //设置沉浸式顶部样式（多页面分屏下)
            if (!isInMultiWindowMode()) {
                ImmersionBar.setTitleBar(this, toolbar);
            }
        }else{
            //设置沉浸式顶部样式
            ImmersionBar.setTitleBar(this, toolbar);
        }
        initData();
    }
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (isInMultiWindowMode) {
            //分屏窗口下定义toolbar上偏移
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
            // With a 24 px status bar this sets topMargin to -24, moving the toolbar up by exactly
            // the status bar height.
            lp.topMargin = -DisplayUtility.getStatusBarHeight(this);
            toolbar.setLayoutParams(lp);
        } else {
            //全屏下设置沉浸式顶部样式
            ImmersionBar.setTitleBar(this, toolbar);
        }
    }

    protected void initData() {
        // Without parameters the web view is never initialised and no page loads.
        if (this.urlpara==null) return;
        //初始化webview
        webview.Init(this,urlpara,callback,helper);
        // Init runs even when the URL is null or empty, so the view is configured but stays blank.
        if (StringUtility.isNullOrEmpty(this.urlpara.getUrl()))return;
        //显示默认url
        webview.loadUrl(this.urlpara.getUrl());
    }
    @Override
    public void showLoading() {

    }
    @Override
    public void hideLoading() {

    }
    @Override
    public void onError(Throwable e) {

    }
    @Override
    public void initListener() {
        /*
         * 返回按钮点击事件
         */
        header_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Steps back through web history before closing; finish happens only when there is no
        // earlier page and CanClose returns true.
        header_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (webview.canGoBack()) {
                    webview.goBack(); // goBack()表示返回WebView的上一页面
                } else {
                    if (CanClose() == true) {
                        finish();
                    }
                }
            }
        });
        // Closes at once, whatever the web history holds.
        header_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // Reloads from urlpara's current URL through Reload.
        header_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Reload();
            }
        });
    }


    /**
     * 处理公用消息
     */
    public Handler callback=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only what == 10000005 is handled, and its obj becomes the title text through
            // toString; every other code is ignored.
            switch(msg.what){
                //设置webview标题
                case 10000005:
                    text_title.setText(msg.obj.toString());
                    break;
            }
        }
    };

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).
                statusBarDarkFont(true, 0.2f).
                navigationBarColor(R.color.white_color).
                navigationBarDarkIcon(true).
                keyboardEnable(false).init();
    }

    @Override
    protected void onDestroy() {
        // The base teardown runs first, then the web view loses its child views and is destroyed.
        // A failure in destroy is only logged, and nulling the field makes Reload's null check
        // stop any later reload.
        super.onDestroy();
        // 销毁webview
        if (webview!=null){
            webview.removeAllViews();
            try{webview.destroy();}catch (Exception e){e.printStackTrace();}
            webview = null;
        }
    }
    @Override
    protected MultiPresenter createPresenter() {
        // Returns a MultiPresenter with no child presenters; this screen makes no presenter
        // requests of its own.
        return new MultiPresenter<>(this);
    }




    /*
     * 用户是否可以关闭当前webview界面（返回true：直接关闭界面，否则例外处理）
     */
    public Boolean CanClose(){
        // Always true here, so back navigation always finishes once history is exhausted; a
        // subclass can override it to keep the screen open.
        return true;
    }



    /*
     * 检测是否是可以关闭界面
     */
    private Boolean CheckCanFinish(){
        // Finishes and returns true when CanClose allows it, otherwise leaves the screen open and
        // returns false.
        if (CanClose()==true){
            finish();
            return true;
        }
        return false;
    }




    /*
     * 重新加载当前界面(定位到当前有效的url进行重新加载)
     */
    private void Reload(){

        try{
            // Returns silently once onDestroy has nulled the web view; any exception during the
            // reload is caught and printed.
            if (webview==null) return;

            try{
                webview.loadUrl(urlpara.getCurrentUrl());
            }catch (Exception e){
                webview.loadUrl(urlpara.getCurrentUrl());
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }




    /*
     * 处理系统安卓返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same rule as the toolbar back button: web history first, then CanClose.
            if (webview.canGoBack()) {
                webview.goBack(); // goBack()表示返回WebView的上一页面
            } else {
                if (CanClose()==true){
                    finish();
                }
            }
            // Back is always consumed, even when CanClose refuses, so the system never closes
            // the screen itself.
            return true;
        } else {
            // Keys other than back keep the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }

}
