/*
 * Shows the user's voice certification status and lets them act on it. Nothing is on screen when
 * the activity is created; the first time the window gains focus, the status is fetched from the
 * server and HandlePageData picks one of five layouts. The layouts are not-certified, in review,
 * in review with a QR code, passed, and rejected with or without a share step. Buttons on these
 * pages go through the shared permission request, and the type field then decides what happens
 * next: open the certification steps, or save the QR image. A returned share result or the dialog
 * listener's onSuccess fetches the status again and rebuilds the page.
 */
package com.prilelin.zhongbao.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.base.CustumApplication;
import com.prilelin.zhongbao.bean.JsonBean;
import com.prilelin.zhongbao.bean.ShareInfo;
import com.prilelin.zhongbao.bean.usercenter.VoiceCertInfo;
import com.prilelin.zhongbao.dialog.ShareDialog;
import com.prilelin.zhongbao.dialog.UserCertDialog;
import com.prilelin.zhongbao.interfaces.NoticeDialogListener;
import com.prilelin.zhongbao.popup.PermissionPopUp;
import com.prilelin.zhongbao.utility.AppUtility;
import com.prilelin.zhongbao.utility.BitmapUtility;
import com.prilelin.zhongbao.utility.CustomToAst;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.utility.GlideUtils;
import com.prilelin.zhongbao.utility.ImageUtility;
import com.prilelin.zhongbao.utility.MySpannableString;
import com.prilelin.zhongbao.utility.NetUtility;
import com.prilelin.zhongbao.utility.SignUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.prilelin.zhongbao.utility.db.LocalData;
import com.prilelin.zhongbao.widget.shadow.ShadowDrawable;
import com.gyf.immersionbar.ImmersionBar;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * Implements NoticeDialogListener so that a dialog can report back through onSuccess and onCancel.
 */
public class VoiceCertActivity extends AppCompatActivity implements NoticeDialogListener {

