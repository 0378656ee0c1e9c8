/*
 * Shows a splash screen with a skip countdown and then opens HomeActivity. The first time the
 * window gains focus, it either shows the agreement popup (first launch with the agreement
 * enabled) or calls initData directly. initData requests app settings through the presenter, syncs
 * new system messages, starts the countdown and initializes Umeng. The activity is itself the
 * countdown's Observer and keeps its Disposable, so a skip tap or onDestroy can cancel it before
 * onComplete navigates.
 */
package com.prilelin.zhongbao.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BaseMvpActivity;
import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.bean.AppSettingInfo;
import com.prilelin.zhongbao.bean.JsonBean;
import com.prilelin.zhongbao.bean.SystemMessageInfo;
import com.prilelin.zhongbao.contract.AppSettingContract;
import com.prilelin.zhongbao.popup.AgreementPopUp;
import com.prilelin.zhongbao.presenter.AppSettingPresenter;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.utility.CustomToAst;
import com.prilelin.zhongbao.utility.FastClickUtility;
import com.prilelin.zhongbao.utility.NetUtility;
import com.prilelin.zhongbao.utility.SignUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.prilelin.zhongbao.utility.TurnToActivityUtility;
import com.prilelin.zhongbao.utility.db.LocalData;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseMvpActivity<MultiPresenter> implements Observer<Long>, AppSettingContract.View {
    private RelativeLayout parentview;
    private TextView splash_countdown;
    private ImageView splash_image;
    /**
     * Set in onSubscribe and cleared by stopCountDown, so non-null means the countdown may still
     * be running.
     */
    private Disposable mSubscribe;
    /**
     * Guards onWindowFocusChanged so the agreement or initData step runs only on the first focus
     * gain, not every time the window regains focus.
     */
    protected Boolean isload = true;
    /**
     * Starting value shown on the skip label, in seconds.
     */
    private long mTotalTime = 5;
    private AppSettingPresenter appSettingPresenter = null;

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        parentview = findViewById(R.id.parentview);
        splash_countdown = findViewById(R.id.splash_countdown);
        splash_image = findViewById(R.id.splash_image);
    }

    @Override
    public void initListener() {
        splash_countdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps so the home screen is not started twice.
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                // Cancels the countdown first so onComplete cannot call ToMainActivity a second
                // time after the skip.
                stopCountDown();
                ToMainActivity();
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
    public void dealBeforeInitView() {
        // Relaunch from the launcher while the app is already running: just bring the existing task forward
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.with(this)
                .transparentBar()
                .init();
    }

    @Override
    protected void initData() {
        // Runs only after the agreement is accepted or not required, because onWindowFocusChanged
        // and the popup handler are its only callers.
        getappsetting();
        getsystemmessage();
        startCountDown();
        UMConfigure.setLogEnabled(false);
        UMConfigure.preInit(getApplicationContext(), application.GetUmengKey(this), application.GetMediaCode(this));
        UMConfigure.init(getApplicationContext(), application.GetUmengKey(this), application.GetMediaCode(this), UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    private void startCountDown() {
        // interval emits 0, 1, 2… one second apart, and map turns these into 5, 4, 3… With
        // take(mTotalTime + 1) = 6, the label reads 5 at one second and 0 at six seconds. The
        // stream then completes, and onComplete navigates.
        Observable.interval(1, TimeUnit.SECONDS)
                .map(aLong -> mTotalTime - aLong)
                .take(mTotalTime + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    private void stopCountDown() {
        // Safe to call repeatedly: after the first dispose the field is null, so the skip path and
        // onDestroy can both call it.
        if (mSubscribe != null && !mSubscribe.isDisposed()) {
            mSubscribe.dispose();
            mSubscribe = null;
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        mSubscribe = d;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onNext(Long aLong) {
        // Runs on the main thread because of observeOn, so touching the TextView here is allowed.
        splash_countdown.setText("跳过: " + aLong);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccessAppSetting(BaseObjectBean<AppSettingInfo> objectbean) {
        // Settings are stored only on a success code with data present; otherwise the application
        // keeps whatever it already had.
        if (objectbean != null && objectbean.getCode() == 0 && objectbean.getData() != null) {
            application.setAppSettingInfo(objectbean.getData());
        }
    }

    @Override
    public void onComplete() {
        // Reached only when the countdown emits all its values; disposing through stopCountDown
        // suppresses this call.
        ToMainActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further ticks after the activity is gone, so onNext does not touch a destroyed
        // view and onComplete does not navigate.
        stopCountDown();
    }

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter<>(this);
        // Keeps a direct reference so getappsetting can call this presenter; createPresenter must
        // have run before initData.
        multiPresenter.addPresenter(appSettingPresenter = new AppSettingPresenter());
        return multiPresenter;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && isload) {
            isload = false;
            // Shows the popup only when this is the first open and the application enables the
            // agreement. initData is then deferred until the popup handler reports acceptance.
            if (LocalData.getInstance(this).getIsFirstOpen() && application.isopenagreement(this)) {
                AgreementPopUp agreementPopUp = new AgreementPopUp(this, this.callback);
                agreementPopUp.ShowPopupFromButton(this);
            } else {
                initData();
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Home is always consumed. Back is consumed too unless parentview is visible, in which
        // case normal back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            if (keyCode == KeyEvent.KEYCODE_BACK && parentview.getVisibility() == View.VISIBLE) {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void ToMainActivity() {
        Intent intent = new Intent();
        // Finishing right after starting HomeActivity removes the splash from the back stack.
        TurnToActivityUtility.turnToActivty(SplashActivity.this, intent, HomeActivity.class);
        finish();
    }

    /**
     * Receives the agreement popup's result. Acceptance clears the first-open flag so the popup is
     * not shown again, then starts initData. Refusal closes the splash without loading anything.
     */
    private Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10000006: // 同意使用条款
                    AgreementPopUp.HidePopup();
                    LocalData.getInstance(SplashActivity.this).setIsFirstOpen(false);
                    initData();
                    break;
                case 10000007: // 不同意使用条款
                    AgreementPopUp.HidePopup();
                    finish();
                    break;
            }
        }
    };

    private void getappsetting() {
        String functionname = "getappsetting";
        // Settings take no parameters, so both the signature and the body are built from an empty
        // JSON string.
        String jsonstr = "";
        String paramname = SignUtility.GetRequestParams(this, functionname, jsonstr);
        appSettingPresenter.getappsetting(this, paramname, SignUtility.getbody(jsonstr));
    }

    @SuppressLint("StaticFieldLeak")
    private void getsystemmessage() {
        // Without a network the request is skipped entirely, and only a toast is shown.
        if (!NetUtility.isNetworkAvailable(this)) {
            CustomToAst.ShowToast(this, "网络异常，请联网后重试！");
            return;
        }
        List<SystemMessageInfo> list = SystemMessageInfo.getSystemMessageList(this, null);
        String newestid = "0";
        // Uses the id of the last stored message as the sync point, or "0" when nothing is stored
        // yet, so the server can reply with newer entries only.
        if (list != null && list.size() > 0)
            newestid = list.get(list.size() - 1).getMessageid();

        String functionname = "getsystemmessage";
        JsonBean aa = new JsonBean();
        aa.addjsonitem("newestid", newestid);
        String jsonstr = aa.getjsonstring();
        String paramname = SignUtility.GetRequestParams(this, functionname, jsonstr);
        // The signed parameter string is appended to the path, while the same JSON is sent as the
        // POST body.
        final String requesturl = application.GetBaseUrl(this) + "audiouser/" + paramname;
        new AsyncTask<Object, Object, String>() {
            @Override
            protected String doInBackground(Object... params) {
                // Runs off the main thread; the result string is handed to onPostExecute on the
                // main thread.
                return NetUtility.request_post(requesturl, jsonstr);
            }

            @Override
            protected void onPostExecute(String result) {
                // Empty replies, unparsable replies and non-"0" codes are all dropped silently,
                // leaving stored messages unchanged.
                if (StringUtility.isNotNull(result)) {
                    JSONObject jsonobj = NetUtility.parseReply(result);
                    if (jsonobj == null) {
                        return;
                    }
                    String code = jsonobj.getString("code");
                    jsonobj.getString("message");
                    if ("0".equalsIgnoreCase(code)) {
                        String data = jsonobj.getString("data");
                        List<SystemMessageInfo> list = JSONObject.parseArray(data, SystemMessageInfo.class);
                        if (list != null && list.size() > 0) {
                            for (SystemMessageInfo info : list) {
                                // Each returned message is written to local storage one by one,
                                // which moves the sync point forward for the next launch.
                                SystemMessageInfo.UpdateElement(SplashActivity.this, info);
                            }
                        }
                    }
                }
            }
        }.execute();
    }
}
