/*
 * Asks the user to confirm an action on one chapter clip, whose id is given to the constructor.
 * Cancel only closes the popup. Submit sends a message carrying that id to the caller's Handler
 * and then closes the popup. The newest popup is kept in the static instance field, which
 * HidePopup uses to dismiss it and clear it.
 */
package com.prilelin.zhongbao.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BasePopUp;
import com.prilelin.zhongbao.base.CommandHelper;

public class UnSubmitPopUp extends BasePopUp {
    private TextView tv_cancel;
    private TextView tv_submit;
    private Handler callback;
    /**
     * Each constructor overwrites this, so HidePopup reaches only the latest popup.
     */
    public static UnSubmitPopUp instance = null;
    private CommandHelper helper = null;
    /**
     * Stays empty until the constructor sets it, and is passed unchanged as the message obj on
     * submit.
     */
    private String chapterclipid = "";

    public UnSubmitPopUp(Context ctx, Handler callback, String id) {
        super(ctx);
        Init();

        this.ctx = ctx;
        this.callback = callback;
        this.chapterclipid = id;
        inflater = LayoutInflater.from(this.ctx);
        helper = new CommandHelper(this.ctx, this.callback);
        popupview = inflater.inflate(R.layout.popup_unsubmit, null);
        setContentView(popupview);
        instance = this;

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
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
        tv_submit = popupview.findViewById(R.id.tv_submit);
        tv_cancel = popupview.findViewById(R.id.tv_cancel);
    }

    @Override
    public void InitPopupData() {

    }

    @Override
    public void InitPopupListener() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideCurrentPopup();
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Handler gets code 10000003 with the clip id in obj. callback must be
                // non-null, or this click throws. sendMessage only queues the message, so if that
                // Handler runs on the main looper, the message is handled after this click handler
                // has hidden the popup.
                Message msg = new Message();
                msg.obj = chapterclipid;
                msg.what = 10000003;
                callback.sendMessage(msg);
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

    /**
     * Dismisses and clears instance only while it is showing. A dismiss that throws is printed and
     * swallowed, which leaves instance set.
     */
    public static void HidePopup() {
        try {
            if (instance != null && instance.isShowing()) {
                instance.dismiss();
                instance = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
