/*
 * Loads a role's try-out status from the server and shows one of several screens: an error
 * message, not yet certified, under review, passed, failed, or a recording screen. On the
 * recording screen the user records each clip in turn. Each recorded file is stored under its clip
 * id in mapvoicepath, and position moves to the next clip. When every clip has a file, the files
 * are uploaded one at a time on background threads, and each returned URL is kept in mapvoiceurl
 * while index advances. After the last upload a Handler message brings control back to the main
 * thread, which submits the clip ids and URLs. isUploading is shared between the recording
 * callback and the upload chain so that no second upload starts while one is running.
 */
package com.prilelin.zhongbao.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.base.CustumApplication;
import com.prilelin.zhongbao.bean.ClipInfo;
import com.prilelin.zhongbao.bean.DubDeviceInfo;
import com.prilelin.zhongbao.bean.DubRoleTryInfo;
import com.prilelin.zhongbao.bean.JsonBean;
import com.prilelin.zhongbao.interfaces.RecordDataCallback;
import com.prilelin.zhongbao.popup.PermissionPopUp;
import com.prilelin.zhongbao.popup.UploadingPopUp;
import com.prilelin.zhongbao.utility.CustomToAst;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.utility.EventMessage;
import com.prilelin.zhongbao.utility.FastClickUtility;
import com.prilelin.zhongbao.utility.FileUtility;
import com.prilelin.zhongbao.utility.NetUtility;
import com.prilelin.zhongbao.utility.SignUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.prilelin.zhongbao.utility.db.LocalData;
import com.prilelin.zhongbao.widget.record.RecordView;
import com.prilelin.zhongbao.widget.shadow.ShadowDrawable;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;

/**
 * 角色试音页面
 */
public class DubRoleTryActivity extends AppCompatActivity {

    private String TAG = DubRoleTryActivity.class.getCanonicalName();
    /**
     * Starts true so that initData runs only on the first window focus gain; onWindowFocusChanged
     * clears it.
     */
    private Boolean isload = true;
    private String roleid;
    private CustumApplication application = null;
    private CommandHelper helper = null;
    private View toolbar;
    private LinearLayout ll_left;
    private TextView center_title;
    /**
     * Holds only the clips the server returned as non-null, in the order clip1, clip2, clip3, so
     * its size is 0 to 3.
     */
    private List<ClipInfo> cliplist = null;
    /**
     * Index into cliplist of the clip being recorded; onrecordsuccess advances it after storing
     * each file.
     */
    private int position = 0;
    /**
     * Index into cliplist of the next clip to upload; dubclip advances it after each successful
     * upload and stops when it reaches mapvoicepath's size.
     */
    private int index = 0;
    private TextView tv_tip;
    private TextView tv_content;
    private TextView tv_roledubinfo;
    private TextView tv_roledubdemand;
    private RecordView recordview;
    private TextView tv_intro;
    private TextView tv_pagenum;
    /**
     * Recorded file per clip id; recording a clip again overwrites its entry, and the upload
     * starts when the map's size equals cliplist's size.
     */
    private Map<String, File> mapvoicepath = null;
    /**
     * Server file URL per clip id, filled by dubclip and read by userdubroletry to build the
     * submit request.
     */
    private Map<String, Object> mapvoiceurl = null;
    /**
     * The "0" defaults are sent for any clip the server did not return, because InitDubRoleTryUI
     * only overwrites the ids of clips that are present.
     */
    private String tryclipid1 = "0";
    private String tryclipid2 = "0";
    private String tryclipid3 = "0";
    /**
     * Text form of the device info from the most recent recording; userdubroletry sends it only
     * when it is not empty.
     */
    private String micdevice = "";
    /**
     * Set true when the upload chain starts, and set back to false on every failure path so a
     * later recording can start the upload again.
     */
    private Boolean isUploading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the extra is missing, roleid stays null, and the request body built from it becomes
        // "roleid=null" through string concatenation.
        if(getIntent().hasExtra("roleid")){
            roleid = getIntent().getStringExtra("roleid");
        }

