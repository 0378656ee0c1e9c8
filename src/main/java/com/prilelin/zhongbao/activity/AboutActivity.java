/*
 * Shows the About screen: version, device and user details, plus entries that open the agreement,
 * privacy and app data web pages and a manual update check. Two request presenters sit inside one
 * MultiPresenter, and the screen receives their results through the two contract view callbacks.
 * Page text is filled once, on the first window focus gain, through the isload flag. The update
 * popup is kept in a field so the back key can be swallowed while it is on screen.
 */
package com.prilelin.zhongbao.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BaseMvpActivity;
import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.bean.AppUpdateInfo;
import com.prilelin.zhongbao.bean.UserAccountCancelInfo;
import com.prilelin.zhongbao.contract.AppUpdateInfoContract;
import com.prilelin.zhongbao.contract.UserAccountCancelInfoContract;
import com.prilelin.zhongbao.popup.AppUpdatePopUp;
import com.prilelin.zhongbao.presenter.AppUpdateInfoPresenter;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.presenter.UserAccountCancelInfoPresenter;
import com.prilelin.zhongbao.utility.AppUtility;
import com.prilelin.zhongbao.utility.CustomToAst;
import com.prilelin.zhongbao.utility.DeviceUtility;
import com.prilelin.zhongbao.utility.SignUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.gyf.immersionbar.ImmersionBar;

