/*
 * Shows a full-screen prompt saying that required permissions were not granted. It offers one
 * button that opens this app's system settings page and one that just closes the prompt. The
 * constructor inflates the layout, stores itself in the static instance field and configures the
 * window. It then runs UI, data and listener setup so the overrides below fill in the texts and
 * wire the buttons. Both buttons end in the static HidePopup, which dismisses whatever popup
 * instance currently points to.
 */
package com.prilelin.zhongbao.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BasePopUp;

/**
 * 权限未授予时的提示弹窗，可跳转到应用设置页重新授权
 */
public class PermissionPopUp extends BasePopUp {

    /**
     * Holds the most recently constructed popup; each constructor call overwrites it, so HidePopup
     * and GetInstance act only on the newest one.
     */
    public static PermissionPopUp instance = null;


    /*****************************************popup UI ***********************************************************/

    private TextView popup_title;
    private TextView popup_intro;
    private TextView popup_submit;
    private TextView popup_cancel;

    public PermissionPopUp(Context ctx)
    {
        super(ctx);
        super.Init();
        this.ctx = ctx;
        this.inflater = LayoutInflater.from(ctx);
        popupview = inflater.inflate(R.layout.popup_permissionresufe, null);
        setContentView(popupview);
        instance = this;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(this.ctx.getResources().getColor(R.color.bantouming_background)));
        setInputMethodMode(BasePopUp.INPUT_METHOD_NEEDED);
        // 16 is the value of WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE.
        setSoftInputMode(16);
        setClippingEnabled(false);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        // Setup runs last, once popupview exists, since the overrides below look up their views in
        // it.
        InitUI();
        InitData();
        InitListener();
    }

    // 加载页面元素的引用
    @Override
    public void InitPopupUI()
    {
        this.popup_title = popupview.findViewById(R.id.popup_title);
        this.popup_intro = popupview.findViewById(R.id.popup_intro);
        this.popup_submit = popupview.findViewById(R.id.popup_submit);
        this.popup_cancel = popupview.findViewById(R.id.popup_cancel);
        // The intro view is set visible here so the message written in InitPopupData is shown.
        this.popup_intro.setVisibility(View.VISIBLE);
    }

    // 加载页面数据
    @Override
    public void InitPopupData()
    {
        this.popup_title.setText("提示");
        this.popup_intro.setText("您没有授权应用所需要得权限，部分功能无法正常运行，如需使用，可再次授权。");
        this.popup_submit.setText("去授权");
    }

    /**
     * 跳转到应用的设置界面
     */
    public static void gotoAppDetailIntent(Activity activity)
    {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI names which app's details page to open; here it is this app's own
        // package name.
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        activity.startActivity(intent);
    }

    // 加载页面事件监听
    @Override
    public void InitPopupListener()
    {
        this.popup_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ctx must be an Activity; if a non-Activity context was passed to the
                // constructor, this cast throws ClassCastException when the button is tapped.
                gotoAppDetailIntent((Activity) ctx);
                HideCurrentPopup();
            }
        });
        this.popup_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        PermissionPopUp.HidePopup();
    }

    /**
     * 弹窗消失事件
     */
    public static void HidePopup()
    {
        try
        {
            // Only a popup that is still showing is dismissed, and the field is then cleared so a
            // repeat call does nothing; otherwise the field is left unchanged. Exceptions are
            // printed and swallowed.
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
