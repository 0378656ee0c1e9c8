/*
 * Runs a multi-step voice certification screen. It fetches up to three reading prompts from the
 * server, the user records one clip per prompt with RecordView, and then a final form page
 * appears. On submit, a background thread uploads each recorded clip and stores the returned file
 * URL in mapvoiceurl under that clip's step position. Once every clip has a URL, the main-thread
 * Handler shows a progress popup and usercert posts the form and URLs through UserCertPresenter.
 * Step info and certification replies come back through the two presenter callbacks, and a
 * successful reply finishes the activity with result 1001.
 */
package com.prilelin.zhongbao.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BaseMvpActivity;
import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.bean.DubDeviceInfo;
import com.prilelin.zhongbao.bean.JsonBean;
import com.prilelin.zhongbao.bean.ShareInfo;
import com.prilelin.zhongbao.bean.UserDubVoiceCertInfo;
import com.prilelin.zhongbao.bean.usercenter.StepInfo;
import com.prilelin.zhongbao.bean.usercenter.VoiceCertStepInfo;
import com.prilelin.zhongbao.contract.UserCertContract;
import com.prilelin.zhongbao.contract.VoiceCertStepInfoContract;
import com.prilelin.zhongbao.interfaces.RecordDataCallback;
import com.prilelin.zhongbao.popup.PermissionPopUp;
import com.prilelin.zhongbao.popup.RecordDurationPopUp;
import com.prilelin.zhongbao.popup.RecordPricePopUp;
import com.prilelin.zhongbao.popup.RecordTrainingExpPopUp;
import com.prilelin.zhongbao.popup.UploadingPopUp;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.presenter.UserCertPresenter;
import com.prilelin.zhongbao.presenter.VoiceCertStepInfoPresenter;
import com.prilelin.zhongbao.utility.AmountUtils;
import com.prilelin.zhongbao.utility.AppUtility;
import com.prilelin.zhongbao.utility.CustomToAst;
import com.prilelin.zhongbao.utility.FastClickUtility;
import com.prilelin.zhongbao.utility.FileUtility;
import com.prilelin.zhongbao.utility.NetUtility;
import com.prilelin.zhongbao.utility.SignUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.prilelin.zhongbao.utility.db.LocalData;
import com.prilelin.zhongbao.widget.record.RecordView;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * Serves as the view for both presenters, which createPresenter wraps in one MultiPresenter, so
 * onError receives failures from either request.
 */
public class VoiceCertStepActivity extends BaseMvpActivity<MultiPresenter> implements VoiceCertStepInfoContract.View,UserCertContract.View {

    private static final String TAG =  VoiceCertStepActivity.class.getName();

    @BindView(R.id.toolbar)
    View toolbar;

    @BindView(R.id.center_title)
    TextView center_title;

    @BindView(R.id.ll_voicecertstep)
    LinearLayout ll_voicecertstep;

    @BindView(R.id.ll_voicecertsteplast)
    LinearLayout ll_voicecertsteplast;

    @BindView(R.id.tv_pagenum)
    TextView tv_pagenum;

    @BindView(R.id.tv_pagenumlast)
    TextView tv_pagenumlast;