    private View toolbar;
    private LinearLayout ll_left,ll_parentview;
    private TextView center_title,tv_intro,tv_voicecert,tv_certmessage,tv_save_photo,
            tv_realname,tv_sex,tv_email,tv_certprice,tv_professionalmic,tv_dubexperience,tv_weekhour,
            tv_recert,tv_openweixin,tv_anchorid,tv_trainingexp;
    private ImageView iv_qrcode;
    //判断是否为第一次加载
    private Boolean isload=true;
    private CustumApplication application=null;
    private CommandHelper helper=null;
    /**
     * URL of the QR image to save. It is set only by the save button on the in-review QR page and
     * read by requestPermissionsSuccess when type is not 0.
     */
    private String qrcode="";
    //类型 0-跳转到认证页面  1-保存二维码
    private int type=0;
    /**
     * Share result passed back through onActivityResult. While it is non-null, the in-review page
     * may open UserCertDialog. onSuccess clears it.
     */
    private ShareInfo shareinfo=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object supplies the base URL for every request, and helper opens the
        // certification step screen after permissions are granted.
        application=(CustumApplication)getApplication();
        helper=new CommandHelper(this,null);
        // No setContentView here. The layout depends on the server reply, so each Init...UI method
        // sets its own layout later.
        initImmersionBar();
    }

    private void initData(){
        // When offline, only a toast is shown and no layout is ever set. The screen stays empty
        // until a later call gets through.
        if (!NetUtility.isNetworkAvailable(this)){
            CustomToAst.ShowToast(this,"网络异常，请联网后重试！");
            return;
        }

        getvoicecertinfo();
    }

    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f).navigationBarColor(R.color.white_color).navigationBarDarkIcon(true).keyboardEnable(false).init();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // isload makes the first focus gain the only one that fetches. Focus returning after a
        // dialog or another activity does not reload. A reload happens only through
        // onActivityResult or onSuccess.
        if (hasFocus&&isload){
            isload=false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    private void getvoicecertinfo(){
        // The signed parameters go into the URL path after "audiouser/", and the same JSON string
        // is also posted as the request body.
        String json= StringUtility.getjsonstr("");
        String params= SignUtility.GetRequestParams(this,"getvoicecertinfo",json);
        String requesturl=application.GetBaseUrl(this)+"audiouser/"+params;

        // doInBackground runs the blocking POST off the main thread. onPostExecute then parses the
        // reply and builds views on the main thread.
        new AsyncTask<Object,Object,String>(){
            @Override
            protected void onPostExecute(String s) {
                if (StringUtility.isNotNull(s)){
                    JSONObject json = NetUtility.parseReply(s);
                    if (json==null){
                        CustomToAst.ShowToast(VoiceCertActivity.this,"获取声音认证失败，请稍候重试！");
                        return;
                    }
                    String code=json.getString("code");String message=json.getString("message");
                    // The code "0" marks success. Any other code shows the server's message, and
                    // an empty or non-JSON response shows a generic retry toast.
                    if ("0".equalsIgnoreCase(code)){
                        String data=json.getString("data");
                        // The "data" field is mapped onto VoiceCertInfo. HandlePageData ignores a
                        // null result, so nothing is drawn in that case.
                        VoiceCertInfo info=JSONObject.parseObject(data, VoiceCertInfo.class);
                        HandlePageData(info);
                    }else {
                        CustomToAst.ShowToast(VoiceCertActivity.this,message);
                    }
                }else {
                    CustomToAst.ShowToast(VoiceCertActivity.this,"获取声音认证失败，请稍候重试！");
                }
            }

            @Override
            protected String doInBackground(Object... objects) {
                return NetUtility.request_post(requesturl,json);
            }
        }.execute();
    }

    private void HandlePageData(VoiceCertInfo info){
        if (info==null)return;
        // Certstatus selects the page. "-1" not certified, "0" in review, "1" passed, "2"
        // rejected. Any other value leaves the current layout untouched. Within "0" and "2",
        // resultdisplaymode "0" picks the plain page, and any other value picks the variant.
        if (info.getCertstatus().equalsIgnoreCase("-1")){//未认证
            InitWrzUI();
        }else if (info.getCertstatus().equalsIgnoreCase("0")){//认证中
            if (info.getResultdisplaymode().equalsIgnoreCase("0")){
                InitAuditUI(info);
            }else {
                //带二维码的审核中页面
                InitAudit2UI(info);
            }
            // The dialog appears only after a share result has arrived through onActivityResult
            // and the fresh status is still in review. With sharemode 0 or below it stays closed.
            if (shareinfo==null)return;
            if (shareinfo.getSharemode()>0){
                UserCertDialog.newInstance(shareinfo).show(getSupportFragmentManager(),"usercertdialog");
            }
        }else if (info.getCertstatus().equalsIgnoreCase("1")){//认证通过
            InitVoiceCertResultUI(info);
        }else if (info.getCertstatus().equalsIgnoreCase("2")){//认证驳回
            if (info.getResultdisplaymode().equalsIgnoreCase("0")){
                InitVoiceCertRejectUI(info);
            }else {
                InitVoiceCertReject2UI(info);
            }
        }
    }

    //未认证ui
    private void InitWrzUI(){
        // Each Init...UI method calls setContentView, which replaces the whole view tree. Every
        // view field must then be looked up again from the new layout, and the click listeners set
        // again, before use.
        setContentView(R.layout.activity_voicecert_wrz);
        toolbar=(View)findViewById(R.id.toolbar);
        ll_left=(LinearLayout)findViewById(R.id.ll_left);
        center_title=(TextView)findViewById(R.id.center_title);
        tv_intro=(TextView)findViewById(R.id.tv_intro);
        tv_voicecert=(TextView)findViewById(R.id.tv_voicecert);

        // Pads the toolbar for the immersive status bar set up in initImmersionBar. Every page
        // repeats this after its setContentView.
        ImmersionBar.setTitleBar(this,toolbar);
        center_title.setText("声音认证");
        ll_left.setVisibility(View.VISIBLE);
        tv_intro.setText("您还未认证声音，暂时无法参与配音\n点击下方按钮进行声音认证");

        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VoiceCertActivity.this.finish();
            }
        });
        tv_voicecert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // type is not set here, so the value last set elsewhere decides the action. It
                // starts at 0, which opens the certification steps.
                requestPermission();
            }
        });
    }

    //认证待审核状态页面
    private void InitAuditUI(VoiceCertInfo info){
        // The in-review page is read-only. Only the back button is wired.
        setContentView(R.layout.activity_voicecert_audit);
        toolbar=(View)findViewById(R.id.toolbar);
        ll_left=(LinearLayout)findViewById(R.id.ll_left);
        center_title=(TextView)findViewById(R.id.center_title);
        tv_intro=(TextView)findViewById(R.id.tv_intro);
        tv_voicecert=(TextView)findViewById(R.id.tv_voicecert);

        ImmersionBar.setTitleBar(this,toolbar);
        center_title.setText("声音认证");
        ll_left.setVisibility(View.VISIBLE);
        tv_intro.setText("已提交声音认证，我们会尽快处理，请耐心等待");
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VoiceCertActivity.this.finish();
            }
        });
    }

    //审核中页面，可保存二维码或打开微信
    private void InitAudit2UI(VoiceCertInfo info){
        setContentView(R.layout.activity_voicecert_audit2);
        toolbar=(View)findViewById(R.id.toolbar);
        ll_left=(LinearLayout)findViewById(R.id.ll_left);
        center_title=(TextView)findViewById(R.id.center_title);
        tv_intro=(TextView)findViewById(R.id.tv_intro);
        tv_voicecert=(TextView)findViewById(R.id.tv_voicecert);

        iv_qrcode=(ImageView)findViewById(R.id.iv_qrcode);
        tv_save_photo=(TextView)findViewById(R.id.tv_save_photo);
        tv_openweixin=(TextView)findViewById(R.id.tv_openweixin);

        ImmersionBar.setTitleBar(this,toolbar);
        center_title.setText("声音认证");
        ll_left.setVisibility(View.VISIBLE);
        Context context= CustumApplication.TopContext;
        // The QR image is loaded from the URL the server sent in the certification info.
        GlideUtils.load(info.getQrcode(),iv_qrcode);

        // The intro text comes from the layout. Only the first match of the fixed phrase is
        // recoloured and made bold, and the styled text is written back.
        MySpannableString spannableString=new MySpannableString(this,tv_intro.getText().toString());
        spannableString.first("配音云").textColor(R.color.color_F96D13).bold();
        tv_intro.setText(spannableString);

        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VoiceCertActivity.this.finish();
            }
        });
        tv_save_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing when the info has no QR URL. Otherwise it stores the URL and sets
                // type to 1, so that a granted permission saves the image instead of opening the
                // certification steps.
                if (info==null)return;
                if (StringUtility.isNullOrEmpty(info.getQrcode()))return;
                qrcode=info.getQrcode();
                type=1;
                requestPermission();
            }
        });
        tv_openweixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtility.OpenWeixin(VoiceCertActivity.this);
            }
        });
    }

    //认证后页面
    private void InitVoiceCertResultUI(VoiceCertInfo info){
        // The passed page lists the answers the user submitted. Each row is built as a label, two
        // spaces and then a value, and only the value part is coloured. The span's start index is
        // the label's length plus the two spaces.
        setContentView(R.layout.activity_voicecert_result);

        toolbar=(View)findViewById(R.id.toolbar);
        ll_left=(LinearLayout)findViewById(R.id.ll_left);
        center_title=(TextView)findViewById(R.id.center_title);
        tv_certmessage=(TextView)findViewById(R.id.tv_certmessage);
        ll_parentview=(LinearLayout)findViewById(R.id.ll_parentview);
        tv_certprice=(TextView)findViewById(R.id.tv_certprice);
        tv_realname=(TextView)findViewById(R.id.tv_realname);
        tv_sex=(TextView)findViewById(R.id.tv_sex);
        tv_email=(TextView)findViewById(R.id.tv_email);
        tv_certprice=(TextView)findViewById(R.id.tv_certprice);
        tv_professionalmic=(TextView)findViewById(R.id.tv_professionalmic);
        tv_dubexperience=(TextView)findViewById(R.id.tv_dubexperience);
        tv_weekhour=(TextView)findViewById(R.id.tv_weekhour);
        tv_recert=(TextView)findViewById(R.id.tv_recert);
        tv_anchorid=(TextView)findViewById(R.id.tv_anchorid);
        tv_trainingexp=(TextView)findViewById(R.id.tv_trainingexp);

        ImmersionBar.setTitleBar(this,toolbar);
        center_title.setText("声音认证");
        ll_left.setVisibility(View.VISIBLE);
        // Draws a card background on the parent layout. The fill is white and the shadow colour is
        // translucent black, and the two 10dp values are converted to pixels for the current
        // screen density.
        ShadowDrawable.setShadowDrawable(ll_parentview,Color.parseColor("#ffffff"),
                DisplayUtility.dip2px(this,10f),
                Color.parseColor("#10000000"),
                DisplayUtility.dip2px(this,10f),0,0);
        // With a null info the page keeps the layout's default texts and the recert button gets no
        // listener.
        if (info==null)return;
        if (info.getCertstatus().equalsIgnoreCase("1")){
            tv_certmessage.setText("您的声音已通过认证");
        }else if (info.getCertstatus().equalsIgnoreCase("2")){
            tv_certmessage.setText("您的声音未通过认证，请重新认证！");
        }
        tv_certprice.setText("期望配音报酬标准："+info.getExpectprice()+"元/小时");
        SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder(tv_certprice.getText());
        // The label "期望配音报酬标准：" is 9 characters, so the span covers the amount and unit. An
        // expectprice of 50 gives a 15-character text, and indices 9 to 15 ("50元/小时") are
        // coloured.
        spannableStringBuilder1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_EE5916)), 9, tv_certprice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_certprice.setText(spannableStringBuilder1);
        tv_realname.setText("真名  "+info.getRealname());

        // Only "0" and "1" replace the layout's text. The span below then starts at index 4, just
        // after the two-character label and two spaces.
        if (info.getSex().equalsIgnoreCase("0")){
            tv_sex.setText("性别  女");
        }else if (info.getSex().equalsIgnoreCase("1")){
            tv_sex.setText("性别  男");
        }
        SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder(tv_realname.getText());
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_777777)), 4, tv_realname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_realname.setText(spannableStringBuilder);
        SpannableStringBuilder spannableStringBuilder2=new SpannableStringBuilder(tv_sex.getText());
        spannableStringBuilder2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_777777)), 4, tv_sex.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_sex.setText(spannableStringBuilder2);
        // The email row is shown only when an email is present, and it is hidden otherwise. Its
        // value starts at index 4.
        if (StringUtility.isNotNull(info.getEmail())){
            tv_email.setText("邮箱  "+info.getEmail());
            SpannableStringBuilder spannableStringBuilder3=new SpannableStringBuilder(tv_email.getText());
            spannableStringBuilder3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_EE5916)), 4, tv_email.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_email.setText(spannableStringBuilder3);
            tv_email.setVisibility(View.VISIBLE);
        }else {
            tv_email.setVisibility(View.GONE);
        }
        // The anchor ID label plus two spaces is 10 characters, so colouring starts at index 10.
        if (StringUtility.isNotNull(info.getXmlyid())){
            tv_anchorid.setVisibility(View.VISIBLE);
            tv_anchorid.setText("喜马拉雅主播ID  "+info.getXmlyid());
            SpannableStringBuilder spannableStringBuilder7=new SpannableStringBuilder(tv_anchorid.getText());
            spannableStringBuilder7.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_EE5916)), 10, tv_anchorid.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_anchorid.setText(spannableStringBuilder7);
        }else {
            tv_anchorid.setVisibility(View.GONE);
        }
        // Studyexperience "0" hides the training row, and "1" to "3" show one of three fixed
        // answers. Each answer is coloured from index 11, the length of the 9-character question
        // plus two spaces. Any other non-empty value leaves the row as the layout defines it.
        if (StringUtility.isNotNull(info.getStudyexperience())){
            if (info.getStudyexperience().equalsIgnoreCase("0")){
                //无需显示
                tv_trainingexp.setVisibility(View.GONE);
            }else if (info.getStudyexperience().equalsIgnoreCase("1")){
                //显示未参加培训
                tv_trainingexp.setVisibility(View.VISIBLE);
                tv_trainingexp.setText("是否有配音培训经历  未参加培训");
                SpannableStringBuilder spannableStringBuilder6=new SpannableStringBuilder(tv_trainingexp.getText());
                spannableStringBuilder6.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_EE5916)), 11, tv_trainingexp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_trainingexp.setText(spannableStringBuilder6);
            }else if (info.getStudyexperience().equalsIgnoreCase("2")){
                //配音培训已毕业
                tv_trainingexp.setVisibility(View.VISIBLE);
                tv_trainingexp.setText("是否有配音培训经历  培训已毕业");
                SpannableStringBuilder spannableStringBuilder6=new SpannableStringBuilder(tv_trainingexp.getText());
                spannableStringBuilder6.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_EE5916)), 11, tv_trainingexp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_trainingexp.setText(spannableStringBuilder6);
            }else if (info.getStudyexperience().equalsIgnoreCase("3")){
                //正在培训中
                tv_trainingexp.setVisibility(View.VISIBLE);
                tv_trainingexp.setText("是否有配音培训经历  正在培训");
                SpannableStringBuilder spannableStringBuilder6=new SpannableStringBuilder(tv_trainingexp.getText());
                spannableStringBuilder6.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_EE5916)), 11, tv_trainingexp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_trainingexp.setText(spannableStringBuilder6);
            }
        }else {
            tv_trainingexp.setVisibility(View.GONE);
        }
        // Microphone and dubbing experience are "0"/"1" flags shown as no/yes. Both questions are
        // 7 characters, so with the two spaces their spans below start at 9.
        if (info.getProfessionalmic().equalsIgnoreCase("0")){
            tv_professionalmic.setText("是否有专用设备  没有");
        }else if (info.getProfessionalmic().equalsIgnoreCase("1")){
            tv_professionalmic.setText("是否有专用设备  有");
        }
        if (info.getDubexperience().equalsIgnoreCase("0")){
            tv_dubexperience.setText("是否有配音经验  没有");
        }else if (info.getDubexperience().equalsIgnoreCase("1")){
            tv_dubexperience.setText("是否有配音经验  有");
        }
        // A weekhour of 5 gives "每周预计录音时长  5小时", and the span from index 10 colours "5小时".
        tv_weekhour.setText("每周预计录音时长  "+info.getWeekhour()+"小时");
        SpannableStringBuilder spannableStringBuilder3=new SpannableStringBuilder(tv_professionalmic.getText());
        spannableStringBuilder3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_EE5916)), 9, tv_professionalmic.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_professionalmic.setText(spannableStringBuilder3);
        SpannableStringBuilder spannableStringBuilder4=new SpannableStringBuilder(tv_dubexperience.getText());
        spannableStringBuilder4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_EE5916)), 9, tv_dubexperience.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_dubexperience.setText(spannableStringBuilder4);
        SpannableStringBuilder spannableStringBuilder5=new SpannableStringBuilder(tv_weekhour.getText());
        spannableStringBuilder5.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_EE5916)), 10, tv_weekhour.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_weekhour.setText(spannableStringBuilder5);

        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VoiceCertActivity.this.finish();
            }
        });
        tv_recert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //重新声音认证
                if (info==null)return;
                // When the server says canrecert is "0", its recertmessage is shown and no
                // permission is asked. Any other value goes on to the permission request.
                if (info.getCanrecert().equalsIgnoreCase("0")){
                    CustomToAst.ShowToast(VoiceCertActivity.this,info.getRecertmessage());
                }else {
                    requestPermission();
                }
            }
        });
    }

    //声音认证被驳回页面
    private void InitVoiceCertRejectUI(VoiceCertInfo info){
        setContentView(R.layout.activity_voicecert_reject);
        toolbar=(View)findViewById(R.id.toolbar);
        ll_left=(LinearLayout)findViewById(R.id.ll_left);
        center_title=(TextView)findViewById(R.id.center_title);
        tv_certmessage=(TextView)findViewById(R.id.tv_certmessage);
        tv_recert=(TextView)findViewById(R.id.tv_recert);

        ImmersionBar.setTitleBar(this,toolbar);
        center_title.setText("声音认证");
        ll_left.setVisibility(View.VISIBLE);
        // The server's rejection reason is shown on the line below the fixed heading.
        tv_certmessage.setText("您的声音认证未通过\n"+info.getCertmessage());

        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VoiceCertActivity.this.finish();
            }
        });
        tv_recert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新认证
                type=0;
                // type is reset to 0 so the granted permission opens the certification steps, even
                // if an earlier save left it at 1.
                requestPermission();
            }
        });
    }

    //声音认证被驳回2
    private void InitVoiceCertReject2UI(VoiceCertInfo info){
        setContentView(R.layout.activity_voicecert_reject2);
        toolbar=(View)findViewById(R.id.toolbar);
        ll_left=(LinearLayout)findViewById(R.id.ll_left);
        center_title=(TextView)findViewById(R.id.center_title);
        tv_certmessage=(TextView)findViewById(R.id.tv_certmessage);
        tv_recert=(TextView)findViewById(R.id.tv_recert);
        TextView tv_tips=(TextView)findViewById(R.id.tv_tips);

        ImmersionBar.setTitleBar(this,toolbar);
        center_title.setText("声音认证");
        ll_left.setVisibility(View.VISIBLE);

        // Recertstatus sets both the tip and the button. "0" not yet shared: share tip and share
        // button. "1" shared: retry button without tip. "2" share under review: waiting tip, no
        // button. For other values both views keep their layout defaults.
        if (info.getRecertstatus().equalsIgnoreCase("0")){
            //未分享，显示分享文本提示和分享按钮
            tv_tips.setText("您可以帮助配音云分享转发后再获得一次声音认证机会");
            tv_tips.setVisibility(View.VISIBLE);
            tv_recert.setText("分享信息增加一次声音认证机会");
            tv_recert.setVisibility(View.VISIBLE);
        }else if (info.getRecertstatus().equalsIgnoreCase("1")){
            //已分享，隐藏提示，显示重新认证按钮
            tv_tips.setVisibility(View.GONE);
            tv_recert.setText("重新声音认证");
            tv_recert.setVisibility(View.VISIBLE);
        }else if (info.getRecertstatus().equalsIgnoreCase("2")){
            //分享信息审核中，提示：您提交的分享信息重新认证机会正在审核中，请耐心等待。
            tv_tips.setVisibility(View.VISIBLE);
            tv_tips.setText("您提交的分享信息重新认证机会正在审核中，请耐心等待。");
            tv_recert.setVisibility(View.GONE);
        }
        tv_certmessage.setText("您的声音认证未通过\n"+info.getCertmessage());

        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VoiceCertActivity.this.finish();
            }
        });
        tv_recert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // 未分享-显示分享面板
               if(info.getRecertstatus().equalsIgnoreCase("0")){
                   // Opens the share panel with the share data from the certification info.
                   // Retrying needs another status fetch that reports "1".
                   ShareDialog.newInstance(info.getShareinfo()).show(getSupportFragmentManager(),"sharedialog");
                   return;
               }
                // 已分享-申请权限后进入声音认证
                else if (info.getRecertstatus().equalsIgnoreCase("1")){
                    // Reset to 0 so that a granted permission opens the certification steps and
                    // does not save the QR image.
                    type=0;
                    requestPermission();
                    return;
               }
               else if (info.getRecertstatus().equalsIgnoreCase("2")) {
                    // 分享信息审核中
                    return;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with result code 1001 is handled. The share info extra is
        // optional, and the status is fetched again in both cases. HandlePageData then decides
        // whether the user certification dialog appears.
        if (requestCode==1000&&resultCode==1001){
            if (data.hasExtra("info")){
                shareinfo=(ShareInfo)data.getSerializableExtra("info");
            }
            initData();
        }
    }

    private void requestPermission() {
        // All five permissions are requested together under code 100. The library calls the method
        // annotated for code 100 with success only when every permission is granted, and otherwise
        // calls the failure method.
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.RECORD_AUDIO,//录音权限
                        Manifest.permission.WAKE_LOCK,//唤醒设备权限
                        Manifest.permission.READ_EXTERNAL_STORAGE,//本地存储读权限
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,//本地存储写权限
                        Manifest.permission.CAMERA//相机权限
                )
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system result to PermissionGen, which matches the request code and calls the
        // annotated success or fail method below.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void requestPermissionsSuccess() {
        // Stores 1 for granted and 2 for denied as the write permission state kept in LocalData.
        LocalData.getInstance(this).setWritePermissionState(1);
        // type 0 opens the certification step screen. Any other value saves the QR image at the
        // stored URL and shows the success text.
        if (type==0){
            helper.ToVoiceCertStepActivity();
        }else {
            DownloadPic(qrcode,"图片保存成功！");
        }
    }

    @PermissionFail(requestCode = 100)
    public void requestPermissionsFail() {
        LocalData.getInstance(this).setWritePermissionState(2);
        // On denial a popup is shown from the centre of this activity. Nothing is retried
        // automatically.
        new PermissionPopUp(this).ShowPopupFromCenter(this);
    }

    /**
     * 下载图片到相册
     */
    private void DownloadPic(String imageurl,String savetip){
        // The image is fetched in the background. A null bitmap ends the task with no message, and
        // a failed save also shows nothing, because the toast appears only when saveImageToGallery
        // returns true.
        new AsyncTask<Object,Object,Bitmap>(){
            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap!=null){
                    // The file name is taken between the last "/" and the last ".". For example,
                    // ".../img/qr123.png" gives "qr123" and ".png", which are joined again as
                    // "qr123.png". A last segment with no "." is kept whole as the name, with an
                    // empty suffix.
                    int lastindex_1=imageurl.lastIndexOf("/")+1;
                    int lastindex=imageurl.lastIndexOf(".");
                    if (lastindex<lastindex_1)lastindex=imageurl.length();
                    String filename=imageurl.substring(lastindex_1,lastindex);
                    String suffixname=imageurl.substring(lastindex,imageurl.length());
                    // The gallery file keeps the name and extension from the URL.
                    boolean issave= ImageUtility.saveImageToGallery(VoiceCertActivity.this,bitmap,filename+suffixname);
                    if (issave){
                        CustomToAst.ShowToast(VoiceCertActivity.this,savetip);
                    }
                }
            }
            @Override
            protected Bitmap doInBackground(Object... objects) {
                return BitmapUtility.GetBitmapByUrl(imageurl);
            }
        }.execute();
    }

    /**
     * Asks the server to check a learn code. Only a "0" reply resets type to 0 and starts the
     * permission request that leads into the certification steps.
     */
    private void checkuserlearn(String learncode){
        JsonBean jsonBean=new JsonBean();
        // The learn code is the only field in the JSON body, which is both signed into the URL and
        // posted.
        jsonBean.addjsonitem("learncode",learncode);
        String temp=jsonBean.getjsonstring();
        String params=SignUtility.GetRequestParams(this,"checkuserlearn",temp);
        String requesturl=application.GetBaseUrl(this)+"audiouser/"+params;

        new AsyncTask<Object,Object,String>(){
            @Override
            protected void onPostExecute(String s) {
                if (StringUtility.isNotNull(s)){
                    JSONObject json = NetUtility.parseReply(s);
                    if (json==null){
                        CustomToAst.ShowToast(VoiceCertActivity.this,"重新申请声音认证失败，请稍候重试！");
                        return;
                    }
                    String code=json.getString("code");String message=json.getString("message");
                    // Any other code shows the server's message. An empty or unparsable reply
                    // shows a generic retry toast.
                    if ("0".equalsIgnoreCase(code)){
                        type=0;
                        requestPermission();
                    }else {
                        CustomToAst.ShowToast(VoiceCertActivity.this,message);
                    }
                }else {
                    CustomToAst.ShowToast(VoiceCertActivity.this,"重新申请声音认证失败，请稍候重试！");
                }
            }

            @Override
            protected String doInBackground(Object... objects) {
                return NetUtility.request_post(requesturl,temp);
            }
        }.execute();
    }

    @Override
    public void onSuccess() {
        // Clearing the stored share info first means the next in-review result does not open the
        // user certification dialog again, and then the status is fetched again.
        shareinfo=null;
        initData();
    }

    /**
     * Cancelling leaves both the page and the stored share info as they are.
     */
    @Override
    public void onCancel() {

    }
}
