package com.prilelin.zhongbao.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BasePopUp;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.utility.db.LocalData;

/**
 * 跳转到版权商城确认框
 */
public class CopyRightPopUp extends BasePopUp {
    private CommandHelper helper = null;
    private RelativeLayout header;
    private TextView popup_title;
    private TextView popup_intro;
    private TextView popup_cancel;
    private TextView popup_confirm;
    /**
     * Handler supplied by the caller. It must be non-null because the confirm click sends a
     * message through it.
     */
    private Handler callback;

    public CopyRightPopUp(Context context, Handler callback) {
        super(context);
        super.Init();
        this.ctx = context;
        this.callback = callback;
        inflater = LayoutInflater.from(ctx);
        helper = new CommandHelper(ctx, callback);

        popupview = inflater.inflate(R.layout.popup_agreement, null);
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

        InitUI();
        InitData();
        InitListener();
    }

    @Override
    public void InitPopupUI() {
        popup_title = popupview.findViewById(R.id.popup_title);
        popup_intro = popupview.findViewById(R.id.popup_intro);
        popup_cancel = popupview.findViewById(R.id.popup_cancel);
        popup_confirm = popupview.findViewById(R.id.popup_confirm);
    }

    @Override
    public void InitPopupData() {
        // These texts overwrite whatever the agreement layout defines, so changes to that layout's
        // strings do not appear in this dialog.
        popup_title.setText("提示");
        popup_intro.setText("您现在即将进入的是有声版权商城，请确认您是否有购买有声书版权的需求，如果近期有购买有声书版权的需要，请点击确认后进入有声版权商城，有声版权商城提供海量正版有声版权授权，订购后最快24小时发送授权文件。");
        popup_cancel.setText("不了，我点错了");
        popup_confirm.setText("确定进入有声版权商城");
    }

    @Override
    public void InitPopupListener() {

        popup_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalData.getInstance(ctx).setCopyRightOpen(false);
                // sendEmptyMessage only queues the message, so the handler runs after this click
                // returns, when the popup has already been dismissed.
                callback.sendEmptyMessage(10000017);
                HideCurrentPopup();
            }
        });

        popup_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel changes no stored flag and sends nothing; it only closes the popup.
                HideCurrentPopup();
            }
        });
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

    public static CopyRightPopUp instance;

    /**
     * Dismisses and clears the latest popup only if it is showing; otherwise instance is left as
     * it is. Exceptions are printed and swallowed.
     */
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