    @BindView(R.id.tv_tip)
    TextView tv_tip;

    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.voicerecord)
    RecordView recordview;

    @BindView(R.id.ll_left)
    LinearLayout ll_left;

    @BindView(R.id.tv_recordhour)
    TextView tv_recordhour;

    @BindView(R.id.ll_recordhour)
    RelativeLayout ll_recordhour;

    @BindView(R.id.ll_recordprice)
    RelativeLayout ll_recordprice;

    @BindView(R.id.tv_recordprice)
    TextView tv_recordprice;

    @BindView(R.id.tab_nan)
    TextView tab_nan;

    @BindView(R.id.tab_nv)
    TextView tab_nv;

    @BindView(R.id.edittext_name)
    EditText edittext_name;

    @BindView(R.id.edittext_email)
    EditText edittext_email;

    @BindView(R.id.tab_mic_no)
    TextView tab_mic_no;

    @BindView(R.id.tab_mic_yes)
    TextView tab_mic_yes;

    @BindView(R.id.tab_exp_no)
    TextView tab_exp_no;

    @BindView(R.id.tab_exp_yes)
    TextView tab_exp_yes;

    @BindView(R.id.tv_certmessage)
    TextView tv_certmessage;

    @BindView(R.id.btn_submit)
    TextView btn_submit;

    @BindView(R.id.bottom)
    LinearLayout bottom;

    @BindView(R.id.edit_anchorid)
    EditText edit_anchorid;

    @BindView(R.id.ll_training_exp)
    RelativeLayout ll_training_exp;

    @BindView(R.id.tv_trainingexp)
    TextView tv_trainingexp;

    /**
     * URLs of the uploaded clips for steps one to three, filled by usercert from mapvoiceurl; any
     * step the server did not send keeps null.
     */
    private  String certaudio1;
    private  String certaudio2;
    private  String certaudio3;
    /**
     * Guards onWindowFocusChanged so initData runs only on the first focus gain.
     */
    private Boolean isload = true;
    private  String realname = "";
    private  String email = "";
    private String age = "0";
    private  String recordhour = "";
    private  String recordprice = "";
    /**
     * Holds the selected training label and starts as the first of the three options, so the
     * default maps to studyexperience "1" in usercert.
     */
    private  String recordtrainingexp = "未参加培训";
    private  String weekhour = "";
    private  String expectprice = "";
    /**
     * Sent as "0" or "1", switched by the two mic tabs; dubexperience below works the same way
     * with the experience tabs.
     */
    private  String professionalmic = "0";
    private  String dubexperience = "0";
    private  String studyexperience = "";
    private  String xmlyid = "";
    /**
     * Set from the DubDeviceInfo of the latest recording whose info was non-null; usercert sends
     * it only when it is not empty.
     */
    private  String micdevice = "";

    private VoiceCertStepInfoPresenter voiceCertStepInfoPresenter = null;
    private UserCertPresenter userCertPresenter = null;

    /**
     * Prompts for the recording pages in server order, built once by HandlePageData; its size is
     * the number of clips to record.
     */
    private List<StepInfo> steplist = null;

    /**
     * Index of the step being recorded, which is also the key for that step in both maps.
     */
    private int position = 0;

    /**
     * Set when the last clip is recorded, after which further recording callbacks are ignored.
     */
    private Boolean isUploading = false;

    /**
     * Volatile because the upload thread clears it in finally while the main thread reads it in
     * dubclip.
     */
    private volatile boolean isClipUploading = false;

    /**
     * Recorded file per step position; a re-record of the same step replaces the entry.
     */
    private Map<Integer, File> mapvoicepath = null;

    /**
     * Uploaded file URL (a String) per step position, filled on the upload thread.
     */
    private Map<Integer, Object> mapvoiceurl = null;

    /**
     * Running log text; each stage appends to it and then writes the whole text to the log file.
     */
    private String content = "";

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VoiceCertStepActivity.this.finish();
            }
        });

        // Called by RecordView after a clip is finished; stores it for the current step and then
        // either moves to the next prompt or, after the last one, to the form page.
        this.recordview.bindlistener(new RecordDataCallback() {
            @Override
            public void onrecordsuccess(File file,DubDeviceInfo info) {

                // A recording callback that arrives too soon after the previous one is dropped, so
                // one clip cannot advance two steps.
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }

                if (!file.exists()) {
                    CustomToAst.ShowToast(VoiceCertStepActivity.this, "声音认证文件为空，请重新录制！");
                    return;
                }

                if (isUploading) {
                    return;
                }

                if (steplist == null || steplist.size() == 0) {
                    return;
                }

                // Only a non-null device info replaces micdevice, so the last known device
                // description is kept.
                if(info!=null){
                    micdevice=info.toString();
                }

                // With three steps, positions 0, 1 and 2 are filled in turn; after the third put
                // the map size 3 equals the step count and the form page is shown.
                mapvoicepath.put(position, file);

                if (mapvoicepath.size() == steplist.size()) {
                    isUploading = true;
                    InitStepLast();
                } else {
                    // The recorder is reset before position advances, so the next prompt starts
                    // with an empty recording.
                    recordview.resetrecord();
                    position++;
                    updateStepInfo();
                }
            }

            @Override
            public void onrecordpermission() {
                // RecordView asks for permission through this hook; the outcome reaches the
                // PermissionSuccess and PermissionFail handlers below.
                requestPermission();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (FastClickUtility.isFastDoubleClick()) {
                    CustomToAst.ShowToast(VoiceCertStepActivity.this, "请不要快速多次点击按钮！");
                    return;
                }

                realname = edittext_name.getText().toString();
                // The field itself is overwritten, so the unit suffix is removed from recordprice;
                // for example "50元/小时" becomes "50" before it is converted to expectprice.
                recordprice = recordprice.replaceAll("元/小时", "");
                email = edittext_email.getText().toString();
                xmlyid=edit_anchorid.getText().toString();
                // Derives the number of hours from the chosen label, e.g. "10小时" becomes "10".
                weekhour = recordhour.replaceAll("小时", "");

                // expectprice is only recomputed when a price was chosen; with no choice it stays
                // empty and the check below stops the submit.
                if(StringUtility.isNotNull(recordprice)){
                    expectprice = AmountUtils.changeY2F(recordprice);
                }

                if (StringUtility.isNullOrEmpty(realname)) {
                    CustomToAst.ShowToast(VoiceCertStepActivity.this, "真实姓名为空，请填写后再次提交！");
                    return;
                }

                if (StringUtility.isNullOrEmpty(weekhour)) {
                    CustomToAst.ShowToast(VoiceCertStepActivity.this, "每周预计录制时长为空，请选择后再次提交！");
                    return;
                }

                if (StringUtility.isNullOrEmpty(expectprice)) {
                    CustomToAst.ShowToast(VoiceCertStepActivity.this, "期望配音收入为空，请选择后再次提交！");
                    return;
                }

                if (StringUtility.isNullOrEmpty(email)) {
                    CustomToAst.ShowToast(VoiceCertStepActivity.this, "请输入电子邮箱");
                    return;
                }

                // Each check returns at the first failure with a toast, so dubclip only runs when
                // the name, hours, price and email are all present and the email passes
                // AppUtility.isEmail.
                if (!AppUtility.isEmail(email)) {
                    CustomToAst.ShowToast(VoiceCertStepActivity.this, "请输入正确的电子邮箱");
                    return;
                }

                /*提交*/
                dubclip();
            }
        });

        ll_recordhour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is placed just below the row: its top edge on screen plus its measured
                // height, e.g. y 600 and height 120 give 720.
                int[] xy = new int[2];
                ll_recordhour.getLocationOnScreen(xy);
                int y = xy[1];

                // measure(0, 0) uses unspecified specs, so the height is the row's own preferred
                // height and not its laid-out height.
                ll_recordhour.measure(0, 0);
                int height = ll_recordhour.getMeasuredHeight();

                List<String> alist = new ArrayList<String>();
                alist.add("2小时");
                alist.add("5小时");
                alist.add("10小时");
                alist.add("15小时");
                alist.add("20小时");
                alist.add("30小时");

                // The popup gets the Handler and the current label so the choice can be posted
                // back; message 10000000 stores a new label in recordhour.
                new RecordDurationPopUp(VoiceCertStepActivity.this, callback, alist, recordhour, y + height).ShowPopupFromCenter(VoiceCertStepActivity.this);
            }
        });

        ll_recordprice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int[] xy = new int[2];
                ll_recordprice.getLocationOnScreen(xy);
                int y = xy[1];

                ll_recordprice.measure(0, 0);
                int height = ll_recordprice.getMeasuredHeight();

                List<String> alist = new ArrayList<String>();
                alist.add("20元/小时");
                alist.add("50元/小时");
                alist.add("100元/小时");
                alist.add("150元/小时");
                alist.add("200元/小时");
                alist.add("500元/小时");
                alist.add("1000元/小时");

                // A new price label comes back as message 10000001.
                new RecordPricePopUp(VoiceCertStepActivity.this, callback, alist, recordprice, y + height).ShowPopupFromCenter(VoiceCertStepActivity.this);
            }
        });

        ll_training_exp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int[] xy = new int[2];
                ll_training_exp.getLocationOnScreen(xy);
                int y = xy[1];

                ll_training_exp.measure(0, 0);
                int height = ll_training_exp.getMeasuredHeight();

                List<String> alist = new ArrayList<String>();
                alist.add("未参加培训");
                alist.add("培训已毕业");
                alist.add("正在培训");

                // A new training label comes back as message 10000014, which usercert later maps
                // to studyexperience.
                new RecordTrainingExpPopUp(VoiceCertStepActivity.this, callback, alist, recordtrainingexp, y + height).ShowPopupFromCenter(VoiceCertStepActivity.this);
            }
        });

        tab_nan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two gender tabs only change styling; no field that usercert sends is set
                // here.
                tab_nan.setBackgroundResource(R.drawable.btn_tab_s);
                tab_nv.setBackground(null);

                tab_nan.setTextColor(getResources().getColor(R.color.white_color));
                tab_nv.setTextColor(getResources().getColor(R.color.color_333333));

            }
        });

        tab_nv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tab_nan.setBackground(null);
                tab_nv.setBackgroundResource(R.drawable.btn_tab_s);

                tab_nan.setTextColor(getResources().getColor(R.color.color_333333));
                tab_nv.setTextColor(getResources().getColor(R.color.white_color));
            }
        });

        tab_mic_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Besides the styling, this tab pair sets professionalmic, which usercert sends
                // unchanged.
                professionalmic="0";

                tab_mic_no.setBackgroundResource(R.drawable.btn_tab_s);
                tab_mic_yes.setBackground(null);

                tab_mic_no.setTextColor(getResources().getColor(R.color.white_color));
                tab_mic_yes.setTextColor(getResources().getColor(R.color.color_333333));
            }
        });

        tab_mic_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                professionalmic="1";

                tab_mic_no.setBackground(null);
                tab_mic_yes.setBackgroundResource(R.drawable.btn_tab_s);

                tab_mic_no.setTextColor(getResources().getColor(R.color.color_333333));
                tab_mic_yes.setTextColor(getResources().getColor(R.color.white_color));
            }
        });

        tab_exp_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets dubexperience, sent by usercert, in the same way as the mic tabs.
                dubexperience="0";
                tab_exp_no.setBackgroundResource(R.drawable.btn_tab_s);
                tab_exp_yes.setBackground(null);

                tab_exp_no.setTextColor(getResources().getColor(R.color.white_color));
                tab_exp_yes.setTextColor(getResources().getColor(R.color.color_333333));
            }
        });

        tab_exp_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dubexperience="1";
                tab_exp_no.setBackground(null);
                tab_exp_yes.setBackgroundResource(R.drawable.btn_tab_s);

                tab_exp_no.setTextColor(getResources().getColor(R.color.color_333333));
                tab_exp_yes.setTextColor(getResources().getColor(R.color.white_color));
            }
        });
    }

    @Override
    protected void initData() {
        /*重置日志*/
        String logcatdir = FileUtility.mklogcatdir(this);
        // Any log file left from an earlier run is deleted, so the log only covers this session.
        File file = new File(logcatdir + "/声音认证.txt");
        if (file.exists()) {
            FileUtility.deleteFileOrDirectory(file);
        }

        // The maps are created here, before the step request, because the recording callback and
        // dubclip use them without a null check.
        mapvoicepath = new HashMap<>();
        mapvoiceurl = new HashMap<>();
        getvoicecertstepinfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_voicecertstep;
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
    public void onWindowFocusChanged(boolean hasFocus) {
        // initData runs from the first window focus instead of a creation callback; isload is
        // cleared first so later focus changes do nothing.
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Switches to the final form page: the prompt area and recorder are hidden, and the form and
     * submit button are shown.
     */
    private void InitStepLast(){
        this.ll_voicecertstep.setVisibility(View.GONE);
        this.recordview.setVisibility(View.GONE);
        this.ll_voicecertsteplast.setVisibility(View.VISIBLE);
        this.btn_submit.setVisibility(View.VISIBLE);

        // The total is fixed at 4 here while updateStepInfo shows the step count plus one, so the
        // two only match when three steps are present.
        tv_pagenumlast.setText("4/4");

        SpannableStringBuilder ssb = new SpannableStringBuilder(tv_pagenumlast.getText());
        // Colours only the first character, the current page digit.
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_EE5916)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_pagenumlast.setText(ssb);

        tv_trainingexp.setText(recordtrainingexp);
    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, this.toolbar);
        this.center_title.setText("声音认证");
        this.ll_left.setVisibility(View.VISIBLE);
    }

    /**
     * Builds steplist from whichever of the three steps are non-null, in order, and shows the
     * first one; a null reply only shows a toast.
     */
    private void HandlePageData(VoiceCertStepInfo data) {
        if (data == null) {
            CustomToAst.ShowToast(this, "获取声音认证信息失败，请稍后重试！");
            return;
        }
        // The list is only created when missing, so a second reply would append steps after the
        // existing ones.
        if (steplist == null) {
            steplist = new ArrayList<StepInfo>();
        }
        if (data.getStep1() != null) {
            steplist.add(data.getStep1());
        }
        if (data.getStep2() != null) {
            steplist.add(data.getStep2());
        }
        if (data.getStep3() != null) {
            steplist.add(data.getStep3());
        }

        updateStepInfo();
    }

    /**
     * Shows the prompt at position; it does nothing when there are no steps or position is past
     * the last step.
     */
    private void updateStepInfo() {
        if (steplist != null && steplist.size() != 0) {
            if (position < steplist.size()) {
                int num = position + 1;
                // The extra page is the form page. With three steps and position 1, num is 2 and
                // size is 4, so the text is "2/4" and only the "2" is coloured.
                int size = steplist.size() + 1;

                tv_pagenum.setText(num + "/" + size);

                try {
                    SpannableStringBuilder ssb = new SpannableStringBuilder(tv_pagenum.getText());
                    ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_EE5916)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_pagenum.setText(ssb);

                    tv_tip.setText(steplist.get(position).getTip());
                    tv_content.setText(steplist.get(position).getContent());
                } catch (Exception e) {
                    CustomToAst.ShowToast(this, e.getMessage());
                }
            }
        }
    }

    /**
     * Both presenters are kept in fields so the request methods can call them directly, and are
     * registered with the MultiPresenter returned to the base class.
     */
    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter<>(this);

        voiceCertStepInfoPresenter=new VoiceCertStepInfoPresenter();
        userCertPresenter=new UserCertPresenter();

        multiPresenter.addPresenter(voiceCertStepInfoPresenter);
        multiPresenter.addPresenter(userCertPresenter);

        return multiPresenter;
    }

    /*获取声音认证信息*/
    private void getvoicecertstepinfo() {
        // The method name and an empty payload are signed into the request parameters, and the
        // same empty payload is sent as the body.
        String requestparams = SignUtility.GetRequestParams(this, "getvoicecertstepinfo", "");

        this.voiceCertStepInfoPresenter.getvoicecertstepinfo(this, requestparams, SignUtility.getbody(""));
    }

    @Override
    public void onSuccessVoiceCertStepInfo(BaseObjectBean<VoiceCertStepInfo> data) {
        // Only code 0 with data proceeds to HandlePageData; any other code shows the server's
        // message.
        if (data != null) {
            if (data.getCode() == 0) {
                VoiceCertStepInfo info = data.getData();
                HandlePageData(info);
            } else {
                CustomToAst.ShowToast(this, data.getMessage());
            }
        } else {
            CustomToAst.ShowToast(this, "获取认证信息失败，请稍后重试！");
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            // Errors from either presenter hide the uploading popup, tell the user, and are
            // appended to the log file.
            UploadingPopUp.HidePopup();
            CustomToAst.ShowToast(this, "请求失败，请稍候重试！");
            content+="\r\nusercert错误："+e.getMessage();

            String logcatdir = FileUtility.mklogcatdir(this);
            FileUtility.writeTxtFile(content,new File(logcatdir + "/声音认证.txt"));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onSuccessUserCert(BaseObjectBean<UserDubVoiceCertInfo>data) {
        if(data!=null){
            if (data.getCode() == 0) {
                // Code 0 requires getData() to be non-null, since getShareinfo is called on it
                // directly.
                ShareInfo info = data.getData().getShareinfo();

                // 隐藏弹窗
                UploadingPopUp.HidePopup();

                CustomToAst.ShowToast(this, data.getMessage());

                Intent intent=new Intent();
                // The share info is attached as the "info" extra only when present, so the caller
                // has to allow for a result without it.
                if(info!=null){
                    intent.putExtra("info",info);
                }
                // The activity closes with result 1001 on success; on failure it stays open so the
                // user can submit again.
                setResult(1001, intent);
                finish();
            } else {
                UploadingPopUp.HidePopup();
                CustomToAst.ShowToast(this, data.getMessage());
            }
        }else{
            UploadingPopUp.HidePopup();
            CustomToAst.ShowToast(this, "提交认证信息失败，请稍候重试！");
        }
        try {
            // Runs for every outcome and appends the server message to the log; exceptions while
            // logging are caught and only printed.
            content+="\r\nusercert正确："+data.getMessage();

            String logcatdir = FileUtility.mklogcatdir(this);
            FileUtility.writeTxtFile(content,new File(logcatdir + "/声音认证.txt"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds and sends the certification request; it returns silently when there are no steps, no
     * recordings or no uploaded URLs.
     */
    private void usercert() {

        if(steplist==null||steplist.size()==0){
            return;
        }

        if(mapvoicepath==null||mapvoicepath.size()==0){
            return;
        }

        if(mapvoiceurl==null||mapvoiceurl.size()==0){
            return;
        }

        // Fills as many certaudio fields as both the step count and URL count allow; with two
        // steps and two URLs, certaudio1 and certaudio2 are set and certaudio3 stays null.
        if(steplist.size()>=1&&mapvoiceurl.size()>=1){
            certaudio1 = mapvoiceurl.get(0).toString();
        }
        if(steplist.size()>=2&&mapvoiceurl.size()>=2){
            certaudio1 = mapvoiceurl.get(0).toString();
            certaudio2 = mapvoiceurl.get(1).toString();
        }
        if(steplist.size()>=3&&mapvoiceurl.size()>=3){
            certaudio1 = mapvoiceurl.get(0).toString();
            certaudio2 = mapvoiceurl.get(1).toString();
            certaudio3 = mapvoiceurl.get(2).toString();
        }

        /*检查是否还有待上传*/
        for (Map.Entry<Integer,File> entry : mapvoicepath.entrySet()) {
            // Each recorded position must have a URL; one without a URL stops the request with a
            // toast.
            Integer position = entry.getKey();

            if (!mapvoiceurl.containsKey(position)) {
                CustomToAst.ShowToast(this, "未完成所有配音文件上传，请稍候重试！");
                return;
            }
        }

        // Maps the training label to the code sent as studyexperience: not trained is "1",
        // graduated is "2", in training is "3"; another label leaves the previous value.
        if (recordtrainingexp.equalsIgnoreCase("未参加培训")) {
            studyexperience = "1";
        } else if (recordtrainingexp.equalsIgnoreCase("培训已毕业")) {
            studyexperience = "2";
        } else if (recordtrainingexp.equalsIgnoreCase("正在培训")) {
            studyexperience = "3";
        }

        // Every item, including the null certaudio fields, goes into the JSON, with micdevice
        // added only when it is non-empty.
        JsonBean jsonBean = new JsonBean();
        jsonBean.addjsonitem("certaudio1", certaudio1);
        jsonBean.addjsonitem("certaudio2", certaudio2);
        jsonBean.addjsonitem("certaudio3", certaudio3);
        jsonBean.addjsonitem("realname", realname);
        jsonBean.addjsonitem("age", age);
        jsonBean.addjsonitem("weekhour", weekhour);
        jsonBean.addjsonitem("professionalmic", professionalmic);
        jsonBean.addjsonitem("dubexperience", dubexperience);
        jsonBean.addjsonitem("expectprice", expectprice);
        jsonBean.addjsonitem("email", email);
        jsonBean.addjsonitem("studyexperience", studyexperience);
        jsonBean.addjsonitem("xmlyid", xmlyid);
        if(StringUtility.isNotNull(micdevice)){
            jsonBean.addjsonitem("micdevice",micdevice);
        }

        // The same JSON string is signed into the request parameters, used as the body and written
        // to the log before sending.
        String params =jsonBean.getjsonstring();

        try {
            content+="\r\nusercert："+params;

            String logcatdir = FileUtility.mklogcatdir(this);
            FileUtility.writeTxtFile(content,new File(logcatdir + "/声音认证.txt"));
        }catch (Exception e){
            e.printStackTrace();
        }

        String requestparams = SignUtility.GetRequestParams(this, "userdubvoicecert", params);

        this.userCertPresenter.usercert(this, requestparams, SignUtility.getbody(params));
    }

    /**
     * Uploads every recorded clip on a background thread; the network check, empty-map check and
     * isClipUploading flag decide whether a run starts at all.
     */
    private void dubclip() {
        //录制成功，开始处理上传逻辑
        if (!NetUtility.isNetworkAvailable(this)) {
            CustomToAst.ShowToast(this, "当前无网络，请网络恢复后再试！");
            return;
        }

        if (mapvoicepath == null || mapvoicepath.size() == 0) {
            CustomToAst.ShowToast(this, "待试音片段为空！");
            return;
        }

        // A second tap while a run is active returns without a message.
        if (isClipUploading) {
            return;
        }
        isClipUploading = true;

        // The network calls block, so they run on a plain thread; results reach the UI only
        // through the callback Handler.
        new Thread() {
            @Override
            public void run() {
                try {
                    JsonBean jsonBean = new JsonBean();

                    /*获取全部需要上传文件*/
                    for (Map.Entry<Integer,File> entry : mapvoicepath.entrySet()) {
                        // This local position shadows the activity field and is the step key from
                        // mapvoicepath.
                        Integer position = entry.getKey();
                        File file = entry.getValue();
                        String path = file.getPath();
                        // jsonBean is created once before the loop, so an item added here stays in
                        // the JSON for later clips as well.
                        if (path.startsWith("http") || path.startsWith("https")) {
                            jsonBean.addjsonitem("filedata", path);
                        }

                        // content1 is both signed into the URL and, for remote paths, sent as the
                        // post body.
                        String content1 = jsonBean.getjsonstring();

                        // The request URL is the base URL, then "audiofile/", then the signed
                        // parameters for method "dubclip".
                        String url = application.GetBaseUrl(VoiceCertStepActivity.this) + "audiofile/" + SignUtility.GetRequestParams(VoiceCertStepActivity.this, "dubclip", content1);

                        String taskresult = "";

                        /*判断是网络文件还是本地文件*/
                        if (path.startsWith("http") || path.startsWith("https")) {
                            taskresult=NetUtility.request_post(url,content1);
                        }else{
                            // A local recording is resolved to a filesystem path via Uri.parse and
                            // FileUtility.getRealFilePath and posted as a file; a failure leaves
                            // taskresult empty, which is then reported as no data from the server.
                            Uri uri = Uri.parse(path);
                            String fpath = FileUtility.getRealFilePath(VoiceCertStepActivity.this, uri);

                            try {
                                File xfile = new File(fpath);

                                taskresult = NetUtility.post_file(url, xfile);
                            }catch (Exception e){
                                if(!StringUtility.isNullOrEmpty(e.getMessage())) {
                                    content+="\r\n post出错"+e.getMessage();
                                }
                            }
                        }

                        String logcatdir = FileUtility.mklogcatdir(VoiceCertStepActivity.this);

                        content+="\r\n认证文件："+file.getPath()+",请求地址："+url+",返回结果："+taskresult;

                        // A new Message is built for each clip, so a failure text from one clip
                        // does not carry over to the next.
                        Message msg = new Message();
                        if (StringUtility.isNotNull(taskresult)) {
                            JSONObject jsonObject = JSONObject.parseObject(taskresult);

                            // A reply is a success only when code is "0" and data holds a
                            // non-empty fileurl; any other case puts a toast text in msg.obj,
                            // prefixed by the step position, such as 1 for the second clip.
                            if (jsonObject.getString("code").equalsIgnoreCase("0")) {
                                JSONObject jsonObject2 = JSONObject.parseObject(jsonObject.getString("data"));

                                String fileurl = jsonObject2.getString("fileurl");

                                if (StringUtility.isNotNull(fileurl)) {
                                    // A URL already stored for this position is kept, so repeating
                                    // the submit keeps the first URL returned for each step.
                                    if(!mapvoiceurl.containsKey(position)){
                                        mapvoiceurl.put(position, fileurl);
                                    }

                                    content+="\r\n已配音文件长度："+mapvoicepath.size();
                                    content+="\r\n已上传文件长度："+mapvoiceurl.size();
                                } else {
                                    msg.obj = position + "上传失败返回结果为空，请检查";
                                }
                            } else {
                                msg.obj = position + "上传失败，请检查";
                            }
                        } else {
                            msg.obj = position + "上传失败,服务器没有返回数据，请检查";
                        }

                        // Sent for every clip; after a success msg.obj is null, so the handler
                        // shows no toast.
                        msg.what = 10000019;
                        callback.sendMessage(msg);

                        // The log is written after each clip, so it holds the progress up to the
                        // last completed upload.
                        FileUtility.writeTxtFile(content,new File(logcatdir + "/声音认证.txt"));
                    }

                    // The submission starts only once every recorded step has a URL, and only
                    // once per run. This hands off to 10000008 on the main thread, which then
                    // calls usercert.
                    if (mapvoiceurl.size() ==mapvoicepath.size()) {
                        callback.sendEmptyMessage(10000008);
                    }
                } catch (Exception ex) {
                    CustomToAst.ShowToast(VoiceCertStepActivity.this, "上传失败，请检查" + ex.getMessage());
                    ex.printStackTrace();
                } finally {
                    // Cleared in finally so a new submit can start after success, failure or an
                    // exception.
                    isClipUploading = false;
                }
            }

        }.start();
    }

    /**
     * Created on the thread that builds the activity, so handleMessage runs on the UI thread; the
     * upload thread and the three selection popups post to it.
     */
    private Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 10000000, 10000001 and 10000014 store the chosen label in recordhour,
                // recordprice or recordtrainingexp and show it; a null obj changes nothing.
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
                case 10000014:
                    if (msg.obj != null) {
                        recordtrainingexp = (String) msg.obj;

                        tv_trainingexp.setText(recordtrainingexp);
                    }
                    break;
                // Shows the uploading popup, then builds and sends the certification request.
                // onSuccessUserCert or onError hides the popup again.
                case 10000008:
                    /*弹出提交提示窗*/
                    UploadingPopUp uploadingpopup = new UploadingPopUp(VoiceCertStepActivity.this);
                    uploadingpopup.ShowPopupFromCenter(VoiceCertStepActivity.this);

                    usercert();
                    break;
                // Shows the failure text of one clip upload; success messages carry no text and
                // are ignored.
                case 10000019:
                    if (msg.obj != null) {
                        String s = (String) msg.obj;
                        CustomToAst.ShowToast(VoiceCertStepActivity.this, s);
                    }
                    break;
            }
        }
    };

    /**
     * Asks for these permissions under request code 100, which the annotated success and fail
     * methods below match.
     */
    private void requestPermission() {
        //动态申请权限
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WAKE_LOCK,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to PermissionGen, which calls the method annotated for code 100 that
        // matches the outcome.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void requestPermissionsSuccess() {
        // Records state 1 in LocalData and lets RecordView start recording.
        LocalData.getInstance(this).setWritePermissionState(1);

        recordview.canrecord();
    }

    //请求权限被拒绝时调用
    @PermissionFail(requestCode = 100)
    public void requestPermissionsFail() {
        // Records state 2 in LocalData and shows PermissionPopUp; recording is not enabled.
        LocalData.getInstance(this).setWritePermissionState(2);
        PermissionPopUp permissionpopup = new PermissionPopUp(this);
        permissionpopup.ShowPopupFromCenter(this);
    }
}
