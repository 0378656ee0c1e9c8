/*
 * Shows one dubbing clip for a role in a book, lets the user record audio for it, uploads and
 * saves the recording, then moves on to the next clip. Intent extras supply roleid, bookid and
 * chapterclipid, and the first window focus sends a signed getchapterclipinfo request whose reply,
 * through onSuccess, fills clipinfo and the views. A finished recording goes from RecordView's
 * callback to uploadvoice, which posts the file on a worker thread and passes the returned file
 * URL to the main-thread Handler, which calls usersavedubclip. onSuccessUserSaveDubClip then loads
 * the clip named by nextchapterclipid or shows the finished panel. chapterclipid is the shared
 * cursor that every request reads and that the list screen, the handler and the replies overwrite.
 */
package com.prilelin.zhongbao.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BaseMvpActivity;
import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.bean.ChapterClipinfo;
import com.prilelin.zhongbao.bean.DubDeviceInfo;
import com.prilelin.zhongbao.bean.JsonBean;
import com.prilelin.zhongbao.bean.UserTodayBubDataInfo;
import com.prilelin.zhongbao.contract.ChapterClipInfoContract;
import com.prilelin.zhongbao.contract.UserSaveDubClipContract;
import com.prilelin.zhongbao.interfaces.RecordDataCallback;
import com.prilelin.zhongbao.popup.PermissionPopUp;
import com.prilelin.zhongbao.popup.TodayDubDataPopUp;
import com.prilelin.zhongbao.popup.UploadingPopUp;
import com.prilelin.zhongbao.presenter.ChapterClipInfoPresenter;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.presenter.UserSaveDubClipPresenter;
import com.prilelin.zhongbao.utility.AppUtility;
import com.prilelin.zhongbao.utility.CustomToAst;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.utility.EventMessage;
import com.prilelin.zhongbao.utility.FastClickUtility;
import com.prilelin.zhongbao.utility.FileUtility;
import com.prilelin.zhongbao.utility.NetUtility;
import com.prilelin.zhongbao.utility.SignUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.prilelin.zhongbao.utility.TurnToActivityUtility;
import com.prilelin.zhongbao.utility.db.LocalData;
import com.prilelin.zhongbao.widget.record.RecordView;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the View for both the clip-info and save-clip contracts, so each presenter delivers its
 * reply to the matching callback here: onSuccess for clip info, onSuccessUserSaveDubClip for
 * saves, and onError for failures from either.
 */
