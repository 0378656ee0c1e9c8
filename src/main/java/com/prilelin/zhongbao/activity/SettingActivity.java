/*
 * Runs the settings screen: a recommendation on/off switch stored in LocalData, an About entry and
 * an account cancellation entry. initData runs once, on the first window focus; it reads the
 * stored switch value and draws the switch. dealAfterInitView sizes the switch to the screen and
 * creates helper, which the click listeners need. Tapping the switch flips recommend between 0 and
 * 1, redraws it and saves it at once. The cancellation entry asks the server for the account's
 * cancellation status, and onSuccessUserAccountCancelInfo either opens the cancellation screen or
 * shows a toast.
 */
package com.prilelin.zhongbao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BaseMvpActivity;
import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.bean.UserAccountCancelInfo;
import com.prilelin.zhongbao.contract.UserAccountCancelInfoContract;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.presenter.UserAccountCancelInfoPresenter;
import com.prilelin.zhongbao.utility.CustomToAst;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.utility.SignUtility;
import com.prilelin.zhongbao.utility.db.LocalData;
import com.gyf.immersionbar.ImmersionBar;

public class SettingActivity extends BaseMvpActivity<MultiPresenter> implements UserAccountCancelInfoContract.View {
    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.center_title)
    TextView center_title;
    @BindView(R.id.rl_recommend)
    RelativeLayout rl_recommend;
    @BindView(R.id.tv_recommend_left)
    ImageView tv_recommend_left;
    @BindView(R.id.tv_recommend_right)
    ImageView tv_recommend_right;
    @BindView(R.id.layout_logout)
    RelativeLayout layout_logout;
    @BindView(R.id.layout_about)
    RelativeLayout layout_about;

    /**
     * True until the window first gains focus; onWindowFocusChanged checks it so that initData
     * runs a single time.
     */
    private Boolean isload = true;
    private CommandHelper helper = null;
    private UserAccountCancelInfoPresenter userAccountCancelInfoPresenter=null;

    /**
     * Recommendation setting copied from LocalData. A value of 0 draws the btn_switch_s background
     * with the right knob; any other value draws btn_switch_n with the left knob.
     */
    private int recommend=0;

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multi = new MultiPresenter(this);
        userAccountCancelInfoPresenter=new UserAccountCancelInfoPresenter();
        multi.addPresenter(userAccountCancelInfoPresenter);
        return multi;
    }

    @Override
    public void initView() {

    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    protected void initData() {
        recommend=LocalData.getInstance(this).getRecommend();
        if (recommend==0){
            rl_recommend.setBackgroundResource(R.drawable.btn_switch_s);
            tv_recommend_left.setVisibility(View.GONE);
            tv_recommend_right.setVisibility(View.VISIBLE);
        }else{
            rl_recommend.setBackgroundResource(R.drawable.btn_switch_n);
            tv_recommend_left.setVisibility(View.VISIBLE);
            tv_recommend_right.setVisibility(View.GONE);
        }
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);
        center_title.setText("系统设置");

        ll_left.setVisibility(View.VISIBLE);

        // Sizes scale with the real screen size against a 720 by 1280 reference, multiplying
        // before the integer division. On a 1080 by 1920 screen the switch becomes 132 by 60
        // pixels.
        RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) rl_recommend.getLayoutParams();
        layoutParams.width= (DisplayUtility.getScreenRealWidth(this)*88/720);
        layoutParams.height= (DisplayUtility.getScreenRealHeight(this)*40/1280);
        rl_recommend.setLayoutParams(layoutParams);

        // Both knobs are square, 36/720 of the screen width in each direction: 54 by 54 pixels on
        // a 1080-wide screen.
        RelativeLayout.LayoutParams layoutParams1=(RelativeLayout.LayoutParams) tv_recommend_left.getLayoutParams();
        layoutParams1.width=(DisplayUtility.getScreenRealWidth(this)*36/720);
        layoutParams1.height=(DisplayUtility.getScreenRealWidth(this)*36/720);
        tv_recommend_left.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2=(RelativeLayout.LayoutParams) tv_recommend_right.getLayoutParams();
        layoutParams2.width=(DisplayUtility.getScreenRealWidth(this)*36/720);
        layoutParams2.height=(DisplayUtility.getScreenRealWidth(this)*36/720);
        tv_recommend_right.setLayoutParams(layoutParams2);

        // The helper is built without a Handler. In this class it is used only for ToAboutActivity
        // and ToLogoutActivity.
        helper = new CommandHelper(this, null);
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        layout_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helper.ToAboutActivity();
            }
        });

        layout_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getuseraccountcancelinfo();
            }
        });

        // Flips between 0 and 1, updates the background and knobs to match, and writes the new
        // value through LocalData right away.
        rl_recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recommend==0){
                    rl_recommend.setBackgroundResource(R.drawable.btn_switch_n);
                    tv_recommend_left.setVisibility(View.VISIBLE);
                    tv_recommend_right.setVisibility(View.GONE);
                    recommend=1;
                }else if (recommend==1){
                    rl_recommend.setBackgroundResource(R.drawable.btn_switch_s);
                    tv_recommend_left.setVisibility(View.GONE);
                    tv_recommend_right.setVisibility(View.VISIBLE);
                    recommend=0;
                }
                LocalData.getInstance(SettingActivity.this).setRecommend(recommend);
            }
        });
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


    /**
     * With code 0, a cancelstatus of "-1" opens the cancellation screen through helper. A status
     * of "0" shows a toast saying a cancellation request has already been submitted, and any other
     * status does nothing. A non-zero code shows the server's message, and a null response shows a
     * fixed "cancellation failed, please try again later" toast.
     */
    @Override
    public void onSuccessUserAccountCancelInfo(BaseObjectBean<UserAccountCancelInfo> respo) {
        if (respo!=null){
            if (respo.getCode()==0){
                if (respo.getData().getCancelstatus().equals("-1")){
                    helper.ToLogoutActivity();
                }else if (respo.getData().getCancelstatus().equals("0")){
                    CustomToAst.ShowToast(this,"已提交注销申请");
                }
            }else{
                CustomToAst.ShowToast(this,respo.getMessage());
            }
        }else{
            CustomToAst.ShowToast(this,"帐号注销失败，请稍后重试！");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true )
                .keyboardEnable(false)
                .init();
    }
    /**
     * Calls initData on the first focus gain, so the stored switch value is read and drawn once.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Sends an empty body signed under the method name "getuseraccountcancelinfo". The reply
     * arrives in onSuccessUserAccountCancelInfo; onError here takes no action.
     */
    private void getuseraccountcancelinfo(){
        String sign= SignUtility.GetRequestParams(this,"getuseraccountcancelinfo","");
        userAccountCancelInfoPresenter.getuseraccountcancelinfo(this,sign,SignUtility.getbody(""));
    }

}