public class AboutActivity extends BaseMvpActivity<MultiPresenter> implements AppUpdateInfoContract.View,UserAccountCancelInfoContract.View  {
    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.ll_right)
    LinearLayout ll_right;
    @BindView(R.id.center_title)
    TextView center_title;
    @BindView(R.id.rl_useragreement)
    RelativeLayout rl_useragreement;
    @BindView(R.id.rl_userprivate)
    RelativeLayout rl_userprivate;
    @BindView(R.id.rl_upgrade)
    RelativeLayout rl_upgrade;
    @BindView(R.id.tv_intro)
    TextView tv_intro;
    @BindView(R.id.layout_appdata)
    RelativeLayout layout_appdata;

    /**
     * Made in dealBeforeInitView and used by the click listeners and the account-cancel callback,
     * so it must exist before any click.
     */
    private CommandHelper helper=null;
    /**
     * Starts true and is set false on the first focus gain, so HandlePageData runs only once even
     * though focus changes many times.
     */
    private Boolean isload=true;
    /**
     * Kept in a field so click handlers can send requests straight to this presenter instead of
     * going through the MultiPresenter.
     */
    private AppUpdateInfoPresenter appUpdateInfoPresenter=null;
    private UserAccountCancelInfoPresenter userAccountCancelInfoPresenter=null;
    /**
     * Stays null until an update response with code 0 arrives; onKeyDown checks it before reading
     * isShowing.
     */
    private AppUpdatePopUp appUpdatePopUp =null;
    @Override
    protected MultiPresenter createPresenter() {
        // The MultiPresenter is bound to this view, and both sub-presenters are registered with it
        // so they take part in its lifecycle.
        MultiPresenter presenter= new MultiPresenter<>(this);
        appUpdateInfoPresenter=new AppUpdateInfoPresenter();
        userAccountCancelInfoPresenter =new UserAccountCancelInfoPresenter();
        presenter.addPresenter(appUpdateInfoPresenter);
        presenter.addPresenter(userAccountCancelInfoPresenter);
        return presenter;
    }

    @Override
    public void dealBeforeInitView() {
        helper=new CommandHelper(this,null);
    }

    @Override
    public void initView() {

    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void dealAfterInitView() {
        // Pads the toolbar by the status bar height so the title does not sit under the immersive
        // status bar.
        ImmersionBar.setTitleBar(this, toolbar);
        center_title.setText("关于我们");
        ll_left.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        HandlePageData();
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_useragreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.OpenWeb(application.GetAppAgreement(AboutActivity.this));
            }
        });
        rl_userprivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.OpenWeb(application.GetAppPrivate(AboutActivity.this));
            }
        });
        rl_upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getappupdateinfo();
            }
        });
        layout_appdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.OpenWeb(application.GetAppData(AboutActivity.this));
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
    @Override
    public void onSuccessUserAccountCancelInfo(BaseObjectBean<UserAccountCancelInfo> m) {
        if(m!=null)
        {
            if(m.getCode()==0)
            {
                  // Status "-1" opens the logout screen, and "0" shows a toast saying the request
                  // was already submitted; any other status does nothing.
                  if(m.getData().getCancelstatus().equals("-1"))
                  {
                      helper.ToLogoutActivity();
                  }
                  else if (m.getData().getCancelstatus().equals("0"))
                  {
                      CustomToAst.ShowToast(this,"已提交注销申请");
                  }
            }
            else
            {
                CustomToAst.ShowToast(this,m.getMessage());
            }
        }
        else
        {
            CustomToAst.ShowToast(this,"帐号注销失败，请稍后重试！");
        }
    }

    @Override
    public void onSuccess(BaseObjectBean<AppUpdateInfo> m) {
        if(m!=null)
        {
            if(m.getCode()==0)
            {
                // Code 0 means update data came back, so the centered popup is built from it; a
                // non-zero code shows the server message instead.
                appUpdatePopUp=new AppUpdatePopUp(this,null,m.getData());
                appUpdatePopUp.ShowPopupFromCenter(this);
            }
            else
            {
                CustomToAst.ShowToast(this,m.getMessage());
            }
           
        }
        else
        {
            // A null response is taken to mean no newer version, so the toast says the app is
            // already up to date.
            CustomToAst.ShowToast(this,"已经是最新版了");
        }
    }
    @Override
    public void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f)
                .navigationBarColor(R.color.white_color).navigationBarDarkIcon(true).keyboardEnable(false).init();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Loads data only when focus is gained while isload is still true; later focus changes
        // skip the load.
        if(hasFocus&&isload)
        {
            isload=false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    private void HandlePageData()
    {
        // Builds a multi-line summary of version name, IMEI followed by the media code in
        // parentheses, user ID, brand and model, and Android version.
        tv_intro.setText("当前版本："+AppUtility.getVersionName(this) +"\n用户编码："+DeviceUtility.getIMEI(this)+"("+AppUtility.getMediaCode(this)+")\n用户ID："+application.GetUserInfo(this).getUserid()+"\n手机型号："+DeviceUtility.getDeviceBrand()+"  "+DeviceUtility.getSystemModel()+"\nAndroid系统版本号："+DeviceUtility.getSystemVersion());
    }

    private void getappupdateinfo()
    {
        // The payload is built from an empty string, and the signature covers the method name and
        // that same payload, so both must match what goes into the body.
        String param= StringUtility.getjsonstr("");
        String sign= SignUtility.GetRequestParams(this,"getappupdateinfo",param);
        okhttp3.RequestBody body= SignUtility.getbody(param);
        appUpdateInfoPresenter.getappupdateinfo(this,sign,body);
    }

    private void getuseraccountcancelinfo()
    {
        // Unlike the update request, the payload here is the raw empty string, not passed through
        // getjsonstr.
        String param= "";
        String sign= SignUtility.GetRequestParams(this,"getuseraccountcancelinfo",param);
        okhttp3.RequestBody body= SignUtility.getbody(param);
        userAccountCancelInfoPresenter.getuseraccountcancelinfo(this,sign,body);
    }
    @Override
    public boolean onKeyDown(int code, KeyEvent event)
    {
        // Only a back key-down is intercepted; all other keys and actions go to the base handling.
        if(code==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN) {
            if (appUpdatePopUp != null && appUpdatePopUp.isShowing()) {
                // Returning true consumes the back press, so the activity neither closes nor hides
                // the popup while it is showing.
                return true;
            }
        }
        return super.onKeyDown(code, event);
    }
}
