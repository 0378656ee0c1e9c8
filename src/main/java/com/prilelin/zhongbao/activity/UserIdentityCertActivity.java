/*
 * Collects a real name, ID number, optional bank details and two ID card photos, then submits them
 * for identity verification. Tapping either card frame marks which card is active, asks for
 * storage and camera permissions, and on success opens a single-image picker. The picked image is
 * shown in that frame and uploaded on a background thread, whose response URL lands in
 * identitycard1 or identitycard2. Submit checks the name, ID number and both card URLs, builds a
 * signed parameter string and hands it to the presenter. onSuccess with code 0 sets result 1001
 * and closes the screen.
 */
package com.prilelin.zhongbao.activity;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BaseMvpActivity;
import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.contract.UserIdentityCertContract;
import com.prilelin.zhongbao.popup.PermissionPopUp;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.presenter.UserIdentityCertPresenter;
import com.prilelin.zhongbao.utility.CustomToAst;
import com.prilelin.zhongbao.utility.FileUtility;
import com.prilelin.zhongbao.utility.GlideEngine;
import com.prilelin.zhongbao.utility.GlideUtils;
import com.prilelin.zhongbao.utility.NetUtility;
import com.prilelin.zhongbao.utility.SignUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.prilelin.zhongbao.utility.db.LocalData;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 实名认证
 */
