/*
 * Shows a full-screen confirmation popup after a withdrawal request is submitted. Its confirm
 * button broadcasts two refresh events on the default EventBus and then dismisses the popup. The
 * constructor inflates the layout, configures the window and runs the base setup steps. The static
 * instance field holds the most recently built popup, so the static HidePopup can close it from
 * any caller.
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
import com.prilelin.zhongbao.utility.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 提交提现申请后弹窗
 */
public class ApplyWithDrawPopUp extends BasePopUp {
    private CommandHelper helper = null;
    private Handler callback;
    private TextView popup_confirm;
    /**
     * Each constructor call overwrites this, so only the latest popup is reachable here. It is
     * cleared only when HidePopup dismisses a showing popup or when ClearInstance runs.
     */
    public static ApplyWithDrawPopUp instance;

    public ApplyWithDrawPopUp(Context context, Handler callback) {
        super(context);
        super.Init();
        this.ctx = context;
        this.callback = callback;
        inflater = LayoutInflater.from(ctx);
        helper = new CommandHelper(ctx, callback);

        popupview = inflater.inflate(R.layout.popup_applywithdraw, null);
        setContentView(popupview);
        instance = this;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A fully transparent ColorDrawable draws nothing behind the layout while still giving the
        // PopupWindow a background, which its outside-touch handling uses.
        setBackgroundDrawable(new ColorDrawable(0));
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setClippingEnabled(false);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);

        // The overridden hooks below read popupview and the fields set above, so these calls must
        // stay after inflation and assignment.
        InitUI();
        InitData();
        InitListener();
    }

    @Override
    public void InitPopupUI() {
        popup_confirm = popupview.findViewById(R.id.popup_confirm);
    }

    @Override
    public void InitPopupData() {

    }

    @Override
    public void InitPopupListener() {
        popup_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both events are posted to the default bus before the popup closes, so their
                // subscribers are notified even though the popup is gone right after.
                EventBus.getDefault().post(new EventMessage(EventMessage.EventType.TjmxRefresh));
                EventBus.getDefault().post(new EventMessage(EventMessage.EventType.DkmxRefresh));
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

    public static void HidePopup() {
        try {
            // If the popup is not showing, nothing happens and instance stays set. Any exception
            // from dismiss is printed and swallowed.
            if (instance != null && instance.isShowing()) {
                instance.dismiss();
                instance = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
