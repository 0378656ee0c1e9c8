/*
 * Asks the user to confirm cancelling their account, reusing the app-exit layout with a new title
 * and a visible intro line. Cancel closes the popup. Confirm only sends message code 10000013 to
 * the caller's Handler and leaves the popup open, so closing it after confirmation depends on a
 * later call to the static HidePopup.
 */
package com.prilelin.zhongbao.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BasePopUp;
import com.prilelin.zhongbao.base.CommandHelper;

public class LogoutPopUp extends BasePopUp {
    private CommandHelper helper = null;
    /**
     * Receives the confirm message, so it must be non-null.
     */
    private Handler callback;
    private TextView tv_title;
    private TextView tv_intro;
    private TextView tv_cancel;
    private TextView tv_confirm;

    public LogoutPopUp(Context context, Handler callback) {
        super(context);
        super.Init();
        this.ctx = context;
        this.callback = callback;
        inflater = LayoutInflater.from(ctx);
        helper = new CommandHelper(ctx, callback);

        popupview = inflater.inflate(R.layout.popup_appexit, null);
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
        tv_title = popupview.findViewById(R.id.tv_title);
        tv_intro = popupview.findViewById(R.id.tv_intro);
        tv_cancel = popupview.findViewById(R.id.tv_cancel);
        tv_confirm = popupview.findViewById(R.id.tv_confirm);
    }

    @Override
    public void InitPopupData() {
        // Replaces the layout's title text with "确认注销账户？" ("confirm cancelling the account?").
        tv_title.setText("确认注销账户？");
        // Forces the intro text visible, whatever visibility the layout gives it.
        tv_intro.setVisibility(View.VISIBLE);
    }

    @Override
    public void InitPopupListener() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideCurrentPopup();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike cancel, no dismiss follows this call, so the popup stays showing after
                // the message is queued.
                callback.sendEmptyMessage(10000013);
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
     * Latest constructed popup. HidePopup clears it only after dismissing one that is showing.
     */
    public static LogoutPopUp instance;

    public static void HidePopup() {
        try {
            // A popup that is not showing is left in place with instance still set. Dismiss errors
            // are printed rather than thrown.
            if (instance != null && instance.isShowing()) {
                instance.dismiss();
                instance = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
