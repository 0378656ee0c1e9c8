/*
 * Registration screen: it checks the phone, verification code, password and optional email the
 * user typed, asks the server for a phone verification code, and submits a signed registration
 * request through two presenters grouped in one MultiPresenter. A successful code request starts a
 * background countdown thread that posts ticks to the callback Handler, which updates the send
 * button on the main thread and re-enables it when the count ends; the seconds field is shared by
 * both. A successful registration stores the returned user, broadcasts an account refresh on
 * EventBus, starts a system-message sync and closes the screen with result 1001.
 */
package com.prilelin.zhongbao.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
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
import com.prilelin.zhongbao.contract.PhoneVerifyCodeContract;
import com.prilelin.zhongbao.contract.UserRegisterContract;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.presenter.PhoneVeriftCodePresenter;
import com.prilelin.zhongbao.presenter.UserRegisterPresenter;
import com.prilelin.zhongbao.utility.AppUtility;
import com.prilelin.zhongbao.utility.CustomToAst;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.utility.EventMessage;
import com.prilelin.zhongbao.utility.Md5Utility;
import com.prilelin.zhongbao.utility.MySpannableString;
import com.prilelin.zhongbao.utility.NetUtility;
import com.prilelin.zhongbao.utility.PhoneUtility;
import com.prilelin.zhongbao.utility.SignUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.prilelin.zhongbao.widget.shadow.ShadowDrawable;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements both contract views so each presenter reports back here: onSuccessPhoneVerifyCode for
 * the code request and onSuccess for registration.
 */
public class RegisterActivity extends BaseMvpActivity<MultiPresenter> implements PhoneVerifyCodeContract.View, UserRegisterContract.View {

    @BindView(R.id.ll_top)
    LinearLayout ll_top;//顶部布局

    @BindView(R.id.ll_logo)
    LinearLayout ll_logo;

    @BindView(R.id.ll_input)
    LinearLayout ll_input;//输入相关布局

    @BindView(R.id.edittext_phone)
    EditText edittext_phone;//手机号码

    @BindView(R.id.edittext_verifycode)
    EditText edittext_verifycode;//验证码

    @BindView(R.id.tv_sendverifycode)
    TextView tv_sendverifycode;//发送验证码

    @BindView(R.id.edittext_password)
    TextView edittext_password;//密码

    @BindView(R.id.edittext_email)
    EditText edittext_email;//电子邮箱

    @BindView(R.id.tv_sumbit)
    TextView tv_sumbit;//提交注册按钮

    @BindView(R.id.tv_tologin)
    TextView tv_tologin;//登录

    @BindView(R.id.checkbox)
    CheckBox checkbox;

    @BindView(R.id.tv_agreement)
    TextView tv_agreement;

    @BindView(R.id.tv_phonewrong)
    TextView tv_phonewrong;

    /**
     * Kept as fields so the click listeners can call each presenter directly, while the same
     * instances are also registered in the MultiPresenter.
     */
    private PhoneVeriftCodePresenter phoneVeriftCodePresenter = null;

    public UserRegisterPresenter userRegisterPresenter = null;

    /**
     * Seconds left in the resend cooldown; the countdown thread decrements it and the Handler
     * resets it to 60 when the count ends.
     */
    private int seconds = 60;

    private CommandHelper helper = null;

