/*
 * Drives the reset-password screen: it checks the phone number, requests a verification code, and
 * submits the code with a new password. Both requests encode the phone, turn a query string into
 * JSON, sign it through SignUtility and pass it to their own presenter. The presenters answer
 * through onSuccessPhoneVerifyCode, onSuccess or onError. A sent code disables the send button and
 * starts a background countdown thread. That thread posts ticks to the callback Handler, which
 * updates the button text and re-enables it when the count reaches zero.
 */
package com.prilelin.zhongbao.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BaseMvpActivity;
import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.contract.PhoneVerifyCodeContract;
import com.prilelin.zhongbao.contract.UserResetPasswordContract;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.presenter.PhoneVeriftCodePresenter;
import com.prilelin.zhongbao.presenter.UserResetPasswordPresenter;
import com.prilelin.zhongbao.utility.AppUtility;
import com.prilelin.zhongbao.utility.CustomToAst;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.utility.Md5Utility;
import com.prilelin.zhongbao.utility.PhoneUtility;
import com.prilelin.zhongbao.utility.SignUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.prilelin.zhongbao.widget.shadow.ShadowDrawable;
import com.gyf.immersionbar.ImmersionBar;

public class ForgetPassWordActivity extends BaseMvpActivity<MultiPresenter> implements PhoneVerifyCodeContract.View, UserResetPasswordContract.View {
    @BindView(R.id.ll_top)
    LinearLayout ll_top;
    @BindView(R.id.tv_icon)
    TextView tv_icon;
    @BindView(R.id.ll_input)
    LinearLayout ll_input;
    @BindView(R.id.edittext_phone)
    EditText edittext_phone;
    @BindView(R.id.edittext_verifycode)
    EditText edittext_verifycode;
    @BindView(R.id.tv_sendverifycode)
    TextView tv_sendverifycode;
    @BindView(R.id.edittext_password)
    TextView edittext_password;
    @BindView(R.id.tv_sumbit)
    TextView tv_sumbit;
    @BindView(R.id.tv_tologin)
    TextView tv_tologin;
    @BindView(R.id.tv_phonewrong)
    TextView tv_phonewrong;

    /**
     * Countdown value in seconds, shared between the countdown thread, which lowers it, and the
     * Handler, which shows it and resets it to 60.
     */
    private int seconds = 60;//倒数时间
    private CommandHelper helper = null;

