/*
 * Login screen: checks that phone and password are filled in, replaces the password with its
 * Md5Utility hash, builds a signed "userlogin" request and passes it to the login presenter, whose
 * reply arrives in onSuccessUserLogin. On a reply with code 0 it saves the auto-login checkbox,
 * stores the user in the application, posts refresh events to other screens, starts a background
 * fetch of system messages newer than the last one stored locally, and finishes. The header, logo
 * and input card are sized in proportion to the real screen height against a 1280-pixel reference.
 * The CommandHelper created in dealBeforeInitView serves the forgot-password and register links.
 */
package com.prilelin.zhongbao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BaseMvpActivity;
import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.bean.JsonBean;
import com.prilelin.zhongbao.bean.SystemMessageInfo;
import com.prilelin.zhongbao.bean.usercenter.UserInfo;
import com.prilelin.zhongbao.contract.UserLoginContract;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.presenter.UserLoginPresenter;
import com.prilelin.zhongbao.utility.CustomToAst;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.utility.EventMessage;
import com.prilelin.zhongbao.utility.Md5Utility;
import com.prilelin.zhongbao.utility.NetUtility;
import com.prilelin.zhongbao.utility.PhoneUtility;
import com.prilelin.zhongbao.utility.SignUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.prilelin.zhongbao.utility.db.LocalData;
import com.prilelin.zhongbao.widget.shadow.ShadowDrawable;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view side of UserLoginContract; the presenter reports results through
 * onSuccessUserLogin.
 */
public class LoginActivity extends BaseMvpActivity<MultiPresenter> implements UserLoginContract.View {

    @BindView(R.id.ll_top)
    LinearLayout ll_top;
    @BindView(R.id.ll_logo)
    LinearLayout ll_logo;
    @BindView(R.id.ll_input)
    LinearLayout ll_input;

    @BindView(R.id.edittext_phone)
    EditText edittext_phone;
    @BindView(R.id.edittext_password)
    EditText edittext_password;
    @BindView(R.id.tv_sumbit)
    TextView tv_sumbit;
    @BindView(R.id.tv_forgetpassword)
    TextView tv_forgetpassword;
    @BindView(R.id.tv_toregister)
    TextView tv_toregister;

    @BindView(R.id.checkbox)
    CheckBox checkbox;

    /**
     * The same instance is added to the MultiPresenter in createPresenter and kept here so the
     * submit handler can call userlogin directly.
     */
    private UserLoginPresenter userLoginPresenter = null;
    /**
     * Created in dealBeforeInitView with a null second argument, unlike LogoutActivity, which
     * passes its Handler.
     */
    private CommandHelper helper=null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter(this);
        userLoginPresenter=new UserLoginPresenter();
        multiPresenter.addPresenter(userLoginPresenter);
        return multiPresenter;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void dealBeforeInitView() {
        helper=new CommandHelper(this,null);
    }

    @Override
    public void initView() {

    }

    @Override
    public void dealAfterInitView() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_logo.getLayoutParams();
        // Scales 90 reference pixels to the device and adds the status bar height. For a real
        // height of 1920 this is 90*1920/1280 = 135 px plus the status bar. Multiplying before
        // dividing keeps integer precision; 90/1280 alone would be 0.
        layoutParams.topMargin = (90 * DisplayUtility.getScreenRealHeight(this)) / 1280 + DisplayUtility.getStatusBarHeight(this);
        ll_logo.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams childrenlayoutParams = (RelativeLayout.LayoutParams) ll_top.getLayoutParams();
        // The header block gets 440/1280 of the screen height, so 660 px on a 1920-pixel screen.
        childrenlayoutParams.height = (440 * DisplayUtility.getScreenRealHeight(this)) / 1280;
        ll_top.setLayoutParams(childrenlayoutParams);

        RelativeLayout.LayoutParams childparams = (RelativeLayout.LayoutParams) ll_input.getLayoutParams();
        // A negative top margin pulls the input card up to overlap the header. On a 1920-pixel
        // screen this is -126*1920/1280 = -189 px; integer division truncates toward zero.
        childparams.topMargin = (-126 * DisplayUtility.getScreenRealHeight(this)) / 1280;
        ll_input.setLayoutParams(childparams);

