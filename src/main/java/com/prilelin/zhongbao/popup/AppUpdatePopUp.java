/*
 * Update-prompt popup that shows a version number and description from an AppUpdateInfo and, on
 * the upgrade button, starts BackGroundService with the new version's address. Construction
 * follows the shared pattern: inflate, register in the static instance, set the window flags, then
 * initialise views, data and listeners. Unlike the exit and agreement popups it is neither
 * focusable nor dismissed by outside touches, so within this class only the close icon hides it. A
 * null info leaves the views as inflated and makes the upgrade button do nothing.
 */
package com.prilelin.zhongbao.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BasePopUp;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.bean.AppUpdateInfo;
import com.prilelin.zhongbao.service.BackGroundService;

//应用更新弹框
public class AppUpdatePopUp extends BasePopUp {
    /**
     * Holds the most recently constructed popup; a new construction overwrites it, and HidePopup
     * or ClearInstance set it to null.
     */
    public static AppUpdatePopUp instance;
    private Handler callback = null;
    private CommandHelper helper = null;
    private TextView tv_appversion,tv_appdescription,tv_upgrade;
    private ImageView popup_cancel;
    private AppUpdateInfo info = null;

    //引入数据处理入口
    public AppUpdatePopUp(Context ctx, Handler callback,AppUpdateInfo info) {
        super(ctx);
        super.Init();
        this.ctx = ctx;
        this.callback = callback;
        // May be null; InitPopupData and the upgrade click both check it before reading it.
        this.info = info;
        //器具
        this.inflater = LayoutInflater.from(this.ctx);
        this.helper = new CommandHelper(this.ctx, callback);
        //布局
        this.popupview = inflater.inflate(R.layout.popup_appupdate, null);
        this.setContentView(this.popupview);
        //载入单例
        this.instance = this;
        //基础数据
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new ColorDrawable(0x0000));
        this.setInputMethodMode(AppUpdatePopUp.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setClippingEnabled(false);
        // Outside touches do not dismiss it, and because it is not focusable it takes no key
        // focus, so key events such as back reach the window underneath.
        this.setOutsideTouchable(false);
        this.setTouchable(true);
        this.setFocusable(false);
        //初始化UI
        InitUI();
        //渲染数据
        InitData();
        //绑定交互
        InitListener();
    }

    @Override
    public void InitPopupUI() {
        tv_appversion = popupview.findViewById(R.id.tv_appversion);
        tv_appdescription = popupview.findViewById(R.id.tv_appdescription);
        tv_upgrade = popupview.findViewById(R.id.tv_upgrade);
        popup_cancel = popupview.findViewById(R.id.popup_cancel);
    }

    @Override
    public void InitPopupData() {
        if(info == null){
            return;
        }
        // The version gets a fixed label prefix, so an appversion of 2.1.0 shows as 版本号：2.1.0.
        tv_appversion.setText("版本号："+info.getAppversion());
        tv_appdescription.setText(info.getAppdescription());
    }

    @Override
    public void InitPopupListener() {
        //启动后台服务，传入新版本地址
        tv_upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(info == null){
                    return;
                }
                // The popup stays open after starting the service, and each further tap calls
                // startService again with a fresh Intent.
                Intent it = new Intent(ctx,BackGroundService.class);
                // The service reads the download address from the "url" extra; nothing is
                // started when no update info was supplied.
                it.putExtra("url",info.getAppurl());
                ctx.startService(it);
            }
        });
        //关闭弹窗
        popup_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon is the only control in this popup that dismisses it.
                HideCurrentPopup();
            }
        });
    }

    @Override
    public BasePopUp GetInstance() {
        return AppUpdatePopUp.instance;
    }

    @Override
    public void ClearInstance() {
        // Clears the reference without dismissing, so a popup still showing can no longer be
        // hidden through HidePopup.
        AppUpdatePopUp.instance = null;
    }

    @Override
    public void HideCurrentPopup() {
        AppUpdatePopUp.HidePopup();
    }

    public static void HidePopup(){
        try{
            // Does nothing when the popup is absent or not showing; if dismiss throws, the
            // exception is printed and the reference stays set.
            if(AppUpdatePopUp.instance != null && AppUpdatePopUp.instance.isShowing()){
                AppUpdatePopUp.instance.dismiss();
                AppUpdatePopUp.instance = null;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }




}
