/*
 * Shows a confirmation dialog for resetting a recording, with caller-supplied text. Confirm sends
 * RecordConstant.ResetRecord to the Handler given at construction before dismissing; cancel only
 * dismisses. It inflates the same popup_recordview layout as the cut dialog but never sets the
 * right-hand label, so that text stays as the layout defines it. The static instance field is set
 * in the constructor and cleared by HidePopup.
 */
package com.prilelin.zhongbao.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BasePopUp;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.utility.record.RecordConstant;

/**
 * 录音重置确认弹窗
 */
public class RecordResetPopUp extends BasePopUp {

    public static RecordResetPopUp instance = null;


    /*****************************************popup数据 ***********************************************************/

    private CommandHelper helper = null;

    /**
     * Caller-owned Handler that receives the confirmation; it is also passed to the CommandHelper.
     */
    private Handler callback;

    /**
     * Text shown as-is in popup_intro; assigned before setup so InitPopupData can read it.
     */
    private String intro = "";

    /*****************************************popup UI ***********************************************************/

    private TextView popup_intro;
    private LinearLayout popup_cancel;
    private LinearLayout popup_confirm;

    public RecordResetPopUp(Context ctx, Handler handler, String str)
    {
        super(ctx);
        super.Init();
        this.ctx = ctx;
        this.callback = handler;
        this.intro = str;
        this.inflater = LayoutInflater.from(ctx);
        helper = new CommandHelper(ctx, this.callback);
        popupview = inflater.inflate(R.layout.popup_recordview, null);
        setContentView(popupview);
        instance = this;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A color of 0 is fully transparent ARGB, so the popup window adds no tint of its own.
        setBackgroundDrawable(new ColorDrawable(0));
        setInputMethodMode(BasePopUp.INPUT_METHOD_NEEDED);
        setSoftInputMode(16);
        setClippingEnabled(false);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        // Setup runs once intro, callback and popupview are set, since the overrides below read
        // them.
        InitUI();
        InitData();
        InitListener();
    }

    // 加载页面元素的引用
    @Override
    public void InitPopupUI()
    {
        this.popup_intro = popupview.findViewById(R.id.popup_intro);
        this.popup_cancel = popupview.findViewById(R.id.popup_cancel);
        this.popup_confirm = popupview.findViewById(R.id.popup_confirm);
    }

    // 加载页面数据
    @Override
    public void InitPopupData()
    {
        this.popup_intro.setText(intro);
    }

    // 加载页面事件监听
    @Override
    public void InitPopupListener()
    {
        this.popup_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideCurrentPopup();
            }
        });
        this.popup_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ResetRecord tells the owning Handler the reset was confirmed; it is sent before the
                // popup dismisses.
                callback.sendEmptyMessage(RecordConstant.ResetRecord);
                HideCurrentPopup();
            }
        });
    }

    @Override
    public BasePopUp GetInstance()
    {
        return instance;
    }

    @Override
    public void ClearInstance()
    {
        // Drops the static reference without dismissing the window.
        instance = null;
    }

    @Override
    public void HideCurrentPopup()
    {
        RecordResetPopUp.HidePopup();
    }

    /**
     * 弹窗消失事件
     */
    public static void HidePopup()
    {
        try
        {
            // Only a showing popup is dismissed and cleared; otherwise the field stays set.
            // Exceptions are printed and swallowed.
            if (instance != null && instance.isShowing())
            {
                instance.dismiss();
                instance = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
