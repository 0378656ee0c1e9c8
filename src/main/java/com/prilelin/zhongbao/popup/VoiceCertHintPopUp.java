/*
 * Shows a full-screen, transparent prompt about voice certification. Its intro text from the
 * layout is passed to MySpannableString so that one phrase gets the accent color and a bold call.
 * Close only dismisses the popup. Confirm calls the CommandHelper's ToVoiceCertActivity and then
 * dismisses; that helper is built from the context and the caller's Handler. The newest popup is
 * held in the static instance field for HidePopup.
 */
package com.prilelin.zhongbao.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BasePopUp;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.utility.MySpannableString;

public class VoiceCertHintPopUp extends BasePopUp {
    private ImageView popup_close;
    private TextView popup_intro;
    private TextView popup_confirm;
    private Handler callback;
    /**
     * Each constructor overwrites this, so HidePopup reaches only the latest popup.
     */
    public static VoiceCertHintPopUp instance = null;
    private CommandHelper helper = null;

    public VoiceCertHintPopUp(Context ctx, Handler callback) {
        super(ctx);
        Init();

        this.ctx = ctx;
        this.callback = callback;
        inflater = LayoutInflater.from(this.ctx);
        helper = new CommandHelper(this.ctx, this.callback);
        popupview = inflater.inflate(R.layout.popup_voicecerthint, null);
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
        popup_close = popupview.findViewById(R.id.popup_close);
        popup_intro = popupview.findViewById(R.id.popup_intro);
        popup_confirm = popupview.findViewById(R.id.popup_confirm);
    }

    @Override
    public void InitPopupData() {
        // Builds on the text popup_intro already holds from the layout, so popup_intro must
        // already have been found by InitPopupUI.
        MySpannableString span = new MySpannableString(ctx, popup_intro.getText().toString());
        span.first("环境安静，避免回声，保持朗读流畅").textColor(R.color.color_F96D13).bold();
        popup_intro.setText(span);
    }

    @Override
    public void InitPopupListener() {
        popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideCurrentPopup();
            }
        });

        popup_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The helper call runs before the popup is hidden. Hiding then clears instance,
                // provided the popup was showing.
                helper.ToVoiceCertActivity();
                HideCurrentPopup();
            }
        });
    }

    @Override
    public BasePopUp GetInstance() {
        return instance;
    }
    @Override
    public void ClearInstance() {instance = null; }
    @Override
    public void HideCurrentPopup() {
        HidePopup();
    }
    /**
     * Dismisses and clears instance only while it is showing. An exception from dismiss is printed
     * and swallowed, leaving instance set.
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