    private PhoneVeriftCodePresenter phoneVeriftCodePresenter = null;
    private UserResetPasswordPresenter userResetPasswordPresenter = null;


    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter(this);
        phoneVeriftCodePresenter = new PhoneVeriftCodePresenter();
        userResetPasswordPresenter = new UserResetPasswordPresenter();
        multiPresenter.addPresenter(phoneVeriftCodePresenter);
        multiPresenter.addPresenter(userResetPasswordPresenter);
        return multiPresenter;
    }

    @Override
    public void initView() {

    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public void dealBeforeInitView() {
        // The Handler is passed to CommandHelper when the helper is created.
        helper = new CommandHelper(this, callback);
    }

    @Override
    public void dealAfterInitView() {
        LinearLayout.LayoutParams lp_tv_icon = (LinearLayout.LayoutParams) tv_icon.getLayoutParams();
        // Sizes are scaled against a 1280-pixel reference height, and multiplying before dividing
        // keeps integer precision. For a 2560-pixel screen this gives 180 plus the status bar
        // height.
        lp_tv_icon.topMargin = DisplayUtility.getScreenRealHeight(this) * 90 / 1280 + DisplayUtility.getStatusBarHeight(this);
        tv_icon.setLayoutParams(lp_tv_icon);
        RelativeLayout.LayoutParams lp_ll_top = (RelativeLayout.LayoutParams) ll_top.getLayoutParams();
        // At 2560 pixels this gives 2560 * 440 / 1280 = 880 pixels.
        lp_ll_top.height = DisplayUtility.getScreenRealHeight(this) * 440 / 1280;
        ll_top.setLayoutParams(lp_ll_top);
        RelativeLayout.LayoutParams lp_ll_input = (RelativeLayout.LayoutParams) ll_input.getLayoutParams();
        // A negative margin pulls the input card up over the top block. At 2560 pixels this is
        // -252.
        lp_ll_input.topMargin = DisplayUtility.getScreenRealHeight(this) * -126 / 1280;
        ll_input.setLayoutParams(lp_ll_input);
        ShadowDrawable.setShadowDrawable(ll_input, Color.parseColor("#ffffff"), DisplayUtility.dip2px(this, 10.0f),
                Color.parseColor("#4dF97018"), DisplayUtility.dip2px(this, 10.0f), 0, 0);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void initListener() {
        tv_sumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str_phone = edittext_phone.getText().toString();
                String str_verifycode = edittext_verifycode.getText().toString();
                String str_password = edittext_password.getText().toString();

                // Checks run in screen order and stop at the first problem. The phone-error label
                // is shown only for a badly formed number and hidden once it passes.
                if (StringUtility.isNullOrEmpty(str_phone)) {
                    CustomToAst.ShowToast(ForgetPassWordActivity.this, "请输入手机号");
                    return;
                }
                if (!AppUtility.isMobilPhone(str_phone)) {
                    tv_phonewrong.setVisibility(View.VISIBLE);
                    CustomToAst.ShowToast(ForgetPassWordActivity.this, "手机号码错误");
                    return;
                }
                tv_phonewrong.setVisibility(View.GONE);
                if (StringUtility.isNullOrEmpty(str_verifycode)) {
                    CustomToAst.ShowToast(ForgetPassWordActivity.this, "请输入验证码");
                    return;
                }
                if (StringUtility.isNullOrEmpty(str_password)) {
                    CustomToAst.ShowToast(ForgetPassWordActivity.this, "请输入密码");
                    return;
                }

                // Only the result of Md5Utility.md5_32_lower is sent; the typed password is not
                // placed in the request.
                String md5_password = Md5Utility.md5_32_lower(str_password);
                String querystr = "phone=" + PhoneUtility.getencodephone(str_phone) +
                        "&verifycode=" + str_verifycode +
                        "&userpass=" + md5_password;
                String json = StringUtility.getjsonstr(querystr);
                String requestparams = SignUtility.GetRequestParams(ForgetPassWordActivity.this, "userresetpassword", json);
                userResetPasswordPresenter.userresetpassword(ForgetPassWordActivity.this, requestparams, SignUtility.getbody(json));
            }
        });
        tv_sendverifycode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str_phone = edittext_phone.getText().toString();
                if (StringUtility.isNullOrEmpty(str_phone)) {
                    CustomToAst.ShowToast(ForgetPassWordActivity.this, "请输入手机号");
                    return;
                }
                if (!AppUtility.isMobilPhone(str_phone)) {
                    tv_phonewrong.setVisibility(View.VISIBLE);
                    CustomToAst.ShowToast(ForgetPassWordActivity.this, "手机号码错误");
                    return;
                }
                tv_phonewrong.setVisibility(View.GONE);
                // Requests a code with verifytype 2, built the same way as the reset request.
                String querystr = "phone=" + PhoneUtility.getencodephone(str_phone) +
                        "&verifytype=" + 2;
                String json = StringUtility.getjsonstr(querystr);
                String requestparams = SignUtility.GetRequestParams(ForgetPassWordActivity.this, "getphoneverifycode", json);
                phoneVeriftCodePresenter.getphoneverifycode(ForgetPassWordActivity.this, requestparams, SignUtility.getbody(json));
            }
        });
        tv_tologin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgetpassword;
    }

    @Override
    public void onError(Throwable e) {
        CustomToAst.ShowToast(ForgetPassWordActivity.this, e.getMessage());
    }

    @Override
    public void onSuccess(BaseObjectBean<String> updatedatapost) {
        if (updatedatapost != null) {
            // On code 0 the server message is shown and the screen closes. Any other code shows
            // the server message and keeps the form. A null response shows a fixed failure text.
            if (updatedatapost.getCode() == 0) {
                CustomToAst.ShowToast(ForgetPassWordActivity.this, updatedatapost.getMessage());
                ForgetPassWordActivity.this.finish();
            } else {
                CustomToAst.ShowToast(ForgetPassWordActivity.this, updatedatapost.getMessage());
            }
        } else {
            CustomToAst.ShowToast(ForgetPassWordActivity.this, "重置密码失败,请稍后再试！");
        }
    }

    @Override
    public void onSuccessPhoneVerifyCode(BaseObjectBean<String> updatedatapost) {
        if (updatedatapost != null) {
            if (updatedatapost.getCode() == 0) {
                // Disabling the button before the countdown starts prevents a second countdown
                // thread until message 1011 enables it again.
                tv_sendverifycode.setEnabled(false);
                startSend();
                CustomToAst.ShowToast(ForgetPassWordActivity.this, updatedatapost.getMessage());
            } else {
                CustomToAst.ShowToast(ForgetPassWordActivity.this, updatedatapost.getMessage());
            }
        } else {
            CustomToAst.ShowToast(ForgetPassWordActivity.this, "验证码获取失败，请稍后再试或者重新提交！");
        }
    }

    // 1010: countdown tick, 1011: countdown finished
    private Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1010:
                    // Shows the current value of the seconds field.
                    tv_sendverifycode.setText(seconds + "s");
                    break;
                case 1011:
                    tv_sendverifycode.setEnabled(true);
                    tv_sendverifycode.setText("重新发送");
                    // Resets the countdown so the next successful send counts from 60 again.
                    seconds = 60;
                    break;
            }
        }
    };

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true).keyboardEnable(false).init();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    private void startSend() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each pass waits about one second and then posts the current value before
                    // lowering it. Starting at 60, the ticks show 60s down to 1s, and message 1011
                    // follows once seconds reaches 0.
                    while (seconds > 0) {
                        synchronized (this) {
                            wait(1000);
                        }
                        Message msg = Message.obtain();
                        msg.what = 1010;
                        msg.arg1 = seconds;
                        callback.sendMessage(msg);
                        seconds--;
                    }
                    Message msg = Message.obtain();
                    msg.what = 1011;
                    callback.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }
}