        // Draws the card with a white fill and a translucent shadow colour. Both size arguments
        // are 10 dp converted to pixels, so the look stays the same across densities.
        ShadowDrawable.setShadowDrawable(ll_input, Color.parseColor("#ffffff"), DisplayUtility.dip2px(this, (float) 10)
                , Color.parseColor("#4dF97018"), DisplayUtility.dip2px(this, (float) 10), 0, 0);
    }

    @Override
    public void initListener() {

        tv_sumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone=edittext_phone.getText().toString();
                String password=edittext_password.getText().toString();
                // Phone is checked before password, so at most one toast is shown and no request
                // is sent while either field is empty.
                if(StringUtility.isNullOrEmpty(phone)){
                    CustomToAst.ShowToast(LoginActivity.this,"请输入手机号");
                    return;
                }
                if(StringUtility.isNullOrEmpty(password)){
                    CustomToAst.ShowToast(LoginActivity.this,"请输入密码");
                    return;
                }
                // The password is swapped for its hash before it goes into the request string, so
                // the typed text is never placed in the request.
                password=Md5Utility.md5_32_lower(password);
                // The query string, with an empty verifycode, is converted by
                // StringUtility.getjsonstr; the same json value is then used both to sign the URL
                // and to build the body.
                String json= StringUtility.getjsonstr("logintype=1&phone="+ PhoneUtility.getencodephone(phone)+"&userpass="+password+"&verifycode=");

                String urlstr= SignUtility.GetRequestParams(LoginActivity.this,"userlogin",json);
                userLoginPresenter.userlogin(LoginActivity.this,urlstr, SignUtility.getbody(json));
            }
        });

        tv_forgetpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToForgetPassWordActivity();
            }
        });

        tv_toregister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToRegisterActivity();
            }
        });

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
    public void onSuccessUserLogin(BaseObjectBean<UserInfo> userInfoBaseObjectBean) {
        // A null bean and a non-zero code are handled separately: the first gets a fixed retry
        // message, the second gets the server's message.
        if(userInfoBaseObjectBean!=null){
            if(userInfoBaseObjectBean.getCode()==0) {
                // The checkbox is read here, when the reply arrives, not when submit was tapped,
                // so a change made while the request is in flight still counts.
                LocalData.getInstance(LoginActivity.this).setAutoLogin(checkbox.isChecked());
                application.SetUserInfo(userInfoBaseObjectBean.getData());
                // These events tell other screens to reload their data for the new user, so they
                // are posted only after SetUserInfo has stored that user.
                EventBus.getDefault().post(new EventMessage(EventMessage.EventType.AccountRefresh));
                EventBus.getDefault().post(new EventMessage(EventMessage.EventType.DubTryRefresh));
                EventBus.getDefault().post(new EventMessage(EventMessage.EventType.DubTaskRefresh));
                EventBus.getDefault().post(new EventMessage(EventMessage.EventType.DubRejectRefresh));
                EventBus.getDefault().post(new EventMessage(EventMessage.EventType.TongjiRefresh));
                // The fetch is started before finish(); its AsyncTask keeps running and still uses
                // this activity as a context in onPostExecute.
                getsystemmessage();
                this.finish();
            }else{
                CustomToAst.ShowToast(this, userInfoBaseObjectBean.getMessage());
            }

        }else
        {
            CustomToAst.ShowToast(this,"登录失败，请稍后重试！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a child page signalled that the login page should close as well
        if(requestCode==1000&&resultCode==1001){
            this.finish();
        }
    }

    /**
     * Uses the id of the last stored message as the newest one, or "0" when none are stored. It
     * posts that id in a signed "getsystemmessage" request to the base URL plus "audiouser/". On
     * code "0" it passes each returned message to UpdateElement; any other code shows the server
     * message.
     */
    private void getsystemmessage(){
        List<SystemMessageInfo> list= SystemMessageInfo.getSystemMessageList(LoginActivity.this,null);
        String newestid="0";
        if(list!=null&&list.size()>0){
           SystemMessageInfo systemMessageInfo= list.get(list.size()-1);
           newestid= systemMessageInfo.getMessageid();
        }
        JsonBean jsonBean=new JsonBean();
        jsonBean.addjsonitem("newestid",newestid);
        final String jsonstr=jsonBean.getjsonstring();
        String urlstr= SignUtility.GetRequestParams(this,"getsystemmessage",jsonstr);
        final String requesturl=application.GetBaseUrl(this)+"audiouser/" +urlstr;
        new AsyncTask<Object, Object, String>() {
            @Override
            protected String doInBackground(Object... objects) {
                // Runs the blocking POST on a worker thread; the result may be null or empty,
                // which onPostExecute checks before parsing.
                String result= NetUtility.request_post(requesturl,jsonstr);
                return result;
            }

            @Override
            protected void onPostExecute(String s) {
                // A null, empty or non-JSON response is ignored silently.
                if(StringUtility.isNotNull(s)){
                    JSONObject jsonObject = NetUtility.parseReply(s);
                    if(jsonObject==null){
                        return;
                    }
                    String code=jsonObject.getString("code");
                    String message=jsonObject.getString("message");
                    // The code is read as a string, so a numeric 0 and a string "0" in the reply
                    // both match.
                    if("0".equalsIgnoreCase(code)){
                        // An empty or missing data array just skips the loop.
                        List<SystemMessageInfo> list= JSONObject.parseArray(jsonObject.getString("data"),SystemMessageInfo.class);
                        if(list!=null&&list.size()>0){
                            for(SystemMessageInfo item:list){
                                SystemMessageInfo.UpdateElement(LoginActivity.this,item);
                            }
                        }
                    }else{
                        CustomToAst.ShowToast(LoginActivity.this,message);
                    }

                }

            }
        }.execute();
    }

    /**
     * The loading and error hooks are empty, so a failed request gives no feedback on this screen.
     */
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