    @Override
    protected MultiPresenter createPresenter() {
        // Both child presenters go into the single MultiPresenter returned here, so the base
        // activity handles them as one presenter.
        MultiPresenter multiPresenter = new MultiPresenter(this);
        //获取验证码
        phoneVeriftCodePresenter = new PhoneVeriftCodePresenter();
        //用户注册
        userRegisterPresenter = new UserRegisterPresenter();

        multiPresenter.addPresenter(phoneVeriftCodePresenter);
        multiPresenter.addPresenter(userRegisterPresenter);

        return multiPresenter;
    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void dealBeforeInitView() {
        // The agreement link callbacks set up in initView call helper.OpenWeb when tapped, so
        // helper has to be non-null by the time a link can be clicked.
        helper = new CommandHelper(this, callback);
    }

    @Override
    public void initView() {
        // Each of the three bracketed titles in this sentence becomes a clickable span on
        // tv_agreement that passes a page address, supplied by the application object for this
        // context, to helper.OpenWeb.
        MySpannableString mySpannableString = new MySpannableString(this, "注册或登录，即代表同意《用户协议》和《隐私政策》和《数据协议》");
        mySpannableString.first("《用户协议》").onClick(tv_agreement, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                helper.OpenWeb(application.GetAppAgreement(RegisterActivity.this));
                // Kotlin's Function0<Unit> needs a return value when implemented from Java; null
                // is returned here.
                return null;
            }
        }).textColor(R.color.color_151515).last("《隐私政策》").onClick(tv_agreement, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                helper.OpenWeb(application.GetAppPrivate(RegisterActivity.this));
                return null;
            }
        }).textColor(R.color.color_151515).last("《数据协议》").onClick(tv_agreement, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                helper.OpenWeb(application.GetAppData(RegisterActivity.this));
                return null;
            }
        }).textColor(R.color.color_151515);
        tv_agreement.setText(mySpannableString);
    }

    @Override
    public void dealAfterInitView() {

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_logo.getLayoutParams();
        // Sizes scale with the real screen height against a 1280 baseline, multiplying before
        // dividing; for example a 1920 px screen gives a top margin of 1920*90/1280 = 135 px plus
        // the status bar height.
        layoutParams.topMargin = DisplayUtility.getScreenRealHeight(this) * 90 / 1280 + DisplayUtility.getStatusBarHeight(this);
        ll_logo.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams) ll_top.getLayoutParams();
        // The header takes 440/1280 of the screen height, e.g. 660 px on a 1920 px screen.
        relativeLayout.height = DisplayUtility.getScreenRealHeight(this) * 440 / 1280;
        ll_top.setLayoutParams(relativeLayout);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ll_input.getLayoutParams();
        // A negative margin pulls the input card up over the header, e.g. 1920*-126/1280 = -189
        // px.
        layoutParams2.topMargin = DisplayUtility.getScreenRealHeight(this) * -126 / 1280;
        ll_input.setLayoutParams(layoutParams2);

        ShadowDrawable.setShadowDrawable(ll_input, Color.parseColor("#ffffff"), DisplayUtility.dip2px(this, 10)
                , Color.parseColor("#4dF97018")
                , DisplayUtility.dip2px(this, 10),
                0
                , 0);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void initListener() {

        tv_sumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The agreement checkbox is checked first, so no field is read or validated until
                // the user accepts.
                if (!checkbox.isChecked()) {
                    CustomToAst.ShowToast(RegisterActivity.this, "请先阅读并同意协议");
                    return;
                }

                String phone = edittext_phone.getText().toString();

                String verifycode = edittext_verifycode.getText().toString();

                String password = edittext_password.getText().toString();

                String email = edittext_email.getText().toString();

                // An empty phone and a malformed phone give different toasts; the inline
                // tv_phonewrong hint shows only for the malformed case and is hidden again once
                // the number passes.
                if (StringUtility.isNullOrEmpty(phone)) {
                    CustomToAst.ShowToast(RegisterActivity.this, "请输入手机号");
                    return;
                } else if (!AppUtility.isMobilPhone(phone)) {
                    tv_phonewrong.setVisibility(View.VISIBLE);
                    CustomToAst.ShowToast(RegisterActivity.this, "手机号码错误");
                    return;
                } else {
                    tv_phonewrong.setVisibility(View.GONE);
                }

                if (StringUtility.isNullOrEmpty(verifycode)) {
                    CustomToAst.ShowToast(RegisterActivity.this, "请输入验证码");
                    return;
                }

                if (StringUtility.isNullOrEmpty(password)) {
                    CustomToAst.ShowToast(RegisterActivity.this, "请输入密码");
                    return;
                }

                // Email is optional: the format check runs only when StringUtility.isNotNull
                // accepts the text; otherwise the field is sent as typed.
                if (StringUtility.isNotNull(email) && !AppUtility.isEmail(email)) {
                    CustomToAst.ShowToast(RegisterActivity.this, "请输入正确的电子邮箱");
                    return;
                }

                // Built as a key=value string: the phone goes through PhoneUtility.getencodephone,
                // the password is sent only as its Md5Utility hash, channelcode and channelscene
                // are left empty, and the email is appended as typed.
                String jsondata = "regtype=" + 0 + "&phone=" + PhoneUtility.getencodephone(phone) + "&verifycode=" + verifycode + "&userpass=" + Md5Utility.md5_32_lower(password) + "&channelcode=&channelscene=" + "&email=" + email;
                // Both the signed request params and the request body are derived from this one
                // converted string.
                jsondata = StringUtility.getjsonstr(jsondata);

                String param = SignUtility.GetRequestParams(RegisterActivity.this, "userregister", jsondata);

                // The server reply arrives in onSuccess.
                userRegisterPresenter.userregister(RegisterActivity.this, param, SignUtility.getbody(jsondata));


            }
        });

        tv_sendverifycode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String phone = edittext_phone.getText().toString();

                // Repeats the submit handler's phone checks, so a code is never requested for an
                // empty or malformed number.
                if (StringUtility.isNullOrEmpty(phone)) {
                    CustomToAst.ShowToast(RegisterActivity.this, "请输入手机号");
                    return;
                } else if (!AppUtility.isMobilPhone(phone)) {
                    tv_phonewrong.setVisibility(View.VISIBLE);
                    CustomToAst.ShowToast(RegisterActivity.this, "手机号码错误");
                    return;
                } else {
                    tv_phonewrong.setVisibility(View.GONE);
                }

                // The code request's result arrives in onSuccessPhoneVerifyCode, which starts the
                // cooldown.
                String jsondata = "phone=" + PhoneUtility.getencodephone(phone) + "&verifytype=" + 1;
                jsondata = StringUtility.getjsonstr(jsondata);

                String param = SignUtility.GetRequestParams(RegisterActivity.this, "getphoneverifycode", jsondata);

                phoneVeriftCodePresenter.getphoneverifycode(RegisterActivity.this, param, SignUtility.getbody(jsondata));

            }
        });

        tv_tologin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes the screen without setting a result.
                RegisterActivity.this.finish();

            }
        });

    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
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
    public void onSuccess(BaseObjectBean<UserInfo> baseObjectBean) {

        if (baseObjectBean != null) {
            // Only code 0 counts as success; any other code shows the server's message and leaves
            // the form filled in for another try.
            if (baseObjectBean.getCode() == 0) {

                application.SetUserInfo(baseObjectBean.getData());

                //通知更新
                EventBus.getDefault().post(new EventMessage(EventMessage.EventType.AccountRefresh));

                //获取系统消息
                getsystemmessage();

                // Result code 1001 is set only on this success path.
                RegisterActivity.this.setResult(1001);

                RegisterActivity.this.finish();

            } else {
                CustomToAst.ShowToast(RegisterActivity.this, baseObjectBean.getMessage());
            }
        } else {
            CustomToAst.ShowToast(RegisterActivity.this, "注册失败，请稍后再试或者重新提交！");
        }

    }

    @Override
    public void onSuccessPhoneVerifyCode(BaseObjectBean<String> baseObjectBean) {


        if (baseObjectBean != null) {

            if (baseObjectBean.getCode() == 0) {

                // The button is disabled before the countdown starts so taps during the cooldown
                // do nothing; on a failed request it stays enabled for a retry.
                tv_sendverifycode.setEnabled(false);

                startSend();

                CustomToAst.ShowToast(RegisterActivity.this, baseObjectBean.getMessage());

            } else {

                CustomToAst.ShowToast(RegisterActivity.this, baseObjectBean.getMessage());

            }

        } else {

            CustomToAst.ShowToast(RegisterActivity.this, "验证码获取失败，请稍后再试或者重新提交！");

        }


    }

    /**
     * Starts a new thread that, about once a second, posts a 1010 tick and then decrements
     * seconds, and after the count reaches 0 posts 1011; starting from 60 that is 60 ticks and
     * then the end message.
     */
    private void startSend() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (seconds > 0) {
                        // Waiting on the Runnable's own monitor, which nothing notifies, acts as a
                        // one-second pause; the synchronized block is needed because wait must be
                        // called while holding that monitor.
                        synchronized (this) {
                            //每隔一秒执行一次
                            wait(1000);
                        }
                        //消息动作
                        Message message = Message.obtain();
                        message.what = 1010;
                        // arg1 holds the count before the decrement, but the Handler reads the
                        // seconds field instead.
                        message.arg1 = seconds;
                        callback.sendMessage(message);
                        seconds--;

                    }
                    Message message = Message.obtain();
                    // Sent once after the loop, when seconds has reached 0.
                    message.what = 1011;
                    callback.sendMessage(message);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Created with the no-argument constructor while the activity is being constructed, so it is
     * bound to that thread's Looper and handleMessage runs there, where changing the button is
     * allowed.
     */
    private Handler callback = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1010:
                    tv_sendverifycode.setText(seconds + "s");
                    break;
                case 1011:
                    tv_sendverifycode.setEnabled(true);
                    tv_sendverifycode.setText("重新发送");
                    // Resetting to 60 after the thread's loop has ended prepares the next
                    // countdown.
                    seconds = 60;
                    break;
            }
        }
    };

    /**
     * Asks the server for system messages newer than the last one stored locally and saves each
     * returned message.
     */
    private void getsystemmessage() {

        // Without a network the sync is skipped with a toast; the registration itself has already
        // succeeded.
        if (!NetUtility.isNetworkAvailable(this)) {
            CustomToAst.ShowToast(this, "网络异常，请联网后重试！");
            return;
        }

        //获取最新的消息
        String newestid = "0";
        // newestid stays "0" when nothing is stored; otherwise the last stored entry's id is sent,
        // e.g. a list ending with id 57 sends 57.
        List<SystemMessageInfo> systemMessageInfoList = SystemMessageInfo.getSystemMessageList(this, null);
        if (systemMessageInfoList != null && systemMessageInfoList.size() > 0) {
            newestid = systemMessageInfoList.get(systemMessageInfoList.size() - 1).getMessageid();
        }

        JsonBean jsonBean = new JsonBean();
        jsonBean.addjsonitem("newestid", newestid);
        String jsondata = jsonBean.getjsonstring();

        String param = SignUtility.GetRequestParams(RegisterActivity.this, "getsystemmessage", jsondata);
        // The signed params are appended to the base URL after the audiouser/ path.
        String url = application.GetBaseUrl(this) + "audiouser/" + param;

        // The POST runs in doInBackground off the main thread; onPostExecute then handles the
        // reply on the main thread.
        new AsyncTask<Object, Object, String>() {

            @Override
            protected void onPostExecute(String s) {

                // An empty reply, or one that NetUtility.parseReply does not turn into an object,
                // is dropped without any message.
                if (StringUtility.isNotNull(s)) {

                    JSONObject jsonObject = NetUtility.parseReply(s);
                    if (jsonObject == null) {
                        return;
                    }

                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");

                    // The code is compared as the string "0", ignoring case; any other code shows
                    // the server's message.
                    if ("0".equalsIgnoreCase(code)) {

                        // The data field is parsed as an array of SystemMessageInfo, and each
                        // entry is stored or updated locally through UpdateElement; a null or
                        // empty array changes nothing.
                        List<SystemMessageInfo> systemMessageInfos = JSONObject.parseArray(jsonObject.getString("data"), SystemMessageInfo.class);

                        if (systemMessageInfos != null && systemMessageInfos.size() > 0) {
                            for (SystemMessageInfo systemMessageInfo : systemMessageInfos) {
                                SystemMessageInfo.UpdateElement(RegisterActivity.this, systemMessageInfo);
                            }
                        }

                    } else {

                        CustomToAst.ShowToast(RegisterActivity.this, message);

                    }

                }

            }

            @Override
            protected String doInBackground(Object... objects) {

                String result = NetUtility.request_post(url, jsondata);

                return result;
            }

        }.execute();

    }

}
