/*
 * Shows a confirmation dialog for cutting a recording, with caller-supplied text and a right-hand
 * button labelled to cut. Confirm sends RecordConstant.CutRecord to the Handler given at
 * construction and then dismisses; cancel only dismisses. The static instance field is set in the
 * constructor and cleared by HidePopup. It lets that static method reach the current dialog.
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
 * 录音剪切确认弹窗
 */
public class RecordCutPopUp extends BasePopUp {

    public static RecordCutPopUp instance = null;


    /*****************************************popup数据 ***********************************************************/

    private CommandHelper helper = null;

    /**
     * Caller-owned Handler; it receives the confirmation message and is also handed to the
     * CommandHelper.
     */
    private Handler callback;

    /**
     * Text shown as-is in popup_intro; assigned in the constructor before setup so InitPopupData
     * can read it.
     */
    private String intro = "";

    /*****************************************popup UI ***********************************************************/

    private TextView popup_intro;
    private LinearLayout popup_cancel;
    private LinearLayout popup_confirm;
    private TextView popup_tv_right;

    public RecordCutPopUp(Context ctx, Handler handler, String str)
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
        // A color of 0 is fully transparent ARGB, so the popup window adds no tint of its own
        // behind the layout.
        setBackgroundDrawable(new ColorDrawable(0));
        setInputMethodMode(BasePopUp.INPUT_METHOD_NEEDED);
        setSoftInputMode(16);
        setClippingEnabled(false);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        // Setup runs after intro, callback and popupview are set, since the overrides below read
        // all three.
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
        this.popup_tv_right = popupview.findViewById(R.id.popup_tv_right);
    }

    // 加载页面数据
    @Override
    public void InitPopupData()
    {
        this.popup_intro.setText(intro);
        // The right-hand label is set in code here, so the text popup_recordview holds for that
        // view is replaced in this dialog.
        this.popup_tv_right.setText("确定剪掉");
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
                // CutRecord is the message code the owning Handler treats as "cut confirmed"; the
                // message is sent before the popup is dismissed.
                callback.sendEmptyMessage(RecordConstant.CutRecord);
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
        // Drops the static reference without dismissing.
        instance = null;
    }

    @Override
    public void HideCurrentPopup()
    {
        RecordCutPopUp.HidePopup();
    }

    /**
     * 弹窗消失事件
     */
    public static void HidePopup()
    {
        try
        {
            // Only a showing popup is dismissed and cleared; otherwise the field stays as it is.
            // Exceptions are printed and swallowed, which also leaves the field set.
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
