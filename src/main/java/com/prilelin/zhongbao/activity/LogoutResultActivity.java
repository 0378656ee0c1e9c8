/*
 * Static confirmation shown after account cancellation: it sets the title and makes the back
 * button visible, and that button only closes the screen. It registers no presenters and sends no
 * requests.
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

/**
 * Implements no presenter contract, so the loading and error hooks below have nothing to respond
 * to.
 */
public class LogoutResultActivity extends BaseMvpActivity<MultiPresenter> {
    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.center_title)
    TextView center_title;


    @Override
    public int getLayoutId() {
        return R.layout.activity_logoutresult;
    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    protected MultiPresenter createPresenter() {
        // Returns a MultiPresenter with no presenters added, because this screen makes no
        // requests.
        MultiPresenter multiPresenter = new MultiPresenter(this);

        return multiPresenter;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)          //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏
                .navigationBarColor(R.color.white_color)//字体变色，会将状态栏透明度设置一个值。
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void dealBeforeInitView() {
        // Same title bar setup as LogoutActivity, so both screens show the same header.
        ImmersionBar.setTitleBar(this, toolbar);
        center_title.setText("帐号注销");
        ll_left.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {

    }

    @Override
    public void dealAfterInitView() {

    }

    @Override
    public void initListener() {
        // Closing here returns to whatever lies beneath; LogoutActivity has already finished
        // itself.
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogoutResultActivity.this.finish();
            }
        });
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void hideLoading() {

    }


}