        application = (CustumApplication) getApplication();
        helper = new CommandHelper(this,null);
        // No data is loaded here; loading waits for onWindowFocusChanged so that it happens once
        // the window has focus.
        initImmersionBar();
    }

    private void initData(){
        if(!NetUtility.isNetworkAvailable(this)){
            CustomToAst.ShowToast(this,"网络异常，请联网后重试！");
            return;
        }

        getdubroletryinfo();
    }

    public void initImmersionBar(){
        //设置共同沉浸式样式
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Later focus changes, such as returning from a popup, do not reload; only
        // onActivityResult calls initData again.
        if(hasFocus){
            if (isload) {
                isload = false;
                initData();
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /*******************************页面UI界面切换逻辑处理*****************************************/

    //获取数据信息
    private void getdubroletryinfo(){
        // The same encoded string is used both for signing the request parameters and as the POST
        // body.
        String postdata = "roleid=" + roleid;
        String encryptstr = StringUtility.getjsonstr(postdata);
        final String params = SignUtility.GetRequestParams(this,"getdubroletryinfo",encryptstr);

        String baseurl = application.GetBaseUrl(this);
        // The signed parameters go into the URL path after "audiodub/".
        final String requesturl = baseurl + "audiodub/" + params;

        // The POST runs in doInBackground, and onPostExecute handles the reply on the UI thread,
        // so it can swap layouts.
        new AsyncTask<Object, Object, String>() {
            @Override
            protected String doInBackground(Object... objects) {
                return NetUtility.request_post(requesturl,encryptstr);
            }

            @SuppressLint("ResourceType")
            @Override
            protected void onPostExecute(String result) {
                if (StringUtility.isNotNull(result)) {
                    JSONObject rootobject = NetUtility.parseReply(result);
                    // A reply that cannot be parsed, or one that has no code, is treated the same
                    // as an empty reply.
                    if (rootobject == null || rootobject.getString("code") == null) {
                        CustomToAst.ShowToast(DubRoleTryActivity.this, "获取试音信息失败，请稍候重试！");
                        return;
                    }

                    String code = rootobject.getString("code");
                    String message = rootobject.getString("message");

                    // A positive code shows the server message on the error layout, zero parses
                    // the data and picks a screen, and a negative code only shows a toast.
                    if(Integer.parseInt(code) > 0){
                        //提示信息
                        InitCwtxUI(message);

                    }else if (Integer.parseInt(code) == 0) {
                        String data = rootobject.getString("data");
                        DubRoleTryInfo dubRoleTryInfo = JSONObject.parseObject(data, DubRoleTryInfo.class);

                        HandlePageData(dubRoleTryInfo);

                    } else {
                        CustomToAst.ShowToast(DubRoleTryActivity.this, message);
                    }

                } else {
                    CustomToAst.ShowToast(DubRoleTryActivity.this, "获取试音信息失败，请稍候重试！");
                }
            }
        }.execute();
    }

    //对返回的试音信息进行处理，封装，填充
    private void HandlePageData(DubRoleTryInfo dubRoleTryInfo){
        // A null info object leaves whatever layout is already showing.
        if(dubRoleTryInfo == null){
            return;
        }

        // Dispatch on certstatus: "-1" shows the certification prompt, "1" goes on to trystatus,
        // and "2" or "0" opens voice certification; any other value changes nothing.
        String certstatus = dubRoleTryInfo.getCertstatus();
        if(certstatus.equalsIgnoreCase("-1")){
            //未认证
            InitWrzUI();

        }else if (certstatus.equalsIgnoreCase("1")){
            //待审核界面 、试音界面、审核通过界面、审核未通过界面
            String trystatus = dubRoleTryInfo.getTrystatus();

            // trystatus "-1" or "0" opens recording, "1" shows under review, "2" passed and "3"
            // failed; any other value leaves the layout unchanged.
            if(trystatus.equalsIgnoreCase("-1") || trystatus.equalsIgnoreCase("0")){
                //去试音界面
                InitDubRoleTryUI(dubRoleTryInfo);

            }else if (trystatus.equalsIgnoreCase("1")){
                InitAuditUI();
            }else if (trystatus.equalsIgnoreCase("2")){
                //审核通过
                InitTgUI();
            }else if (trystatus.equalsIgnoreCase("3")){
                //审核未通过
                InitWtgUI();
            }

        }else if(certstatus.equalsIgnoreCase("2") || certstatus.equalsIgnoreCase("0")){
            //声音认证未通过或未提交，跳转到声音认证页面
            helper.ToVoiceCertActivity();
            // Finishing here means back navigation from the certification screen does not return
            // to this screen.
            finish();
        }
    }

    //UI界面：待审核界面
    private void InitDrzUI(){
        // Fills the shared view fields from the voice-certification review layout and sets a fixed
        // intro text.
        setContentView(R.layout.activity_voicecert_audit);

        toolbar = findViewById(R.id.toolbar);
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        center_title = (TextView) findViewById(R.id.center_title);
        tv_intro = (TextView) findViewById(R.id.tv_intro);

        ImmersionBar.setTitleBar(this,toolbar);//设置标题栏

        center_title.setText("我要试音");
        ll_left.setVisibility(View.VISIBLE);
        tv_intro.setText("已提交声音认证，我们会尽快处理，请耐心等待");

        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //UI界面：错误提示
    private void InitCwtxUI(String message){
        // Looks up its views into local variables, so the activity's view fields keep their
        // earlier values.
        setContentView(R.layout.activity_dubroletry_cwts);

        View toolbar = findViewById(R.id.toolbar);
        LinearLayout ll_left = (LinearLayout) findViewById(R.id.ll_left);
        TextView center_title = (TextView) findViewById(R.id.center_title);
        TextView tv_meaasge = (TextView) findViewById(R.id.tv_meaasge);

        ImmersionBar.setTitleBar(this,toolbar);//设置标题栏

        center_title.setText("我要试音");
        ll_left.setVisibility(View.VISIBLE);

        tv_meaasge.setText(message);

        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //UI界面：未认证
    private void InitWrzUI(){
        // Certification prompt whose button asks for permissions before it opens the certification
        // steps.
        setContentView(R.layout.activity_dubroletrycert);

        toolbar = findViewById(R.id.toolbar);
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        center_title = (TextView) findViewById(R.id.center_title);
        TextView tv_syrz = (TextView) findViewById(R.id.tv_syrz);

        ImmersionBar.setTitleBar(this,toolbar);//设置标题栏

        center_title.setText("我要试音");
        ll_left.setVisibility(View.VISIBLE);

        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_syrz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // permissionType must be set before requesting, because requestPermissionsSuccess
                // reads it to decide between recording and certification.
                permissionType = "1";
                requestPermission();
            }
        });
    }

    //UI界面：审核中
    private void InitAuditUI(){
        setContentView(R.layout.activity_dubroletryaudit);

        toolbar = findViewById(R.id.toolbar);
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        center_title = (TextView) findViewById(R.id.center_title);

        ImmersionBar.setTitleBar(this,toolbar);//设置标题栏

        center_title.setText("我要试音");
        ll_left.setVisibility(View.VISIBLE);

        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //UI界面：审核通过
    private void InitTgUI(){
        setContentView(R.layout.activity_dubroletry_tg);

        toolbar = findViewById(R.id.toolbar);
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        center_title = (TextView) findViewById(R.id.center_title);
        TextView tv_jxpy = (TextView) findViewById(R.id.tv_jxpy);

        ImmersionBar.setTitleBar(this,toolbar);//设置标题栏

        center_title.setText("我要试音");
        ll_left.setVisibility(View.VISIBLE);

        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The continue button only closes this activity, the same as the back button.
        tv_jxpy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //UI界面：审核未通过
    private void InitWtgUI(){
        setContentView(R.layout.activity_dubroletry_wtg);

        toolbar = findViewById(R.id.toolbar);
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        center_title = (TextView) findViewById(R.id.center_title);

        ImmersionBar.setTitleBar(this,toolbar);//设置标题栏

        center_title.setText("我要试音");
        ll_left.setVisibility(View.VISIBLE);

        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //试音界面
    private void InitDubRoleTryUI(DubRoleTryInfo dubRoleTryInfo){
        // Builds the recording screen and resets the recording state from the server's clip data.
        setContentView(R.layout.activity_dubroletry);

        toolbar = findViewById(R.id.toolbar);
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        center_title = (TextView) findViewById(R.id.center_title);
        LinearLayout ll_roledubinfo = (LinearLayout) findViewById(R.id.ll_roledubinfo);
        LinearLayout ll_roledubdemand = (LinearLayout) findViewById(R.id.ll_roledubdemand);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_content = (TextView) findViewById(R.id.tv_content);

        tv_roledubinfo = (TextView) findViewById(R.id.tv_roledubinfo);
        tv_roledubdemand = (TextView) findViewById(R.id.tv_roledubdemand);

        recordview = (RecordView) findViewById(R.id.voicerecord);

        LinearLayout ll_voicecertstep = (LinearLayout) findViewById(R.id.ll_voicecertstep);
        tv_pagenum = (TextView) findViewById(R.id.tv_pagenum);
        RelativeLayout rl_tip = (RelativeLayout) findViewById(R.id.rl_tip);
        LinearLayout ll_mood = (LinearLayout) findViewById(R.id.ll_mood);
        TextView tv_mood = (TextView) findViewById(R.id.tv_mood);
        LinearLayout ll_notes = (LinearLayout) findViewById(R.id.ll_notes);
        TextView tv_clipremark = (TextView) findViewById(R.id.tv_clipremark);
        LinearLayout ll_clipremark= (LinearLayout) findViewById(R.id.ll_clipremark);
        tv_intro = (TextView) findViewById(R.id.tv_intro);

        ImmersionBar.setTitleBar(this,toolbar);//设置标题栏

        center_title.setText("我要试音");
        ll_left.setVisibility(View.VISIBLE);

        // Draws the step card with ShadowDrawable, using a white fill, dip values converted to
        // pixels, and a translucent colour.
        ShadowDrawable.setShadowDrawable(ll_voicecertstep, Color.parseColor("#ffffff"), DisplayUtility.dip2px(this,10), Color.parseColor("#10000000"),
                DisplayUtility.dip2px(this,10), 0, 0);

        // The layout is already set at this point, so a null info shows an empty recording screen
        // with no listeners bound.
        if(dubRoleTryInfo == null){
            return;
        }

        if(StringUtility.isNullOrEmpty(dubRoleTryInfo.getRoledubinfo())){
            ll_roledubinfo.setVisibility(View.GONE);
        }else{
            ll_roledubinfo.setVisibility(View.VISIBLE);
            tv_roledubinfo.setText(dubRoleTryInfo.getRoledubinfo());
        }

        if(StringUtility.isNullOrEmpty(dubRoleTryInfo.getRoledubdemand())){
            ll_roledubdemand.setVisibility(View.GONE);
        }else{
            ll_roledubdemand.setVisibility(View.VISIBLE);
            tv_roledubdemand.setText(dubRoleTryInfo.getRoledubdemand());
        }

        // The list is rebuilt each time, so position 0 is always the first clip that is present;
        // for example, if only clip2 and clip3 exist, cliplist[0] is clip2.
        cliplist = new ArrayList<>();
        if(dubRoleTryInfo.getClip1() != null){
            cliplist.add(dubRoleTryInfo.getClip1());
            tryclipid1 = dubRoleTryInfo.getClip1().getClipid();
        }
        if(dubRoleTryInfo.getClip2() != null){
            cliplist.add(dubRoleTryInfo.getClip2());
            tryclipid2 = dubRoleTryInfo.getClip2().getClipid();
        }
        if(dubRoleTryInfo.getClip3() != null){
            cliplist.add(dubRoleTryInfo.getClip3());
            tryclipid3 = dubRoleTryInfo.getClip3().getClipid();
        }

        // With no clips, the function returns before the back-button and recording listeners are
        // bound.
        if(cliplist == null || cliplist.size() == 0){return;}

        // A fresh file map and zeroed counters make a reload start recording and uploading from
        // the first clip.
        mapvoicepath = new HashMap<>();
        position = 0;
        index = 0;

        tv_intro.setText("----------参与试音需录制" + cliplist.size() + "段配音片段----------");
        // The page label is, for example, "1/3". The span colours only character 0, which is the
        // whole current number because there are at most three clips.
        tv_pagenum.setText((position+1) + "/" + cliplist.size());
        SpannableStringBuilder builder_width = new SpannableStringBuilder(tv_pagenum.getText());
        ForegroundColorSpan width_span = new ForegroundColorSpan(getResources().getColor(R.color.color_EE5916));
        builder_width.setSpan(width_span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_pagenum.setText(builder_width);

        String rolename = cliplist.get(position).getRolename();
        // Names longer than three characters break after the third; "ABCDE" becomes "ABC\nDE".
        // updateClipInfo sets later names without this break.
        if(rolename.length() > 3){
            String roletip1 = rolename.substring(0, 3);
            String roletip2 = rolename.substring(3,rolename.length());
            tv_tip.setText(roletip1 + "\n" + roletip2);
        }else{
            tv_tip.setText(rolename);
        }

        tv_content.setText(cliplist.get(position).getRolecontent());

        // Mood comes from the current clip, while the remark belongs to the whole try-out and is
        // shared by all clips.
        String mood = cliplist.get(position).getMood();
        String clipremark = dubRoleTryInfo.getClipremark();

        // The cast requires rl_tip's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)rl_tip.getLayoutParams();
        if(StringUtility.isNotNull(mood) || StringUtility.isNotNull(clipremark)){
            ll_notes.setVisibility(View.VISIBLE);
            layoutParams.topMargin = 0;
        }else{
            ll_notes.setVisibility(View.GONE);
            // With no notes, the top margin scales to the screen as 32/1280 of the real height; on
            // a 2560 px screen that is 2560*32/1280 = 64 px. Multiplying before dividing keeps
            // integer precision.
            layoutParams.topMargin = (DisplayUtility.getScreenRealHeight(this) * 32)/1280;
        }
        rl_tip.setLayoutParams(layoutParams);

        if(StringUtility.isNotNull(mood)){
            tv_mood.setText(mood);
            ll_mood.setVisibility(View.VISIBLE);
        }else{
            ll_mood.setVisibility(View.GONE);
        }

        if(StringUtility.isNotNull(clipremark)){
            tv_clipremark.setText(clipremark);
            ll_clipremark.setVisibility(View.VISIBLE);
        }else{
            ll_clipremark.setVisibility(View.GONE);
        }

        mapvoiceurl = new HashMap<>();

        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Recording results come back through this callback, which either stores and advances or
        // starts the upload.
        recordview.bindlistener(new RecordDataCallback() {
            @Override
            public void onrecordsuccess(File recfile, DubDeviceInfo dubDeviceInfo) {

                // Callbacks that come too close together are dropped, so one recording is not
                // stored twice.
                if(FastClickUtility.isFastDoubleClick()){return;}

                if(!recfile.exists()){
                    CustomToAst.ShowToast(DubRoleTryActivity.this,"配音文件为空，配音完成之后再来提交吧！");
                    return;
                }

                // While the upload chain is running, any new recording is ignored and not stored.
                if(isUploading){ return; }

                if(mapvoicepath == null){
                    mapvoicepath = new HashMap<>();
                }

                if(dubDeviceInfo != null){
                    micdevice = dubDeviceInfo.toString();
                }

                // The guard keeps get(position) in range if a callback arrives after position has
                // passed the last clip.
                if(position < cliplist.size()){
                    mapvoicepath.put(cliplist.get(position).getClipid(),recfile);
                }

                //判断上传数据长度：上传
                if(mapvoicepath.size() == cliplist.size()){
                    isUploading = true;
                    dubclip();

                }else{
                    // The control is reset before advancing so the next clip starts from an empty
                    // recording.
                    recordview.resetrecord();//重置控件
                    position++;
                    updateClipInfo();
                }
            }

            @Override
            public void onrecordpermission() {
                // "0" makes a successful permission request call recordview.canrecord().
                permissionType = "0";
                requestPermission();
            }
        });
    }

    //上传配音片段
    private void dubclip(){

        if(!NetUtility.isNetworkAvailable(this)){
            // Clearing the flag lets the next recording callback start the upload again once the
            // network is back.
            isUploading = false;
            CustomToAst.ShowToast(this,"网络异常，请联网后重试！");
            return;
        }

        if(mapvoicepath == null || mapvoicepath.size() == 0){
            return;
        }

        if(cliplist == null || cliplist.size() == 0){
            return;
        }

        // Every clip in cliplist has a file here, because the upload only starts once the map
        // holds one entry per clip id.
        String clipid = cliplist.get(index).getClipid();
        String voicepath = mapvoicepath.get(clipid).getPath();

        //上传单个片段
        new Thread() {
            @Override
            public void run() {
                try {

                    JsonBean jsonBean = new JsonBean();
                    // A path starting with "http" is sent as a JSON field. Any other path is
                    // posted as a file using the signed URL, whose data is then an empty JSON item
                    // set.
                    if(voicepath.startsWith("http")||voicepath.startsWith("https")) {
                        jsonBean.addjsonitem("filedata",voicepath);
                    }
                    String data = jsonBean.getjsonstring();
                    String params = SignUtility.GetRequestParams(DubRoleTryActivity.this, "dubclip", data);
                    String baseurl = application.GetBaseUrl(DubRoleTryActivity.this);
                    final String requesturl = baseurl + "audiofile/" + params;

                    String userres_post = "";

                    if (voicepath.startsWith("http")||voicepath.startsWith("https")) {
                        userres_post = NetUtility.request_post(requesturl, data);
                    }else{
                        Uri uri =Uri.parse(voicepath);
                        String file = FileUtility.getRealFilePath(DubRoleTryActivity.this,uri);
                        // An exception while resolving or posting the file leaves userres_post
                        // empty, so the failure toast below is shown.
                        try {
                            File clipfile = new File(file);
                            userres_post= NetUtility.post_file(requesturl, clipfile);
                        }catch (Exception e){

                        }
                    }

                    if(StringUtility.isNotNull(userres_post)){
                        // This reply is parsed with fastjson directly rather than through
                        // NetUtility.parseReply.
                        JSONObject rootobject = JSONObject.parseObject(userres_post);

                        String code = rootobject.getString("code");
                        String message = rootobject.getString("message");

                        //code == 0表示成功
                        if(code.equalsIgnoreCase("0")){
                            String data_str = rootobject.getString("data");

                            String fileurl = JSONObject.parseObject(data_str).getString("fileurl");

                            if(StringUtility.isNotNull(fileurl)){

                                // The URL is stored before index advances, so userdubroletry finds
                                // an entry for every uploaded clip id.
                                mapvoiceurl.put(clipid,fileurl);
                                index++;
                                //判断是否上传完成
                                if(index == mapvoicepath.size()){
                                    // The Handler was created on the main thread, so the popup and
                                    // the submit run there rather than on this upload thread.
                                    callback.sendEmptyMessage(10000008);
                                }else{
                                    dubclip();
                                }
                            }
                        }else{
                            isUploading = false;
                            CustomToAst.ShowToast(DubRoleTryActivity.this,message);
                        }
                    }else{
                        isUploading = false;
                        CustomToAst.ShowToast(DubRoleTryActivity.this,"上传配音失败，请稍后重试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isUploading = false;
                    CustomToAst.ShowToast(DubRoleTryActivity.this,"上传配音失败，请稍后重试！");
                }
            }
        }.start();
    }

    //更新配音片段
    private void updateClipInfo(){

        // Shows the clip at position on the page label, name and content; onrecordsuccess calls it
        // after advancing position.
        if(cliplist == null || cliplist.size() == 0){return;}

        // Once position passes the last clip, the screen keeps showing the last clip's text.
        if(position >= cliplist.size()){return;}

        tv_pagenum.setText((position+1) + "/" + cliplist.size());
        SpannableStringBuilder builder_width = new SpannableStringBuilder(tv_pagenum.getText());
        ForegroundColorSpan width_span = new ForegroundColorSpan(getResources().getColor(R.color.color_EE5916));
        builder_width.setSpan(width_span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_pagenum.setText(builder_width);

        tv_tip.setText(cliplist.get(position).getRolename());
        tv_content.setText(cliplist.get(position).getRolecontent());
    }

    //提交试音信息
    private void userdubroletry(){

        if(!NetUtility.isNetworkAvailable(this)){
            CustomToAst.ShowToast(this,"网络异常，请联网后重试！");
            return;
        }

        if(cliplist == null || cliplist.size() == 0){
            return;
        }

        if(mapvoiceurl == null || mapvoiceurl.size() == 0){
            return;
        }

        // "blank" is sent for each file slot that has no clip.
        String tryclipfile1 = "blank";
        String tryclipfile2 = "blank";
        String tryclipfile3 = "blank";

        // File slots are filled by list position: with two clips, file1 and file2 get URLs and
        // file3 stays "blank".
        if(cliplist.size() == 1){
            String clipid1 = cliplist.get(0).getClipid();
            tryclipfile1 = mapvoiceurl.get(clipid1).toString();
        }

        if(cliplist.size() == 2){
            String clipid1 = cliplist.get(0).getClipid();
            tryclipfile1 = mapvoiceurl.get(clipid1).toString();
            String clipid2 = cliplist.get(1).getClipid();
            tryclipfile2 = mapvoiceurl.get(clipid2).toString();
        }

        if(cliplist.size() == 3){
            String clipid1 = cliplist.get(0).getClipid();
            tryclipfile1 = mapvoiceurl.get(clipid1).toString();
            String clipid2 = cliplist.get(1).getClipid();
            tryclipfile2 = mapvoiceurl.get(clipid2).toString();
            String clipid3 = cliplist.get(2).getClipid();
            tryclipfile3 = mapvoiceurl.get(clipid3).toString();
        }

        JsonBean jsonBean = new JsonBean();
        jsonBean.addjsonitem("roleid",roleid);
        jsonBean.addjsonitem("tryclipid1",tryclipid1);
        jsonBean.addjsonitem("tryclipid2",tryclipid2);
        jsonBean.addjsonitem("tryclipid3",tryclipid3);
        jsonBean.addjsonitem("tryclipfile1",tryclipfile1);
        jsonBean.addjsonitem("tryclipfile2",tryclipfile2);
        jsonBean.addjsonitem("tryclipfile3",tryclipfile3);

        // micdevice is sent only when a recording reported device info.
        if(StringUtility.isNotNull(micdevice)){
            jsonBean.addjsonitem("micdevice",micdevice);
        }

        String data = jsonBean.getjsonstring();
        String params = SignUtility.GetRequestParams(this,"userdubroletry",data);
        String baseurl = application.GetBaseUrl(this);
        final String requesturl = baseurl + "audiodub/" + params;

        new AsyncTask<Object, Object, String>() {
            @Override
            protected String doInBackground(Object... objects) {
                return NetUtility.request_post(requesturl,data);
            }

            @SuppressLint("ResourceType")
            @Override
            protected void onPostExecute(String result) {
                if (StringUtility.isNotNull(result)) {
                    JSONObject rootobject = NetUtility.parseReply(result);
                    if (rootobject == null) {
                        CustomToAst.ShowToast(DubRoleTryActivity.this, "提交配音信息失败，请稍后重试！");
                        return;
                    }

                    String code = rootobject.getString("code");
                    String message = rootobject.getString("message");

                    // On success the uploading popup is hidden, the result screen opens with the
                    // server message, a refresh event is posted for other listeners, and this
                    // activity finishes.
                    if("0".equalsIgnoreCase(code)){//提交成功的操作

                        UploadingPopUp.HidePopup();

                        helper.ToDubRoleTrySubmitActivity(message);
                        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.DubTryRefresh));
                        finish();

                    } else {
                        // On a failed submit only a toast is shown; the uploading popup opened by
                        // the Handler is not hidden here.
                        CustomToAst.ShowToast(DubRoleTryActivity.this, message);
                    }

                } else {
                    CustomToAst.ShowToast(DubRoleTryActivity.this, "提交配音信息失败，请稍后重试！");
                }
            }
        }.execute();
    }

    /*******************************线程管理*****************************************/
    private Handler callback = new Handler() {
        // Runs on the main thread when the upload thread sends 10000008; it shows the uploading
        // popup and then submits the try-out.
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            // 所有片段上传完成
            if (msg.what == 10000008) {

                new UploadingPopUp(DubRoleTryActivity.this).ShowPopupFromCenter(DubRoleTryActivity.this);

                //上传配音信息
                userdubroletry();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // initData runs again only for this exact pair of request and result codes.
        if(requestCode == 1000 && resultCode == 1001){
            initData();
        }
    }

    /*******************************权限管理*****************************************/
    //权限申请类型
    private String permissionType = "0";

    //权限申请
    private void requestPermission() {
        // Request code 100 links this request to the methods annotated with @PermissionSuccess and
        // @PermissionFail for code 100.
        PermissionGen.with(DubRoleTryActivity.this)
                .addRequestCode(100).permissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WAKE_LOCK, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionGen dispatches the system result to the annotated success or fail method of
        // this activity.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void requestPermissionsSuccess(){
        //记录授权状态
        LocalData.getInstance(this).setWritePermissionState(1);

        // permissionType is compared by reference; both literals are interned constants assigned
        // in this class, so the comparison works for the values set here.
        if(permissionType == "0"){
            //授权成功：允许录音
            recordview.canrecord();
        }else if(permissionType == "1"){

            //跳转到认证页面
            helper.ToVoiceCertStepActivity();
        }
    }

    @PermissionFail(requestCode = 100)
    public void requestPermissionsFail(){
        //授权失败
        LocalData.getInstance(this).setWritePermissionState(2);

        //开启动态申请权限提示弹窗
        new PermissionPopUp(DubRoleTryActivity.this).ShowPopupFromCenter(DubRoleTryActivity.this);
    }

}
