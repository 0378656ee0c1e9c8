/*
 * Account cancellation screen: tapping the logout text opens a LogoutPopUp wired to this
 * activity's Handler. When the popup sends message 10000013, the handler sends a signed
 * "useraccountcancel" request and hides the popup. The presenter's reply arrives in onSuccess,
 * which opens the result screen and finishes only when the code is 0 and the cancel status is "0";
 * every other case shows a toast and stays here.
 */
package com.prilelin.zhongbao.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BaseMvpActivity;
import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.bean.UserAccountCancelInfo;
import com.prilelin.zhongbao.contract.UserAccountCancelContract;
import com.prilelin.zhongbao.popup.LogoutPopUp;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.presenter.UserAccountCancelPresenter;
import com.prilelin.zhongbao.utility.CustomToAst;
import com.prilelin.zhongbao.utility.SignUtility;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Acts as the view side of UserAccountCancelContract; results arrive through onSuccess.
 */
public class LogoutActivity extends BaseMvpActivity<MultiPresenter> implements UserAccountCancelContract.View {

    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.center_title)
    TextView center_title;
    @BindView(R.id.tv_logout)
    TextView tv_logout;


    private UserAccountCancelPresenter userAccountCancelPresenter=null;
    private CommandHelper helper=null;

    /**
     * Shared by the popup and the CommandHelper. The no-argument Handler binds to the looper of
     * the thread that creates the activity, so messages are handled there.
     */
    private Handler callback=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // confirmation sent by the logout popup
            if(msg.what==10000013){
                // The request is sent before the popup is hidden; other message codes are ignored.
                useraccountcancel();
                LogoutPopUp.HidePopup();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_logout;
    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter(this);
        userAccountCancelPresenter=new UserAccountCancelPresenter();
        multiPresenter.addPresenter(userAccountCancelPresenter);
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
        // Adjusts the toolbar so it sits clear of the status bar set up in initImmersionBar.
        ImmersionBar.setTitleBar(this, toolbar);
        center_title.setText("帐号注销");
        ll_left.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {

    }

    @Override
    public void dealAfterInitView() {
        // The helper receives the same Handler the popup uses.
        helper=new CommandHelper(this,callback);

    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogoutActivity.this.finish();
            }
        });

        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new popup, and each one reports back through the same Handler.
                LogoutPopUp logoutPopUp=new LogoutPopUp(LogoutActivity.this,callback);
                logoutPopUp.ShowPopupFromCenter(LogoutActivity.this);
            }
        });
    }


    private void useraccountcancel(){
        // The body is built from an empty string, so the request names the action only through the
        // signed URL.
        String jsonstr="";
        String urlstr= SignUtility.GetRequestParams(this,"useraccountcancel",jsonstr);
        userAccountCancelPresenter.useraccountcancel(this,urlstr, SignUtility.getbody(jsonstr));
    }

    @Override
    public void onSuccess(BaseObjectBean<UserAccountCancelInfo> userAccountCancelInfoBaseObjectBean) {
        if(userAccountCancelInfoBaseObjectBean!=null){
            if(userAccountCancelInfoBaseObjectBean.getCode()==0){
                // Only cancel status "0" counts as done; any other status shows the server's
                // message.
                if(userAccountCancelInfoBaseObjectBean.getData().getCancelstatus().equals("0")){
                    // finish() follows the navigation, so pressing back on the result screen does
                    // not return to this page.
                    helper.ToLogoutResultActivity();
                    finish();
                }else{
                    CustomToAst.ShowToast(LogoutActivity.this,userAccountCancelInfoBaseObjectBean.getMessage());
                }
            }else{
                CustomToAst.ShowToast(LogoutActivity.this,userAccountCancelInfoBaseObjectBean.getMessage());
            }
        }else{
            CustomToAst.ShowToast(LogoutActivity.this,"注销帐号失败，请稍候重试！");
        }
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
