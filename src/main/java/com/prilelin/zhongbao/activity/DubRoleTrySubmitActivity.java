/*
 * Shows a screen with a fixed title and a message passed in the intent extra "message"; both the
 * back area and the continue button simply finish the activity. The message is read before the
 * layout is set and written to tv_message only on the first window focus, through initData.
 */
package com.prilelin.zhongbao.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BaseMvpActivity;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.gyf.immersionbar.ImmersionBar;

public class DubRoleTrySubmitActivity extends BaseMvpActivity<MultiPresenter> {

    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.center_title)
    TextView center_title;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.tv_jxpy)
    TextView tv_jxpy;

    /**
     * Guards onWindowFocusChanged so the message is written once, not on every refocus.
     */
    private Boolean isload = true;
    private String message = "";

    @Override
    public void BeforeLayoutId() {

        // getStringExtra returns null when the extra is missing, which replaces the empty default;
        // setText then shows an empty view.
        message = getIntent().getStringExtra("message");
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_dubroletrysubmit;
    }

    @Override
    public void initView() {


    }

    @Override
    public void dealAfterInitView() {

        //设置沉浸式顶部样式
        ImmersionBar.setTitleBar(this, toolbar);
        center_title.setText("我要试音");
        ll_left.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initData() {

        tv_message.setText(message);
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


        //返回界面
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //继续配音
        tv_jxpy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue dubbing also just finishes, returning to the previous screen.
                finish();
            }
        });
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).
                statusBarDarkFont(true, 0.2f).
                navigationBarColor(R.color.white_color).
                navigationBarDarkIcon(true).
                keyboardEnable(false).init();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // The first focus gain triggers initData. isload is cleared before the call, so later
        // focus changes, such as coming back from another window, do not rewrite the text.
        if (hasFocus && isload) {

            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    protected MultiPresenter createPresenter() {

        return null;
    }
}
