/*
 * Lets the user pick one screenshot, uploads it, and then submits the screenshot's server address
 * together with a share type. OpenPic opens the picker. Its result shows a preview, opens an
 * uploading popup and hands the path to uploadimage. uploadimage uploads on a worker thread,
 * stores the returned address in fileurl and posts a message to callback, which hides the popup.
 * The submit button calls addshareimage only once fileurl is non-empty, and a successful reply
 * reports result 1001 to the target fragment before the dialog closes.
 */
package com.prilelin.zhongbao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.CustumApplication;
import com.prilelin.zhongbao.bean.JsonBean;
import com.prilelin.zhongbao.popup.UploadingPopUp;
import com.prilelin.zhongbao.utility.AppUtility;
import com.prilelin.zhongbao.utility.CustomToAst;
import com.prilelin.zhongbao.utility.FileUtility;
import com.prilelin.zhongbao.utility.GlideEngine;
import com.prilelin.zhongbao.utility.GlideUtils;
import com.prilelin.zhongbao.utility.NetUtility;
import com.prilelin.zhongbao.utility.SignUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.List;

public class ScreenShotDialog extends DialogFragment {

    /**
     * Root view, inflated once and reused if onCreateView runs again for this instance; the view
     * lookups still run on every call.
     */
    private View view;

    private ImageView popup_close;
    private ImageView popup_changepic;
    private ImageView popup_pic;
    private TextView popup_submit;
    private RelativeLayout layout_pic;
    private RelativeLayout layout_selectpic;

    /**
     * Server address of the last uploaded screenshot. It stays empty until an upload reply has
     * code "0", and the submit button refuses to proceed while it is empty.
     */
    private String fileurl = "";
    /**
     * Share type read from the arguments and sent unchanged with the submission; it stays empty
     * when newInstance did not store one.
     */
    private String sharetype = "";

