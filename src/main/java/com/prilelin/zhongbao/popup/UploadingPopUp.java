/*
 * Shows a full-screen, transparent popup built from popup_uploading, with no data and no
 * listeners, so nothing inside the popup can close it. It is closed from outside through the
 * static HidePopup. That method dismisses the newest instance if it is showing and then clears the
 * static field.
 */
package com.prilelin.zhongbao.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BasePopUp;

public class UploadingPopUp extends BasePopUp {
    /**
     * Each constructor overwrites this, so HidePopup only ever reaches the latest popup.
     */
    public static UploadingPopUp instance = null;

    public UploadingPopUp(Context ctx) {
        super(ctx);
        Init();

        this.ctx = ctx;
        inflater = LayoutInflater.from(this.ctx);
        popupview = inflater.inflate(R.layout.popup_uploading, null);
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

    }

    @Override
    public void InitPopupData() {

    }

    @Override
    public void InitPopupListener() {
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
     * Dismisses only while the popup is showing, and clears instance only after a successful
     * dismiss. A dismiss that throws is printed and swallowed, leaving instance set.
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
