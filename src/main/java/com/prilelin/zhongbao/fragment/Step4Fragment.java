/*
 * Collects the last step of a voice certification form (real name, email, sex, two yes/no choices,
 * weekly recording hours and expected price) and submits it together with three audio entries. Tab
 * clicks and the two popups write the chosen values into string fields, and the popups report back
 * through the callback Handler. Submission starts when a UserCertInfo event arrives on the main
 * thread: UserCert merges the fields into that object and validates it, and usercert signs and
 * sends it through UserCertPresenter. On response code 0, onSuccessUserCert closes the host
 * activity with result 1001. EventBus registration in dealBeforeInitView is paired with
 * unregistration in onDestroy.
 */
package com.prilelin.zhongbao.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BaseMvpFragment;
import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.bean.usercenter.UserCertInfo;
import com.prilelin.zhongbao.bean.UserDubVoiceCertInfo;
import com.prilelin.zhongbao.contract.UserCertContract;
import com.prilelin.zhongbao.popup.RecordDurationPopUp;
import com.prilelin.zhongbao.popup.RecordPricePopUp;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.presenter.UserCertPresenter;
import com.prilelin.zhongbao.utility.AmountUtils;
import com.prilelin.zhongbao.utility.AppUtility;
import com.prilelin.zhongbao.utility.CustomToAst;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.utility.SignUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.prilelin.zhongbao.widget.shadow.ShadowDrawable;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 第四步声音认证
 */
public class Step4Fragment extends BaseMvpFragment<MultiPresenter> implements UserCertContract.View {

    @BindView(R.id.ll_voicecertstep)
    LinearLayout ll_voicecertstep;//声音认证步骤块

    @BindView(R.id.tv_pagenum)
    TextView tv_pagenum;//页面步骤总计

    @BindView(R.id.ll_recordhour)
    RelativeLayout ll_recordhour;//每周预计录制时长
    @BindView(R.id.ll_recordprice)
    RelativeLayout ll_recordprice;//期望配音收入

    @BindView(R.id.tv_recordhour)
    TextView tv_recordhour;//每周预计录制时长
    @BindView(R.id.tv_recordprice)
    TextView tv_recordprice;//期望配音收入
    @BindView(R.id.edittext_name)
    EditText edittext_name;//真实姓名

    @BindView(R.id.tab_nan)
    TextView tab_nan;
    @BindView(R.id.tab_nv)
    TextView tab_nv;
    @BindView(R.id.tab_mic_no)
    TextView tab_mic_no;
    @BindView(R.id.tab_mic_yes)
    TextView tab_mic_yes;
    @BindView(R.id.tab_exp_no)
    TextView tab_exp_no;
    @BindView(R.id.tab_exp_yes)
    TextView tab_exp_yes;

    @BindView(R.id.edittext_email)
    EditText edittext_email;//邮箱

    /**
     * Both are overwritten from the EditTexts each time UserCert runs, so their initial empty
     * values are never submitted.
     */
    private String realname = "";
    private String email = "";

    //1= 男，2= 女
    private String sex = "1";
    //年龄
    private String age = "0";

    //每周预计录制时长
    private String recordhour = "";
    //期望配音收入/小时
    private String recordprice = "";
    //是否拥有专业录音设备
    private String professionalmic="0";
    //是否有过配音经验
    private String dubexperience="0";


    /**
     * Kept apart from the MultiPresenter so usercert can call it directly; it stays null until
     * createPresenter runs.
     */
    private UserCertPresenter userCertPresenter = null;

    /**
     * Registers before the views are set up; the matching unregister is in onDestroy, and without
     * this call the UserCert subscriber would never receive the submit event.
     */
    @Override
    public void dealBeforeInitView() {
        //订阅消息
        EventBus.getDefault().register(this);
    }

    /**
     * Gives the step block the ShadowDrawable background; both dimension arguments are 10dp
     * converted to pixels for the host activity's density.
     */
    @Override
    public void dealAfterInitView() {
        ShadowDrawable.setShadowDrawable(ll_voicecertstep, Color.parseColor("#ffffff"), DisplayUtility.dip2px(hostactivity, 10), Color.parseColor("#10000000"), DisplayUtility.dip2px(hostactivity, 10), 0, 0);
    }