    /**
     * Stores sharetype under the "sharetype" argument only when StringUtility.isNotNull accepts
     * it, so a null value yields an empty bundle instead of a null entry.
     */
    public static ScreenShotDialog newInstance(String sharetype)
    {
        ScreenShotDialog dialog = new ScreenShotDialog();
        Bundle argument = new Bundle();
        if(StringUtility.isNotNull(sharetype))
        {
            argument.putString("sharetype",sharetype);
        }
        dialog.setArguments(argument);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        //获取dialog
        Dialog dialog = getDialog();
        // getDialog can return null, for example when the fragment is not shown as a dialog, so
        // the window is resized to fill the screen only when a dialog exists.
        if (dialog != null)
        {
            //获取dialog的window窗口
            Window window = dialog.getWindow();
            //设置窗口宽高
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(view == null)
        {
            view = inflater.inflate(R.layout.popup_screenshot,container);
        }
        popup_close = (ImageView) view.findViewById(R.id.popup_close);
        popup_submit = (TextView) view.findViewById(R.id.popup_submit);
        layout_pic = (RelativeLayout) view.findViewById(R.id.layout_pic);
        layout_selectpic = (RelativeLayout) view.findViewById(R.id.layout_selectpic);
        popup_pic = (ImageView) view.findViewById(R.id.popup_pic);
        popup_changepic = (ImageView) view.findViewById(R.id.popup_changepic);

        Bundle bundle = getArguments();
        // getArguments is non-null because newInstance always sets a bundle; the key is missing
        // only when no share type was given, which leaves sharetype as "".
        if(bundle.containsKey("sharetype"))
        {
            sharetype = bundle.getString("sharetype");
        }

        InitData();
        InitListener();
        return view;
    }

    private void InitListener()
    {
        popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout_selectpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenPic();
            }
        });
        popup_changepic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenPic();
            }
        });
        popup_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fileurl becomes non-empty only after a successful upload, so tapping submit
                // before that shows a prompt instead of sending anything.
                if(StringUtility.isNullOrEmpty(fileurl))
                {
                    CustomToAst.ShowToast(requireContext(), "请上传截图");
                    return;
                }
                addshareimage();
            }
        });
    }

    private void InitData()
    {

    }

    /**
     * Opens the picker for a single image from the gallery or the camera, with compression on and
     * cropping off. The chosen file's real path drives both the preview and the upload.
     */
    private void OpenPic()
    {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                .maxSelectNum(1)
                .enableCrop(false)
                .minimumCompressSize(100)
                .compress(true)
                .withAspectRatio(4,3)
                .freeStyleCropEnabled(true)
                .isDragFrame(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // maxSelectNum(1) limits the selection to one item, so only the first
                        // entry is read.
                        LocalMedia localMedia = result.get(0);
                        //得到选择的图片，并设置到界面中
                        String file_path = localMedia.getRealPath();
                        GlideUtils.load(file_path,popup_pic);
                        // The preview replaces the pick area at once, before the upload result is
                        // known.
                        layout_selectpic.setVisibility(View.GONE);
                        layout_pic.setVisibility(View.VISIBLE);
                        //截图后上传到服务器获得截图地址
                        UploadingPopUp uploadingPopUp = new UploadingPopUp(requireContext());
                        uploadingPopUp.ShowPopupFromCenter(requireContext());
                        uploadimage(file_path);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Builds a signed URL on the calling thread, then uploads on a new thread. A remote path
     * (anything starting with "http", which includes "https") is sent as the "filedata" JSON field
     * in a plain post. A local path is copied to a temporary .jpg in the app folder and posted as
     * a file. A reply with code "0" sets fileurl from its nested data object.
     */
    private void uploadimage(String file_path)
    {
        //上传图片
        JsonBean mydata = new JsonBean();
        if(file_path.startsWith("http") || file_path.startsWith("https"))
        {
            mydata.addjsonitem("filedata",file_path);
        }

        String data = mydata.getjsonstring();
        //请求加密后的url和参数
        String req_params = SignUtility.GetRequestParams(requireContext(),"dubimage",data);
        String weburl = ((CustumApplication)requireActivity().getApplication()).GetBaseUrl(requireContext()) + "audiofile/" + req_params;

        String path = FileUtility.GetAppFold(requireContext());
        // The temporary copy is named with 10 characters from AppUtility.getRandomString, e.g. the
        // app folder + "/" + ten characters + ".jpg".
        String uploadfile = path + "/" + AppUtility.getRandomString(10) + ".jpg";

        new Thread(){
            @Override
            public void run() {
                String ret = "";
                // Same test as above, so the remote case posts the JSON body and never creates the
                // temporary file.
                if(file_path.startsWith("http") || file_path.startsWith("https"))
                {
                    ret = NetUtility.request_post(weburl,data);
                }
                else {
                    try {
                        //上传本地文件
                        Uri uri = Uri.parse(file_path);
                        String file_path = FileUtility.getRealFilePath(requireContext(), uri);
                        File picfile = new File(file_path);
                        File toupload = new File(uploadfile);
                        FileUtility.copyfile(picfile, toupload);
                        // A failed post leaves ret empty, which is reported as a failed upload
                        // below.
                        try {
                            ret = NetUtility.post_file(weburl, toupload);
                        } catch (Exception ex) {
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                if (StringUtility.isNotNull(ret)) {
                    try {
                        JSONObject returnData = JSONObject.parseObject(ret);
                        String code = returnData.getString("code");
                        String desc = returnData.getString("message");
                        // The server signals success with code "0"; any other code shows the
                        // server's message instead.
                        if ("0".equalsIgnoreCase(code)) {
                            // "data" holds a JSON object, which is read back as text and parsed
                            // again to get "fileurl".
                            JSONObject item = JSONObject.parseObject(returnData.getString("data"));
                            fileurl = item.getString("fileurl");
                            // The temporary copy is removed once its server address has been
                            // stored.
                            FileUtility.deleteFileOrDirectory(new File(uploadfile));
                        } else {
                            CustomToAst.ShowToast(getContext(), desc);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    CustomToAst.ShowToast(getContext(), "上传截图失败，请稍候重试！");
                }
                // This code must match the case in callback. It is the only signal that hides the
                // uploading popup, and it is sent whether the upload succeeded or not.
                callback.sendEmptyMessage(10000010);
        }
        }.start();
    }

    /**
     * Created when the dialog object is constructed, so the no-argument Handler is bound to that
     * thread's looper. handleMessage therefore runs there rather than on the upload thread.
     */
    private Handler callback = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what)
            {
                case 10000010:{
                    // Static call on UploadingPopUp, not on the instance created in OpenPic.
                    UploadingPopUp.HidePopup();
                    break;
                }
                default:{
                    break;
                }
            }
        }
    };

    /**
     * Sends sharetype and fileurl for the "addshareimage" action to the base URL after
     * "audiouser/". The post runs in AsyncTask.doInBackground, and the reply is handled in
     * onPostExecute on the main thread.
     */
    private void addshareimage()
    {
        JsonBean mydata = new JsonBean();
        mydata.addjsonitem("sharetype",sharetype);
        mydata.addjsonitem("shareimage",fileurl);
        String data = mydata.getjsonstring();

        //请求加密后的url和参数
        String req_params = SignUtility.GetRequestParams(requireContext(),"addshareimage",data);
        String weburl = ((CustumApplication)requireActivity().getApplication()).GetBaseUrl(requireContext()) + "audiouser/" + req_params;
        // The reply is shown through the application: the user may close the dialog before it.
        final Context context = requireContext().getApplicationContext();

        new AsyncTask<Object, Object, String>() {
            @Override
            protected void onPostExecute(String ret) {
                if (StringUtility.isNotNull(ret)) {
                    // A null result from NetUtility.parseReply is treated the same as an empty
                    // reply.
                    JSONObject returnData = NetUtility.parseReply(ret);
                    if (returnData == null) {
                        CustomToAst.ShowToast(context, "提交截图失败，请稍候重试！");
                        return;
                    }
                    String code = returnData.getString("code");
                    String desc =  returnData.getString("message");
                    // Only code "0" counts as accepted, and the server's message is shown in both
                    // cases.
                    if ("0".equalsIgnoreCase(code)) {
                        CustomToAst.ShowToast(context,desc);
                        // ShareDialog sets itself as the target and closes when it gets result
                        // 1001. Without a target this throws; a dialog the user closed before the
                        // reply is no longer added and has neither a target nor itself to close.
                        if (isAdded()) {
                            getTargetFragment().onActivityResult(1000,1001,new Intent());
                            dismiss();
                        }
                    } else {
                        CustomToAst.ShowToast(context, desc);
                    }
                }
                else {
                    CustomToAst.ShowToast(context, "提交截图失败，请稍候重试！");
                }
            }

            @Override
            protected String doInBackground(Object... voids) {
                String ret = NetUtility.request_post(weburl,data);
                return ret;
            }
        }.execute();
    }

}
