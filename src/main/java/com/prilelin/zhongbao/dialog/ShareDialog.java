/*
 * Offers two sharing buttons for a ShareInfo passed in the arguments and, once a share has
 * succeeded, chains to ScreenShotDialog. Each button passes its own target index to WxShare: 0 for
 * the first button and 1 for the second. The info's share mode picks an image, link or text share.
 * On resume, if the application's share-success flag is set, the dialog clears it and shows
 * ScreenShotDialog with itself as target and request code 1000. A result of 1001 from that dialog
 * closes this one and calls onSuccess on the host activity.
 */
package com.prilelin.zhongbao.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.prilelin.zhongbao.App;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.bean.ShareInfo;
import com.prilelin.zhongbao.interfaces.NoticeDialogListener;
import com.prilelin.zhongbao.utility.BitmapUtility;
import com.prilelin.zhongbao.utility.CustomToAst;
import com.prilelin.zhongbao.utility.FileUtility;
import com.prilelin.zhongbao.utility.ImageUtility;
import com.prilelin.zhongbao.utility.MySpannableString;
import com.prilelin.zhongbao.utility.share.WxShare;

public class ShareDialog extends DialogFragment {

    private View view;

    private ImageView popup_close;
    private LinearLayout popup_share_wx;
    private LinearLayout popup_share_wx_pyq;
    private TextView popup_wx_text;

    /**
     * The host activity, cast in onAttach; it receives onSuccess after the screenshot step
     * succeeds.
     */
    private NoticeDialogListener mListener;
    /**
     * Created in onCreateView with this dialog's context and shared by both buttons.
     */
    private WxShare share = null;
    /**
     * Stays null when newInstance got no info, and both buttons then do nothing.
     */
    private ShareInfo info = null;

    public static ShareDialog newInstance(ShareInfo info)
    {
        ShareDialog dialog = new ShareDialog();
        Bundle argument = new Bundle();
        if(info != null)
        {
            argument.putSerializable("info",info);
        }
        dialog.setArguments(argument);
        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // 回调接口赋值
            mListener = (NoticeDialogListener) context;
        } catch (ClassCastException e) {
            // 如果接口没有实现，抛出异常
            throw new ClassCastException(context.toString()
                    + " must implement NoticeDialogListener");
        }
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        try {
            // 回调接口赋值
            mListener = (NoticeDialogListener) activity;
        } catch (ClassCastException e) {
            // 如果接口没有实现，抛出异常
            throw new ClassCastException(activity.toString()
                    + " must implement NoticeDialogListener");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //获取dialog
        Dialog dialog = getDialog();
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
            view = inflater.inflate(R.layout.popup_share,container);
        }
        popup_share_wx = (LinearLayout) view.findViewById(R.id.popup_share_wx);
        popup_share_wx_pyq = (LinearLayout) view.findViewById(R.id.popup_share_wx_pyq);
        popup_wx_text = (TextView) view.findViewById(R.id.popup_wx_text);
        popup_close = (ImageView) view.findViewById(R.id.popup_close);
        share = new WxShare(requireContext());

        Bundle bundle = getArguments();
        if(bundle.containsKey("info"))
        {
            info = (ShareInfo) bundle.getSerializable("info");
        }

        InitData();
        InitListener();
        return view;
    }

    /**
     * Passes the phrase to MySpannableString.first over the label's layout text and gives it
     * color_F96D13 at size 10.
     */
    private void InitData()
    {
        MySpannableString span = new MySpannableString(requireContext(), popup_wx_text.getText().toString());
        span.first("需200人以上有声配音群").textColor(R.color.color_F96D13).size(10);
        popup_wx_text.setText(span);
    }

    private void InitListener()
    {
        popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        popup_share_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(info == null)
                {
                    return;
                }
                // Share mode 0 means no content yet, 1 an image at the URL in sharecontent, 2 a
                // link with title and description, and 3 plain text; any other value does nothing.
                if(info.getSharemode() == 0)
                {
                    CustomToAst.ShowToast(requireContext(),"暂时没有分享信息，请稍后再试");
                }
                else if(info.getSharemode() == 1)
                {
                    new Thread(){
                        @Override
                        public void run() {
                            // The image is downloaded and saved on a new thread so the network
                            // read stays off the main thread. The saved file name comes from
                            // FileUtility.getURLFileName2 applied to the same URL.
                            Bitmap bitmap = BitmapUtility.GetBitmapByUrl(info.getSharecontent());
                            String path = ImageUtility.saveImage(bitmap, FileUtility.getURLFileName2(info.getSharecontent()));
                            share.ShareImageToWx(0,path);
                        }
                    }.start();
                }
                else if(info.getSharemode() == 2)
                {
                    share.shareLink(0, info.getSharetitle(), info.getSharedescription(),info.getSharecontent());
                }
                else if(info.getSharemode() == 3)
                {
                    share.shareTxt(0, info.getSharecontent());
                }
            }
        });
        // Same as the first button, but with index 1 passed to every WxShare call.
        popup_share_wx_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(info == null)
                {
                    return;
                }
                if(info.getSharemode() == 0)
                {
                    CustomToAst.ShowToast(requireContext(),"暂时没有分享信息，请稍后再试");
                }
                else if(info.getSharemode() == 1)
                {
                    new Thread(){
                        @Override
                        public void run() {
                            Bitmap bitmap = BitmapUtility.GetBitmapByUrl(info.getSharecontent());
                            String path = ImageUtility.saveImage(bitmap, FileUtility.getURLFileName2(info.getSharecontent()));
                            share.ShareImageToWx(1,path);
                        }
                    }.start();
                }
                else if(info.getSharemode() == 2)
                {
                    share.shareLink(1, info.getSharetitle(), info.getSharedescription(),info.getSharecontent());
                }
                else if(info.getSharemode() == 3)
                {
                    share.shareTxt(1, info.getSharecontent());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs again when the user comes back after sharing, and that is when the
        // application's share-success flag is checked.
        App app = (App) requireContext().getApplicationContext();
        if(app.isSharesuccess())
        {
            ScreenShotDialog dialog = ScreenShotDialog.newInstance(info.getSharetype());
            // Request code 1000 matches the code ScreenShotDialog reports back with, and the
            // target lets its result reach onActivityResult below.
            dialog.setTargetFragment(ShareDialog.this,1000);
            dialog.show(requireFragmentManager(),"screenshotdialog");
            // Clearing the flag keeps a later resume from opening a second screenshot dialog for
            // the same share.
            app.setSharesuccess(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; 1001 is what ScreenShotDialog sends after the server
        // accepts the screenshot.
        if(resultCode == 1001)
        {
            dismiss();
            if(mListener != null)
            {
                mListener.onSuccess();
            }
        }
    }
}
