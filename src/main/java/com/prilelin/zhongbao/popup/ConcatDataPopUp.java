/*
 * Shows a full-screen contact card built from a ConcatDataInfo, with QQ, phone and WeChat text
 * plus a WeChat QR code image. Each copy icon passes the matching field to the clipboard helper.
 * The save button downloads the QR image on a background thread and writes it to the gallery. The
 * info passed to the constructor is stored before the base setup steps run, because InitPopupData
 * and every click handler read from it; a null info fails as soon as the data is filled in.
 */
package com.prilelin.zhongbao.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BasePopUp;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.bean.tongji.ConcatDataInfo;
import com.prilelin.zhongbao.utility.AppUtility;
import com.prilelin.zhongbao.utility.BitmapUtility;
import com.prilelin.zhongbao.utility.CustomToAst;
import com.prilelin.zhongbao.utility.FileUtility;
import com.prilelin.zhongbao.utility.GlideUtils;
import com.prilelin.zhongbao.utility.ImageUtility;

public class ConcatDataPopUp extends BasePopUp {
    private CommandHelper helper = null;
    private TextView tv_qq;
    private TextView tv_phone;
    private TextView tv_weixin;
    private TextView tv_save;
    private ImageView iv_copyqq;
    private ImageView iv_copyphone;
    private ImageView iv_copyweixin;
    private ImageView iv_erweima;
    private ImageView popup_close;

    /**
     * Source for every text field, for the QR image URL and for the copy actions. It is read again
     * on each click rather than cached in separate fields.
     */
    private ConcatDataInfo info = null;

    public ConcatDataPopUp(Context context, ConcatDataInfo info) {
        super(context);
        super.Init();
        this.ctx = context;
        this.info = info;
        inflater = LayoutInflater.from(ctx);

        popupview = inflater.inflate(R.layout.popup_concatdata, null);
        setContentView(popupview);
        instance = this;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setClippingEnabled(false);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);

        // The data step reads info, so info must be assigned above before these calls.
        InitUI();
        InitData();
        InitListener();
    }

    @Override
    public void InitPopupUI() {
        tv_qq = popupview.findViewById(R.id.tv_qq);
        tv_phone = popupview.findViewById(R.id.tv_phone);
        tv_weixin = popupview.findViewById(R.id.tv_weixin);
        tv_save = popupview.findViewById(R.id.tv_save);
        iv_copyqq = popupview.findViewById(R.id.iv_copyqq);
        iv_copyphone = popupview.findViewById(R.id.iv_copyphone);
        iv_copyweixin = popupview.findViewById(R.id.iv_copyweixin);
        iv_erweima = popupview.findViewById(R.id.iv_erweima);
        popup_close = popupview.findViewById(R.id.popup_close);
    }

    @Override
    public void InitPopupData() {
        tv_qq.setText(info.getQq());
        tv_phone.setText(info.getPhone());
        tv_weixin.setText(info.getWeixin());
        // Loads the QR image from its URL into iv_erweima through the Glide wrapper, independently
        // of the later save action.
        GlideUtils.load(info.getWxqrcodeurl(), iv_erweima);
    }

    @Override
    public void InitPopupListener() {
        popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideCurrentPopup();
            }
        });

        iv_copyqq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the QQ value and passes "复制成功！" ("copied successfully") as the message
                // for copyStr to use.
                AppUtility.copyStr(ctx, info.getQq(), "复制成功！");
            }
        });

        iv_copyphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtility.copyStr(ctx, info.getPhone(), "复制成功！");
            }
        });

        iv_copyweixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtility.copyStr(ctx, info.getWeixin(), "复制成功！");
            }
        });

        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downpic();
            }
        });
    }

    /**
     * Downloads the QR image again from its URL instead of reading it from the ImageView. The
     * network fetch runs in doInBackground, and the gallery save runs in onPostExecute on the main
     * thread.
     */
    private void downpic(){
        new AsyncTask<Object, Object, Bitmap>() {
            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A null bitmap, such as one from a failed download, ends the task with no
                // message.
                if (bitmap != null) {
                    String fileName = FileUtility.getURLFileName2(info.getWxqrcodeurl());
                    // Strips the extension from the URL's file name to form the gallery name:
                    // "qr.png" becomes "qr", "a.b.png" becomes "a.b", and a name without a dot is
                    // kept whole.
                    int pos = fileName.lastIndexOf(".");
                    String name = pos >= 0 ? fileName.substring(0, pos) : fileName;
                    boolean bo = ImageUtility.saveImageToGallery(ctx, bitmap, name);
                    // The toast appears only when saveImageToGallery reports success; a failed
                    // save shows nothing.
                    if (bo) {
                        CustomToAst.ShowToast(ctx, "图片保存成功");
                    }
                }
            }

            @Override
            protected Bitmap doInBackground(Object... params) {
                return BitmapUtility.GetBitmapByUrl(info.getWxqrcodeurl());
            }
        }
                .execute();
    }

    @Override
    public BasePopUp GetInstance() {
        return instance;
    }

    @Override
    public void ClearInstance() {
        instance = null;
    }

    @Override
    public void HideCurrentPopup() {
        HidePopup();
    }

    /**
     * Latest constructed popup. HidePopup dismisses and clears it only while it is showing.
     */
    public static ConcatDataPopUp instance;

    public static void HidePopup() {
        try {
            if (instance != null && instance.isShowing()) {
                instance.dismiss();
                instance = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