    @Override
    protected void initData() {
        tv_pagenum.setText("4/4");
        // The span covers index 0 to 1 of "4/4", so only the leading 4 (the current step) is
        // coloured color_EE5916 and "/4" keeps the default colour.
        SpannableStringBuilder switch_txt = new SpannableStringBuilder(tv_pagenum.getText());
        ForegroundColorSpan color = new ForegroundColorSpan(getResources().getColor(R.color.color_EE5916));
        switch_txt.setSpan(color, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_pagenum.setText(switch_txt);

        //处理页面各控件数据展示
        HandlePageData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_step4;
    }

    @Override
    protected void initImmersionBar() {

    }

    @Override
    protected void initListener() {

        // Computes the screen y of the row's bottom edge for the duration popup. A row whose top
        // is at 600px and which measures 120px high gives endY 720. measure(0, 0) passes an
        // unspecified MeasureSpec, so the height is the row's desired height, not one limited by
        // its parent. The current recordhour is passed so the popup receives the existing choice.
        ll_recordhour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] location = new int[2];
                //获取在屏幕中的位置
                ll_recordhour.getLocationOnScreen(location);
                int startY = location[1];

                //通知系统去测量这个view
                ll_recordhour.measure(0, 0);
                int height = ll_recordhour.getMeasuredHeight();
                int endY = startY + height;

                // Options carry the "小时" suffix, which UserCert strips before sending, so "10小时"
                // is submitted as weekhour "10".
                List<String> mData = new ArrayList<>();
                mData.add("2小时");
                mData.add("5小时");
                mData.add("10小时");
                mData.add("15小时");
                mData.add("20小时");
                mData.add("30小时");

                RecordDurationPopUp recordDurationPopUp = new RecordDurationPopUp(hostactivity, callback, mData, recordhour, endY);
                recordDurationPopUp.ShowPopupFromCenter(hostactivity);
            }
        });

        // Same position calculation as the duration row, feeding the price popup; both popups
        // share the callback Handler.
        ll_recordprice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] location = new int[2];
                //获取在屏幕中的位置
                ll_recordprice.getLocationOnScreen(location);
                int startY = location[1];

                //通知系统去测量这个view
                ll_recordprice.measure(0, 0);
                int height = ll_recordprice.getMeasuredHeight();
                int endY = startY + height;

                // UserCert removes "元/小时" from recordprice, so choosing "100元/小时" yields "100"
                // before AmountUtils.changeY2F converts it for expectprice.
                List<String> mData = new ArrayList<>();
                mData.add("20元/小时");
                mData.add("50元/小时");
                mData.add("100元/小时");
                mData.add("150元/小时");
                mData.add("200元/小时");
                mData.add("500元/小时");
                mData.add("1000元/小时");

                RecordPricePopUp recordPricePopUp = new RecordPricePopUp(hostactivity, callback, mData, recordprice, endY);
                recordPricePopUp.ShowPopupFromCenter(hostactivity);
            }
        });


        // The six tabs form three pairs. Each click stores its code ("1" or "2" for sex) and
        // restyles both tabs of its pair, so only the chosen tab has the btn_tab_s background and
        // white text.
        tab_nan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = "1";
                tab_nan.setBackgroundResource(R.drawable.btn_tab_s);
                tab_nv.setBackground(null);

                tab_nan.setTextColor(getResources().getColor(R.color.white_color));
                tab_nv.setTextColor(getResources().getColor(R.color.color_333333));
            }
        });
        tab_nv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = "2";
                tab_nan.setBackground(null);
                tab_nv.setBackgroundResource(R.drawable.btn_tab_s);

                tab_nan.setTextColor(getResources().getColor(R.color.color_333333));
                tab_nv.setTextColor(getResources().getColor(R.color.white_color));
            }
        });


        // Writes professionalmic as "0" for no and "1" for yes, with the same pair styling as the
        // sex tabs.
        tab_mic_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                professionalmic="0";
                tab_mic_no.setBackgroundResource(R.drawable.btn_tab_s);
                tab_mic_yes.setBackground(null);

                tab_mic_no.setTextColor(getResources().getColor(R.color.white_color));
                tab_mic_yes.setTextColor(getResources().getColor(R.color.color_333333));
            }
        });
        tab_mic_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                professionalmic="1";
                tab_mic_no.setBackground(null);
                tab_mic_yes.setBackgroundResource(R.drawable.btn_tab_s);

                tab_mic_no.setTextColor(getResources().getColor(R.color.color_333333));
                tab_mic_yes.setTextColor(getResources().getColor(R.color.white_color));
            }
        });


        // dubexperience uses the same "0"/"1" codes and the same pair styling.
        tab_exp_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dubexperience = "0";
                tab_exp_no.setBackgroundResource(R.drawable.btn_tab_s);
                tab_exp_yes.setBackground(null);

                tab_exp_no.setTextColor(getResources().getColor(R.color.white_color));
                tab_exp_yes.setTextColor(getResources().getColor(R.color.color_333333));
            }
        });
        tab_exp_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dubexperience = "1";
                tab_exp_no.setBackground(null);
                tab_exp_yes.setBackgroundResource(R.drawable.btn_tab_s);

                tab_exp_no.setTextColor(getResources().getColor(R.color.color_333333));
                tab_exp_yes.setTextColor(getResources().getColor(R.color.white_color));
            }
        });

    }

    /**
     * Runs on the main thread for each posted UserCertInfo, which is expected to carry the three
     * audio entries already; a null event only shows a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UserCert(UserCertInfo userCertInfo) {
        if (userCertInfo == null) {
            CustomToAst.ShowToast(hostactivity, "您的认证信息有误，请稍后重试！");
            return;
        }

        recordprice = recordprice.replaceAll("元/小时", "");
        realname = edittext_name.getText().toString();
        email = edittext_email.getText().toString();
        // Email is checked first: an empty address and a malformed one each stop submission with
        // their own toast, before anything is written into the event object.
        if (!StringUtility.isNullOrEmpty(email)) {
            if (!AppUtility.isEmail(email)) {
                CustomToAst.ShowToast(hostactivity, "请输入正确的电子邮箱");
                return;
            }
        } else {
            CustomToAst.ShowToast(hostactivity, "请输入电子邮箱");
            return;
        }
        userCertInfo.setRealname(realname);
        userCertInfo.setEmail(email);
        userCertInfo.setSex(sex);
        userCertInfo.setAge(age);
        userCertInfo.setProfessionalmic(professionalmic);
        userCertInfo.setDubexperience(dubexperience);
        userCertInfo.setWeekhour(recordhour.replaceAll("小时", ""));
        // expectprice is written only when StringUtility.isNotNull accepts recordprice; otherwise
        // the value already in the event remains, and the expectprice check below decides.
        if (StringUtility.isNotNull(recordprice)) {
            userCertInfo.setExpectprice(AmountUtils.changeY2F(recordprice));
        }

        // Checks run in order, and the first empty value shows its toast and returns, so the user
        // sees one problem at a time; fields set above stay in the event object.
        if (StringUtility.isNullOrEmpty(userCertInfo.getCertaudio1())) {
            CustomToAst.ShowToast(hostactivity, "第一步声音认证不存在，请录制后再次提交！");
            return;
        }
        if (StringUtility.isNullOrEmpty(userCertInfo.getCertaudio2())) {
            CustomToAst.ShowToast(hostactivity, "第二步声音认证不存在，请录制后再次提交！");
            return;
        }
        if (StringUtility.isNullOrEmpty(userCertInfo.getCertaudio3())) {
            CustomToAst.ShowToast(hostactivity, "第三步声音认证不存在，请录制后再次提交！");
            return;
        }
        if (StringUtility.isNullOrEmpty(userCertInfo.getRealname())) {
            CustomToAst.ShowToast(hostactivity, "真实姓名为空，请填写后再次提交！");
            return;
        }
        if (StringUtility.isNullOrEmpty(userCertInfo.getCertaudio3())) {
            CustomToAst.ShowToast(hostactivity, "第三步声音认证不存在，请录制后再次提交！");
            return;
        }
        if (StringUtility.isNullOrEmpty(userCertInfo.getWeekhour())) {
            CustomToAst.ShowToast(hostactivity, "每周预计录制时长为空，请选择后再次提交！");
            return;
        }
        if (StringUtility.isNullOrEmpty(userCertInfo.getExpectprice())) {
            CustomToAst.ShowToast(hostactivity, "期望配音收入为空，请选择后再次提交！");
            return;
        }

        // Reached only when every check passed.
        usercert(userCertInfo);
    }

    private void usercert(UserCertInfo userCertInfo) {
        // Builds a key=value string in a fixed key order, with each value concatenated as it
        // stands.
        String str = "certaudio1=" + userCertInfo.getCertaudio1() +
                "&certaudio2=" + userCertInfo.getCertaudio2() +
                "&certaudio3=" + userCertInfo.getCertaudio3() +
                "&realname=" + userCertInfo.getRealname() +
                "&sex=" + userCertInfo.getSex() +
                "&age=" + userCertInfo.getAge() +
                "&weekhour=" + userCertInfo.getWeekhour() +
                "&professionalmic=" + userCertInfo.getProfessionalmic() +
                "&dubexperience=" + userCertInfo.getDubexperience() +
                "&expectprice=" + userCertInfo.getExpectprice() +
                "&email=" + userCertInfo.getEmail();
        // The result of getjsonstr both feeds the signature under the method name
        // "userdubvoicecert" and becomes the request body through SignUtility.getbody.
        str = StringUtility.getjsonstr(str);
        String sig = SignUtility.GetRequestParams(hostactivity, "userdubvoicecert", str);
        userCertPresenter.usercert(hostactivity, sig, SignUtility.getbody(str));
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected MultiPresenter createPresenter() {
        // Wraps UserCertPresenter in a MultiPresenter bound to this view and keeps a direct
        // reference so that usercert can reach it.
        MultiPresenter mMultiPresenter = new MultiPresenter(this);
        userCertPresenter = new UserCertPresenter();

        mMultiPresenter.addPresenter(userCertPresenter);

        return mMultiPresenter;
    }

    private void HandlePageData() {

    }


    /**
     * Receives the popups' selections. A message with what 10000000 updates the weekly hours and
     * 10000001 updates the price, each storing the string and showing it. Null payloads and other
     * codes are ignored. The no-argument Handler constructor ties it to the looper of the thread
     * that constructs the fragment.
     */
    private Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10000000:
                    if (msg.obj != null) {
                        recordhour = (String) msg.obj;
                        tv_recordhour.setText(recordhour);
                    }
                    break;
                case 10000001:
                    if (msg.obj != null) {
                        recordprice = (String) msg.obj;
                        tv_recordprice.setText(recordprice);
                    }
                    break;
            }
        }
    };


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccessUserCert(BaseObjectBean<UserDubVoiceCertInfo> response) {
        // Code 0 shows the server message, sets result 1001 on the host activity and finishes it.
        // Any other code shows the message and keeps the form open for another attempt. A null
        // response shows a generic failure toast.
        if (response != null) {
            if (response.getCode() == 0) {
                CustomToAst.ShowToast(hostactivity, response.getMessage());
                hostactivity.setResult(1001);
                hostactivity.finish();
            } else {
                CustomToAst.ShowToast(hostactivity, response.getMessage());
            }
        } else {
            CustomToAst.ShowToast(hostactivity, "提交认证信息失败，请稍候重试！");
        }
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Streams bound with this converter are disposed when the fragment reaches ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the subscriber registered in dealBeforeInitView, after the base teardown has
        // run.
        EventBus.getDefault().unregister(this);
    }
}