public class ChapterClipActivity extends BaseMvpActivity<MultiPresenter> implements ChapterClipInfoContract.View,
        UserSaveDubClipContract.View {

    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.center_title)
    TextView center_title;
    @BindView(R.id.tv_list)
    TextView tv_list;
    @BindView(R.id.tv_bgcw)
    TextView tv_bgcw;
    @BindView(R.id.toolbar_viewline)
    ImageView toolbar_viewline;
    @BindView(R.id.tv_chapterclipid)
    TextView tv_chapterclipid;
    @BindView(R.id.tv_rolename)
    TextView tv_rolename;
    @BindView(R.id.tv_rolecontent)
    TextView tv_rolecontent;
    @BindView(R.id.tv_roledubdemand)
    TextView tv_roledubdemand;
    @BindView(R.id.tv_tongji)
    TextView tv_tongji;
    @BindView(R.id.chapterclip_info)
    RelativeLayout chapterclip_info;
    @BindView(R.id.chapterclip_over)
    TextView chapterclip_over;
    @BindView(R.id.ll_audit)
    LinearLayout ll_audit;
    @BindView(R.id.tv_auditstatus)
    TextView tv_auditstatus;
    @BindView(R.id.tv_auditmessage)
    TextView tv_auditmessage;

    @BindView(R.id.rl_prechapterclip)
    RelativeLayout rl_prechapterclip;
    @BindView(R.id.tv_prerolename)
    TextView tv_prerolename;
    @BindView(R.id.tv_prerolecontent)
    TextView tv_prerolecontent;
    @BindView(R.id.rl_chapterclip)
    RelativeLayout rl_chapterclip;

    @BindView(R.id.ll_notes)
    LinearLayout ll_notes;
    @BindView(R.id.ll_roledubinfo)
    LinearLayout ll_roledubinfo;
    @BindView(R.id.tv_roledubinfo)
    TextView tv_roledubinfo;
    @BindView(R.id.ll_roledubdemand)
    LinearLayout ll_roledubdemand;
    @BindView(R.id.ll_mood)
    LinearLayout ll_mood;
    @BindView(R.id.tv_mood)
    TextView tv_mood;
    @BindView(R.id.ll_clipremark)
    LinearLayout ll_clipremark;
    @BindView(R.id.tv_clipremark)
    TextView tv_clipremark;


    private String TAG = ChapterClipActivity.class.getCanonicalName();
    /**
     * Starts true and is cleared on the first window focus, so the clip loads once and later focus
     * changes do not reload it.
     */
    private Boolean isload = true;
    private ChapterClipInfoPresenter chapterClipInfoPresenter = null;
    private UserSaveDubClipPresenter userSaveDubClipPresenter = null;
    /**
     * Latest clip data from the server; it stays null until a reply with code 0 or 1000 arrives,
     * and the list button refuses to open while it is null.
     */
    private ChapterClipinfo clipinfo = null;
    @BindView(R.id.voicerecord)
    RecordView recordview;
    /**
     * Set by the record callback, read by the upload thread and by usersavedubclip for the audio
     * duration, and deleted after a successful save.
     */
    private File voicefile = null;
    private String roleid = "";
    private String bookid = "";
    /**
     * Clip cursor; stays "0" when the intent carries no chapterclipid and is sent as is in the
     * first info request.
     */
    private String chapterclipid = "0";
    /**
     * Stays empty unless the recorder reports device info, and is only added to the save request
     * when it is not empty.
     */
    private String micdevice = "";


    /**
     * Both presenters are kept in fields so getchapterclipinfo and usersavedubclip can call them
     * directly; those fields stay null until this method has run.
     */
    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter<>(ChapterClipActivity.this);
        chapterClipInfoPresenter = new ChapterClipInfoPresenter();
        userSaveDubClipPresenter = new UserSaveDubClipPresenter();
        multiPresenter.addPresenter(chapterClipInfoPresenter);
        multiPresenter.addPresenter(userSaveDubClipPresenter);
        return multiPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chapterclip;
    }

    @Override
    public void initView() {

    }

    /**
     * Each extra is read only if present, so a missing extra leaves roleid or bookid as "" and
     * chapterclipid as "0".
     */
    @Override
    public void BeforeLayoutId() {
        if (getIntent().hasExtra("roleid")) {
            roleid = getIntent().getStringExtra("roleid");
        }

        if (getIntent().hasExtra("bookid")) {
            bookid = getIntent().getStringExtra("bookid");
        }

        if (getIntent().hasExtra("chapterclipid")) {
            chapterclipid = getIntent().getStringExtra("chapterclipid");
        }
    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void dealAfterInitView() {
        //初始化ToolBar标题部分
        ImmersionBar.setTitleBar(this, toolbar);
        ll_left.setVisibility(View.VISIBLE);

    }

    /**
     * Reloads the clip named by the current chapterclipid; it runs on first focus and again after
     * the list screen picks a clip.
     */
    @Override
    protected void initData() {
        getchapterclipinfo();
    }

    @Override
    public void initListener() {
        //绑定返回事件
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        // Passes the whole clipinfo to the list screen; request code 1000 is the one
        // onActivityResult checks for.
        tv_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a tap that follows the previous one too quickly, so the list screen is
                // not opened twice.
                if (FastClickUtility.isFastDoubleClick()) return;
                if (clipinfo == null) {
                    CustomToAst.ShowToast(ChapterClipActivity.this, "暂无列表数据，请稍后重试！");
                    return;
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("info", clipinfo);
                    TurnToActivityUtility.turnToActivtyForResultIntent(ChapterClipActivity.this, ChapterClipListActivity.class, intent, 1000);
                }

            }
        });

        tv_tongji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getusertodaydubdata();
            }
        });

        tv_bgcw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportcliperror();
            }
        });

        // The recorder reports either a finished file or a need for permissions; only a file that
        // exists on disk starts an upload.
        recordview.bindlistener(new RecordDataCallback() {
            @Override
            public void onrecordsuccess(File f, DubDeviceInfo dubDeviceInfo) {
                if (f.exists()) {
                    if (dubDeviceInfo != null) {
                        // Device info is kept as its toString form and sent with the save request
                        // later.
                        micdevice = dubDeviceInfo.toString();
                    }
                    voicefile = f;
                    uploadvoice();
                } else {
                    CustomToAst.ShowToast(ChapterClipActivity.this, "您还没有配音，配音完成之后再来提交吧！");
                }
            }

            @Override
            public void onrecordpermission() {
                requestPermission();
            }
        });
    }


    /**
     * 申请必要权限
     */
    private void requestPermission() {
        // Request code 100 ties this request to the @PermissionSuccess and @PermissionFail methods
        // below, which PermissionGen calls once the system answers.
        PermissionGen.with(ChapterClipActivity.this)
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
        // Forwarding the result is what lets PermissionGen dispatch to the annotated success or
        // fail method; without it neither would run.
        PermissionGen.onRequestPermissionsResult(ChapterClipActivity.this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void requestPermissionsSuccess() {
        // Stores state 1 for granted (2 on failure below) and then lets the recorder start.
        LocalData.getInstance(ChapterClipActivity.this).setWritePermissionState(1);
        recordview.canrecord();
    }

    @PermissionFail(requestCode = 100)
    public void requestPermissionsFail() {
        LocalData.getInstance(ChapterClipActivity.this).setWritePermissionState(2);
        // On refusal the recorder is not enabled, and a popup is shown instead.
        PermissionPopUp permissionPopUp = new PermissionPopUp(ChapterClipActivity.this);
        permissionPopUp.ShowPopupFromCenter(ChapterClipActivity.this);
    }


    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onError(Throwable e) {
        // The error may come from the save request while the uploading popup is open, so it is
        // hidden before the message is shown.
        UploadingPopUp.HidePopup();
        CustomToAst.ShowToast(ChapterClipActivity.this, e.getMessage());
    }

    @Override
    public void onSuccessUserSaveDubClip(BaseObjectBean<String> rs) {
        // The save has answered, whether it succeeded or not, so the uploading popup closes.
        UploadingPopUp.HidePopup();
        if (rs != null) {
            if (rs.getCode() == 0) {
                //成功

                //删除本地配音文件
                FileUtility.deleteFileOrDirectory(voicefile);

                //配音成功，进入下一段，或者提示提交成功
                CustomToAst.ShowToast(ChapterClipActivity.this, "配音提交成功！");
                // The next clip id comes from the clip just saved; for example "-1", null or ""
                // shows the finished panel, while any other id becomes the cursor and is loaded.
                chapterclipid = clipinfo.getNextchapterclipid();
                // The recorder is cleared before the next clip loads so the old take is not
                // resubmitted.
                recordview.resetrecord();
                if (StringUtility.isNullOrEmpty(chapterclipid) || chapterclipid.equalsIgnoreCase("-1")) {
                    //没有下一个任务
                    chapterclip_info.setVisibility(View.GONE);
                    chapterclip_over.setVisibility(View.VISIBLE);
                } else {
                    getchapterclipinfo();
                }


            } else {
                CustomToAst.ShowToast(ChapterClipActivity.this, rs.getMessage());
            }
        } else {
            CustomToAst.ShowToast(ChapterClipActivity.this, "配音提交失败，请稍后重试！");
        }
    }

    /**
     * Code 0 fills the page, code 1000 stores the data but shows only the server message, and
     * other positive codes show the message with a waiting image; a negative code leaves the views
     * unchanged.
     */
    @Override
    public void onSuccess(BaseObjectBean<ChapterClipinfo> rs) {
        if (rs != null) {
            if (rs.getCode() == 0) {
                //成功
                clipinfo = rs.getData();
                chapterclip_info.setVisibility(View.VISIBLE);
                chapterclip_over.setVisibility(View.GONE);
                HandlePageData();

            } else if (rs.getCode() == 1000) {//1000代表是一切正常，但是无内容需要显示。
                clipinfo = rs.getData();
                chapterclip_over.setText(rs.getMessage());
                chapterclip_info.setVisibility(View.GONE);
                chapterclip_over.setVisibility(View.VISIBLE);
            } else if (rs.getCode() > 0) {//接口通知类 显示图片
                Drawable d = getResources().getDrawable(R.mipmap.pic_waiting);
                chapterclip_over.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
                chapterclip_over.setText(rs.getMessage());

                chapterclip_info.setVisibility(View.GONE);
                chapterclip_over.setVisibility(View.VISIBLE);
            }
        } else {
            chapterclip_info.setVisibility(View.GONE);
            chapterclip_over.setVisibility(View.VISIBLE);
            CustomToAst.ShowToast(ChapterClipActivity.this, "获取片段信息失败，请稍后重试！");
        }
    }

    /**
     * Copies clipinfo into the views; it returns early on null and otherwise expects
     * getChapterclip and getAuditstatus to be non-null.
     */
    private void HandlePageData() {
        if (clipinfo == null) return;

        if (StringUtility.isNotNull(clipinfo.getRolename())) {
            String rolename = clipinfo.getRolename();
            // Names longer than five characters are cut, so "ABCDEFG" becomes "ABCDE..." before
            // the title suffix is added.
            if (rolename.length() > 5) {
                rolename = rolename.substring(0, 5) + "...";
            }
            String titlestr = rolename + "角色配音";
            center_title.setText(titlestr);
        }

        // The cursor is reset to the clip actually shown, so the save and error report use this id
        // even if the requested id differed.
        chapterclipid = clipinfo.getChapterclip().getClipid();

        if (StringUtility.isNullOrEmpty(clipinfo.getRoledubinfo())) {
            ll_roledubinfo.setVisibility(View.GONE);
        } else {
            ll_roledubinfo.setVisibility(View.VISIBLE);
            tv_roledubinfo.setText(clipinfo.getRoledubinfo());
        }

        if (StringUtility.isNullOrEmpty(clipinfo.getRoledubdemand())) {
            ll_roledubdemand.setVisibility(View.GONE);
        } else {
            ll_roledubdemand.setVisibility(View.VISIBLE);
            tv_roledubdemand.setText(clipinfo.getRoledubdemand());
        }

        //展示审核及备注信息
        String auditstatus = clipinfo.getAuditstatus();
        // "-1" hides the audit block; "0", "1", "2" and "4" each pick an icon and label, while any
        // other value leaves the icon null and the label text as it was.
        if (auditstatus.equalsIgnoreCase("-1")) {
            //未配音，不显示这些状态
            ll_audit.setVisibility(View.GONE);
        } else {
            Drawable d = null;
            if (auditstatus.equalsIgnoreCase("0")) {
                d = getResources().getDrawable(R.mipmap.ic_ytj);
                tv_auditstatus.setText("审核中");
            } else if (auditstatus.equalsIgnoreCase("2")) {
                d = getResources().getDrawable(R.mipmap.ic_wtg);
                tv_auditstatus.setText("未通过审核");
            } else if (auditstatus.equalsIgnoreCase("1")) {
                d = getResources().getDrawable(R.mipmap.ic_ytg);
                tv_auditstatus.setText("已通过审核");
            } else if (auditstatus.equalsIgnoreCase("4")) {
                d = getResources().getDrawable(R.mipmap.ic_wtg);
                tv_auditstatus.setText("复审不通过");
            }
            tv_auditstatus.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
            // Puts 12 pixels between the status icon and its text.
            tv_auditstatus.setCompoundDrawablePadding(12);
            tv_auditmessage.setText(clipinfo.getAuditmessage());
            ll_audit.setVisibility(View.VISIBLE);
        }

        // The previous clip is shown only when it exists and has non-empty content.
        if (clipinfo.getPrechapterclip() != null && StringUtility.isNotNull(clipinfo.getPrechapterclip().getRolecontent())) {
            tv_prerolename.setText(clipinfo.getPrechapterclip().getRolename());
            tv_prerolecontent.setText(clipinfo.getPrechapterclip().getRolecontent());
            rl_prechapterclip.setVisibility(View.VISIBLE);
        } else {
            rl_prechapterclip.setVisibility(View.GONE);
        }

        String chapterclipidstr = "片段ID：" + clipinfo.getChapterclip().getClipid();
        tv_chapterclipid.setText(chapterclipidstr);
        String rolename = clipinfo.getChapterclip().getRolename();
        // Role names longer than three characters wrap after the third, so "ABCDE" shows as "ABC"
        // over "DE".
        if (rolename.length() > 3) {
            String frs = rolename.substring(0, 3);
            String ses = rolename.substring(3, rolename.length());
            rolename = frs + "\n" + ses;
            tv_rolename.setText(rolename);
        } else {
            tv_rolename.setText(rolename);
        }
        tv_rolecontent.setText(clipinfo.getChapterclip().getRolecontent());

        // The cast requires the parent of rl_chapterclip to be a LinearLayout.
        LinearLayout.LayoutParams rl_params = (LinearLayout.LayoutParams) rl_chapterclip.getLayoutParams();
        //处理备注显示
        if (StringUtility.isNotNull(clipinfo.getMood()) || StringUtility.isNotNull(clipinfo.getClipremark())) {
            //展示备注区域，隐藏片段上边距
            ll_notes.setVisibility(View.VISIBLE);
            rl_params.topMargin = 0;
        } else {
            //隐藏备注区域，展示片段上边距
            ll_notes.setVisibility(View.GONE);
            //展示顶部间距
            rl_params.topMargin = 32 * DisplayUtility.getScreenRealHeight(ChapterClipActivity.this) / 1280;
        }

        // Without notes the top margin is 32 scaled by real screen height over 1280, for example
        // 32 * 1920 / 1280 = 48 pixels; the params are set back so the new margin takes effect.
        rl_chapterclip.setLayoutParams(rl_params);

        // Mood and remark are shown or hidden independently, while the notes area above appears if
        // either one is present.
        if (StringUtility.isNotNull(clipinfo.getMood())) {
            tv_mood.setText(clipinfo.getMood());
            ll_mood.setVisibility(View.VISIBLE);
        } else {
            ll_mood.setVisibility(View.GONE);
        }

        if (StringUtility.isNotNull(clipinfo.getClipremark())) {
            tv_clipremark.setText(clipinfo.getClipremark());
            ll_clipremark.setVisibility(View.VISIBLE);
        } else {
            ll_clipremark.setVisibility(View.GONE);
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)//深色状态栏字体
                .navigationBarColor(R.color.white_color)//底部虚拟按键的颜色
                .navigationBarDarkIcon(true)//底部虚拟按键里面的字体变深色，但是有些手机没有效果
                .keyboardEnable(false)//防止输入法冲突
                .init();

    }

    /**
     * Builds the JSON from roleid, bookid and the current cursor, signs it under the method name
     * "getchapterclipinfo", and hands both the signed request and the body to the presenter.
     */
    private void getchapterclipinfo() {
        JsonBean jsonBean = new JsonBean();
        jsonBean.addjsonitem("roleid", roleid);
        jsonBean.addjsonitem("bookid", bookid);
        jsonBean.addjsonitem("chapterclipid", chapterclipid);
        String json = jsonBean.getjsonstring();
        String request = SignUtility.GetRequestParams(ChapterClipActivity.this, "getchapterclipinfo", json);
        chapterClipInfoPresenter.getchapterclipinfo(ChapterClipActivity.this, request, SignUtility.getbody(json));
    }

    /*此onWindowFocusChanged方法在onResume——>onPause的时候也会执行*/
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // isload is cleared before initData runs, so any later focus gain skips the load.
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }


    private void uploadvoice() {
        // With no network, or no file that exists, this returns without showing a popup or a
        // message.
        if (!NetUtility.isNetworkAvailable(ChapterClipActivity.this)) return;

        if (voicefile == null) return;
        if (!voicefile.exists()) return;

        // The popup opens before the thread starts and is closed either by a failure path below or
        // by the save reply.
        UploadingPopUp uploadingPopUp = new UploadingPopUp(ChapterClipActivity.this);
        uploadingPopUp.ShowPopupFromCenter(ChapterClipActivity.this);

        new Thread() {
            public void run() {
                try {
                    JsonBean jb = new JsonBean();
                    // A path starting with "http" is treated as already remote: it goes into the
                    // JSON as filedata and is sent with a plain post instead of a file upload.
                    if (voicefile.getPath().startsWith("http") || voicefile.getPath().startsWith("https")) {
                        jb.addjsonitem("filedata", voicefile.getPath());
                    }
                    String json = jb.getjsonstring();
                    String request = SignUtility.GetRequestParams(ChapterClipActivity.this, "dubclip", json);
                    String uploadUrl = "";
                    // Upload address is the app base URL, then "audiofile/", then the signed
                    // request string.
                    uploadUrl = application.GetBaseUrl(ChapterClipActivity.this) + "audiofile/" + request;
                    String s = "";
                    // An exception from post_file leaves s "", which is reported as a failed
                    // upload below.
                    if (!voicefile.getPath().startsWith("http") && !voicefile.getPath().startsWith("https")) {
                        // A local path is parsed as a Uri and resolved to a real file path before
                        // the file is posted.
                        Uri fileuri = Uri.parse(voicefile.getPath());
                        String realpath = FileUtility.getRealFilePath(ChapterClipActivity.this, fileuri);
                        try {
                            s = NetUtility.post_file(uploadUrl, new File(realpath));
                        } catch (Exception e) {

                        }
                    } else {
                        s = NetUtility.request_post(uploadUrl, json);
                    }
                    if (StringUtility.isNotNull(s)) {
                        JSONObject rs = JSONObject.parseObject(s);
                        String code = rs.getString("code");
                        // A missing "code" field makes code null, and equalsIgnoreCase then
                        // throws into the outer catch, which reports a failed upload.
                        if (code.equalsIgnoreCase("0")) {
                            // The reply's data field is itself a JSON string, so it is parsed
                            // again to read fileurl.
                            String data = rs.getString("data");
                            JSONObject dt = JSONObject.parseObject(data);
                            String fileurl = dt.getString("fileurl");
                            //上传成功，交给主线程保存配音
                            Message msg = new Message();
                            msg.obj = fileurl;
                            // This what value is the one the Handler's 10000004 case matches, and
                            // it makes the Handler call usersavedubclip with the URL.
                            msg.what = 10000004;
                            callback.sendMessage(msg);

                        } else {
                            String message = rs.getString("message");
                            CustomToAst.ShowToast(ChapterClipActivity.this, message);
                            // Hiding the popup is posted through the Handler because popups belong
                            // to the main thread.
                            callback.post(UploadingPopUp::HidePopup);
                        }
                    } else {
                        CustomToAst.ShowToast(ChapterClipActivity.this, "配音上传失败，请稍后重试！");
                        callback.post(UploadingPopUp::HidePopup);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    CustomToAst.ShowToast(ChapterClipActivity.this, "配音上传失败，请稍后重试！");
                    callback.post(UploadingPopUp::HidePopup);
                }
            }
        }.start();
    }

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs
     * there; this file sends only 10000004, and the same Handler is also handed to
     * TodayDubDataPopUp.
     */
    private Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10000003:
                    if (msg.obj != null) {
                        // A 10000003 message carries a clip id that becomes the cursor and is
                        // loaded at once.
                        chapterclipid = (String) msg.obj;
                        getchapterclipinfo();
                    }
                    break;
                case 10000004:
                    if (msg.obj != null) {
                        String dubfile = (String) msg.obj;
                        usersavedubclip(dubfile);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Audio duration is read from the local voicefile, not from the uploaded URL, so voicefile
     * must still be set here; the reply goes to onSuccessUserSaveDubClip or onError.
     */
    private void usersavedubclip(String voicepath) {
        double cu = AppUtility.getVideoDuration(voicefile.getPath());
        JsonBean jb = new JsonBean();
        jb.addjsonitem("roleid", roleid);
        // Uses the cursor set by HandlePageData, that is, the clip currently on screen.
        jb.addjsonitem("clipid", chapterclipid);
        jb.addjsonitem("dubfile", voicepath);
        jb.addjsonitem("audiotime", String.valueOf(cu));
        if (StringUtility.isNotNull(micdevice)) {
            jb.addjsonitem("micdevice", micdevice);
        }
        String jsondata = jb.getjsonstring();
        String json = SignUtility.GetRequestParams(ChapterClipActivity.this, "usersavedubclip", jsondata);
        userSaveDubClipPresenter.usersavedubclip(ChapterClipActivity.this, json, SignUtility.getbody(jsondata));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1001 for request 1000 reloads; without a clipid extra the same clip
        // reloads after the recorder is reset.
        if (requestCode == 1000 && resultCode == 1001) {
            if (data.hasExtra("clipid")) {
                chapterclipid = data.getStringExtra("clipid");
            }
            if (recordview != null) {
                recordview.resetrecord();
            }
            initData();
        }
    }

    /**
     * Reports the clip currently on screen; doInBackground posts on a worker thread and
     * onPostExecute shows the server message on the main thread.
     */
    private void reportcliperror() {
        JsonBean jb = new JsonBean();
        jb.addjsonitem("clipid", chapterclipid);
        String jsondata = jb.getjsonstring();
        String json = SignUtility.GetRequestParams(ChapterClipActivity.this, "reportcliperror", jsondata);
        String url = application.GetBaseUrl(ChapterClipActivity.this) + "audiodub/" + json;
        new AsyncTask<Object, Object, String>() {
            @Override
            protected void onPostExecute(String rs) {
                // An empty reply, or one parseReply returns null for, is dropped without any
                // message.
                if (StringUtility.isNotNull(rs)) {
                    JSONObject jobj = NetUtility.parseReply(rs);
                    if (jobj == null) {
                        return;
                    }
                    String code = jobj.getString("code");
                    String message = jobj.getString("message");
                    // Success and failure both show the server message, so the user always sees
                    // the server's wording.
                    if ("0".equalsIgnoreCase(code)) {
                        CustomToAst.ShowToast(ChapterClipActivity.this, message);
                    } else {
                        CustomToAst.ShowToast(ChapterClipActivity.this, message);
                    }
                }
            }

            @Override
            protected String doInBackground(Object... voids) {
                String r = NetUtility.request_post(url, jsondata);
                return r;
            }
        }.execute();
    }

    /**
     * Sends a signed request with an empty payload; on code 0 the data becomes a
     * UserTodayBubDataInfo shown in a popup, and otherwise the message is shown.
     */
    private void getusertodaydubdata() {
        String json = SignUtility.GetRequestParams(ChapterClipActivity.this, "getusertodaydubdata", "");
        String url = application.GetBaseUrl(ChapterClipActivity.this) + "audiodub/" + json;
        new AsyncTask<Object, Object, String>() {
            @Override
            protected void onPostExecute(String rs) {
                if (StringUtility.isNotNull(rs)) {
                    JSONObject jobj = NetUtility.parseReply(rs);
                    if (jobj == null) {
                        return;
                    }
                    String code = jobj.getString("code");
                    String message = jobj.getString("message");
                    if ("0".equalsIgnoreCase(code)) {
                        //请求今日配音数据成功，展示弹窗
                        String data = jobj.getString("data");
                        UserTodayBubDataInfo info = JSONObject.parseObject(data, UserTodayBubDataInfo.class);
                        //定位弹窗位置
                        int[] location = new int[2];
                        tv_tongji.getLocationOnScreen(location);
                        // measure(0, 0) asks for an unspecified size in both directions, giving
                        // the text view's natural height even before layout.
                        tv_tongji.measure(0, 0);
                        // The popup starts just below the button, for example screen y 120 plus
                        // height 40 gives top 160.
                        int top = location[1] + tv_tongji.getMeasuredHeight();
                        //添加弹窗头部位置，设置显示位置
                        TodayDubDataPopUp tddpu = new TodayDubDataPopUp(ChapterClipActivity.this, callback, info, top);
                        tddpu.ShowPopupFromButton(ChapterClipActivity.this);

                    } else {
                        CustomToAst.ShowToast(ChapterClipActivity.this, message);
                    }
                }
            }

            @Override
            protected String doInBackground(Object... voids) {
                String r = NetUtility.request_post(url, "");
                return r;
            }
        }.execute();
    }

    @Override
    protected void onDestroy() {
        // Posts six refresh events as the screen closes, so the account, task and statistics
        // screens reload with the new dubbing results.
        super.onDestroy();
        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.AccountRefresh));//我的任务数据手动刷新
        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.DubTryRefresh));//角色任务列表数据手动刷新
        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.DubTaskRefresh));//全部任务列表数据自动刷新
        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.DubRejectRefresh));//返工任务列表数据自动刷新
        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.AccountRefresh));//我的任务数据手动刷新
        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.TongjiRefresh));
    }
}