public class UserIdentityCertActivity extends BaseMvpActivity<MultiPresenter> implements
        UserIdentityCertContract.View {
    @BindView(R.id.center_title)
    TextView center_title;

    @BindView(R.id.toolbar)
    View toolbar;

    @BindView(R.id.ll_left)
    LinearLayout ll_left;

    @BindView(R.id.tv_submit)
    TextView tv_submit;

    /**
     * Guards onWindowFocusChanged so initData runs only on the first focus gain.
     */
    private Boolean isload = true;

    private final static int ALBUM_CHOOSE = 23;

    /**
     * Assigned inside createPresenter and used by useridentitycert to send the request; it stays
     * null until createPresenter has run.
     */
    private UserIdentityCertPresenter userIdentityCertPresenter = null;

    @BindView(R.id.edittext_realname)
    EditText edittext_realname;

    @BindView(R.id.edittext_identityno)
    EditText edittext_identityno;

    @BindView(R.id.edittext_bankuser)
    EditText edittext_bankuser;

    @BindView(R.id.edittext_bankaccount)
    EditText edittext_bankaccount;

    @BindView(R.id.edittext_bankname)
    EditText edittext_bankname;

    @BindView(R.id.image_identitycard1)
    ImageView image_identitycard1;

    @BindView(R.id.image_identitycard2)
    ImageView image_identitycard2;

    @BindView(R.id.ll_identitycard1)
    FrameLayout ll_identitycard1;

    @BindView(R.id.ll_identitycard2)
    FrameLayout ll_identitycard2;

    @BindView(R.id.ll_identitycard1_choose)
    LinearLayout ll_identitycard1_choose;

    @BindView(R.id.ll_identitycard2_choose)
    LinearLayout ll_identitycard2_choose;

    @BindView(R.id.tv_identitycard1)
    TextView tv_identitycard1;

    @BindView(R.id.tv_identitycard2)
    TextView tv_identitycard2;

    /**
     * Marks which card frame was tapped last; each click handler sets exactly one of the pair to
     * true, and both are false before the first tap.
     */
    private boolean isidentitycard1 = false;

    private boolean isidentitycard2 = false;

    /**
     * Server file URL of the front photo, written by the upload thread when the response code is
     * "0"; it stays null until then, and submit refuses to proceed while it is empty.
     */
    private volatile String identitycard1;

    private volatile String identitycard2;

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter(this);
        multiPresenter.addPresenter(userIdentityCertPresenter = new UserIdentityCertPresenter());
        return multiPresenter;
    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void dealAfterInitView() {
        // Lets ImmersionBar pad the toolbar so it sits below the status bar.
        ImmersionBar.setTitleBar(this, toolbar);
        center_title.setText("实名认证");
        ll_left.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        // The back control simply closes the screen without setting a result.
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String realname = edittext_realname.getText().toString();
                String identityno = edittext_identityno.getText().toString();
                // The bank fields are passed on as typed, even when empty; only the name, ID
                // number and the two card URLs are required.
                String bankuser = edittext_bankuser.getText().toString();
                String bankaccount = edittext_bankaccount.getText().toString();
                String bankname = edittext_bankname.getText().toString();
                if (StringUtility.isNullOrEmpty(realname)) {
                    CustomToAst.ShowToast(UserIdentityCertActivity.this, "请输入真实姓名！");
                    return;
                }
                if (StringUtility.isNullOrEmpty(identityno)) {
                    CustomToAst.ShowToast(UserIdentityCertActivity.this, "请输入身份证号！");
                    return;
                }
                // The card URLs are filled in asynchronously by uploadimage, so tapping submit
                // before an upload response arrives stops here.
                if (StringUtility.isNullOrEmpty(identitycard1)) {
                    CustomToAst.ShowToast(UserIdentityCertActivity.this, "请上传身份证正面照片！");
                    return;
                }
                if (StringUtility.isNullOrEmpty(identitycard2)) {
                    CustomToAst.ShowToast(UserIdentityCertActivity.this, "请上传身份证反面照片！");
                    return;
                }

                useridentitycert(realname, identityno, identitycard1, identitycard2, bankuser, bankname, bankaccount);
            }
        });

        ll_identitycard1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags must be set before requestPermission, because choosePic's callback and
                // uploadimage read them later to decide which card a picked image belongs to.
                isidentitycard1 = true;
                isidentitycard2 = false;
                requestPermission();
            }
        });

        ll_identitycard2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isidentitycard1 = false;
                isidentitycard2 = true;
                requestPermission();
            }
        });
    }

    /**
     * Opens the gallery for images only, with a camera entry, one selection and compression on;
     * the result comes back through the listener rather than onActivityResult.
     */
    private void choosePic() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)    //是否启动照相
                .maxSelectNum(1)
                .enableCrop(false)   //是否启用剪切
                .minimumCompressSize(100)
                .compress(true)
                .withAspectRatio(4, 3)
                .freeStyleCropEnabled(true)
                .isDragFrame(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // maxSelectNum(1) means only the first entry is used; the upload starts
                        // before the preview, and the preview is skipped when the activity is
                        // finishing or destroyed.
                        LocalMedia localMedia = result.get(0);
                        String path = localMedia.getRealPath();
                        uploadimage(path);
                        if (isidentitycard1) {
                            if (!isDestroy(UserIdentityCertActivity.this)) {
                                GlideUtils.load(path, image_identitycard1);
                                UpdateUI(ll_identitycard1_choose, tv_identitycard1, "点击更换身份证正面");
                            }
                        }
                        if (isidentitycard2) {
                            if (!isDestroy(UserIdentityCertActivity.this)) {
                                GlideUtils.load(path, image_identitycard2);
                                UpdateUI(ll_identitycard2_choose, tv_identitycard2, "点击更换身份证反面");
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Returns true for null, finishing or destroyed; isDestroyed exists only from API 17, so the
     * version check comes first.
     */
    public boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed());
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
    public void onSuccess(BaseObjectBean<String> response) {
        // A null response shows a generic failure toast. Code 0 shows the server message, returns
        // result 1001 to the caller and finishes. Any other code shows the message and keeps the
        // screen open.
        if (response != null) {
            if (response.getCode() == 0) {
                CustomToAst.ShowToast(UserIdentityCertActivity.this, response.getMessage());
                setResult(1001);
                finish();
            } else {
                CustomToAst.ShowToast(UserIdentityCertActivity.this, response.getMessage());
            }
        } else {
            CustomToAst.ShowToast(UserIdentityCertActivity.this, "提交实名认证信息失败，请稍候重试！");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_useridentitycert;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        //加个判断initData只执行一次，否则切换界面会一直执行该方法
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Switches a card frame to its "already chosen" look: a tinted background, white label text
     * and the replace icon above the text.
     */
    private void UpdateUI(LinearLayout linearLayout, TextView tv_text, String text) {
        linearLayout.setBackgroundColor(getResources().getColor(R.color.bantouming_background));
        tv_text.setText(text);
        tv_text.setTextColor(getResources().getColor(R.color.white_color));
        Drawable drawable = (Drawable) getResources().getDrawable(R.mipmap.replace);
        // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are set to
        // the drawable's own minimum size first.
        drawable.setBounds(0, 0,
                drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        tv_text.setCompoundDrawables(null, drawable, null, null);//设置图片
    }

    private void uploadimage(String path) {
        // For a local path params stays empty; only an http(s) path is sent as a filedata
        // parameter. The "https" check is already covered by "http".
        String params = "";
        if (path.startsWith("http") || path.startsWith("https")) {
            params = "filedata=" + path;
        }
        params = StringUtility.getjsonstr(params);
        // The converted params are signed under the action "dubimage", and the signature is
        // appended to the base URL after "audiofile/".
        String sign = SignUtility.GetRequestParams(this, "dubimage", params);
        final String requesturl = application.GetBaseUrl(this) + "audiofile/" + sign;
        final String jsonparameter = params;
        // Uploading runs on a raw thread so the network call stays off the UI thread.
        // identitycard1 and identitycard2 are written here and read by the submit handler on the
        // UI thread; they are volatile so the UI thread sees the latest value.
        final boolean forcard1 = isidentitycard1;
        final boolean forcard2 = isidentitycard2;
        Thread thread = new Thread() {
            @Override
            public void run() {
                String responsejson = "";
                // A remote path is posted as a parameter. A local path is parsed as a Uri,
                // resolved to a real file path and sent as a file through post_pic.
                if (path.startsWith("http") || path.startsWith("https")) {
                    responsejson = NetUtility.request_post(requesturl, jsonparameter);
                } else {
                    //把文件转换为Uri格式
                    Uri fileuri = Uri.parse(path);
                    String strpath = FileUtility.getRealFilePath(UserIdentityCertActivity.this, fileuri);
                    File file = new File(strpath);
                    responsejson = NetUtility.post_pic(requesturl, file);
                }
                // An empty response is ignored, leaving both card URLs as they were.
                if (StringUtility.isNotNull(responsejson)) {
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(responsejson);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("message");
                        // The server reports success as the string "0"; a malformed response
                        // is dropped by the catch below.
                        if ("0".equalsIgnoreCase(code)) {
                            // data holds a nested JSON string, so it is parsed a second time to
                            // read fileurl.
                            String data = jsonObject.getString("data");
                            JSONObject jsonObjectdata = JSONObject.parseObject(data);
                            String fileurl = jsonObjectdata.getString("fileurl");
                            // The card is the one captured when the upload started.
                            if (forcard1) {
                                identitycard1 = fileurl;
                            }
                            if (forcard2) {
                                identitycard2 = fileurl;
                            }
                        } else {
                            CustomToAst.ShowToast(UserIdentityCertActivity.this, msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        thread.start();
    }

    //实名认证申请
    private void useridentitycert(String realname, String identityno, String identitycard1, String identitycard2, String bankuser, String bankname, String bankaccount) {
        // Fields are joined in a fixed key=value&… order; the same string is converted by
        // getjsonstr, signed under "useridentitycert", and turned into the request body by
        // getbody.
        String params = "realname=" + realname + "&identityno=" + identityno + "&identitycard1=" + identitycard1 + "&identitycard2=" + identitycard2 + "&bankuser=" + bankuser + "&bankname=" + bankname + "&bankaccount=" + bankaccount;
        params = StringUtility.getjsonstr(params);
        String sign = SignUtility.GetRequestParams(this, "useridentitycert", params);
        userIdentityCertPresenter.useridentitycert(this, sign, SignUtility.getbody(params));
    }

    /**
     * 动态申请权限
     */
    private void requestPermission() {
        // Request code 100 ties this request to the @PermissionSuccess and @PermissionFail methods
        // below.
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(Manifest.permission.WAKE_LOCK, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionGen inspects the grant results and invokes the annotated method that matches
        // request code 100.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void requestPermissionsSuccess() {
        // Records state 1 in LocalData before opening the picker.
        LocalData.getInstance(UserIdentityCertActivity.this).setWritePermissionState(1);
        choosePic();
    }

    @PermissionFail(requestCode = 100)
    public void requestPermissionsFail() {
        // Records state 2 and shows PermissionPopUp in the center of the screen; the picker is not
        // opened.
        LocalData.getInstance(UserIdentityCertActivity.this).setWritePermissionState(2);
        PermissionPopUp permissionPopUp = new PermissionPopUp(UserIdentityCertActivity.this);
        permissionPopUp.ShowPopupFromCenter(UserIdentityCertActivity.this);
    }
}
