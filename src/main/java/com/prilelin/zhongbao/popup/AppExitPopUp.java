/*
 * Full-screen confirmation popup for quitting the app, built like the other popups: the
 * constructor inflates the layout, registers itself in the static instance and sets the window
 * flags before initialising views and binding listeners. Cancel only hides the popup, while
 * confirm hides it and then finishes the Activity passed in as the Context. There is no data to
 * render. HidePopup works through the static reference, so it can be called without holding the
 * popup object.
 */
package com.prilelin.zhongbao.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BasePopUp;
import com.prilelin.zhongbao.base.CommandHelper;

//退出应用确认弹框
public class AppExitPopUp extends BasePopUp {
    /**
     * Holds the most recently constructed popup; each new construction overwrites it, and
     * HidePopup or ClearInstance set it to null.
     */
    public static AppExitPopUp instance;
    private Handler callback = null;
    private CommandHelper helper = null;
    private TextView tv_cancel,tv_confirm;

    //引入数据处理入口
    public AppExitPopUp(Context ctx, Handler callback) {
        super(ctx);
        super.Init();
        this.ctx = ctx;
        this.callback = callback;
        //器具
        this.inflater = LayoutInflater.from(this.ctx);
        this.helper = new CommandHelper(this.ctx, callback);
        //布局
        this.popupview = inflater.inflate(R.layout.popup_appexit, null);
        this.setContentView(this.popupview);
        //载入单例
        this.instance = this;
        //基础数据
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // An alpha-0 ColorDrawable makes the window background fully transparent, leaving only the
        // inflated layout visible.
        this.setBackgroundDrawable(new ColorDrawable(0x0000));
        this.setInputMethodMode(AppExitPopUp.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setClippingEnabled(false);
        // Outside touches and focus are enabled here, unlike the update popup, which turns both
        // off.
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        this.setFocusable(true);
        //初始化UI
        InitUI();
        //渲染数据
        InitData();
        //绑定交互
        InitListener();
    }

    @Override
    public void InitPopupUI() {
        tv_cancel = popupview.findViewById(R.id.tv_cancel);
        tv_confirm = popupview.findViewById(R.id.tv_confirm);
    }

    @Override
    public void InitPopupData() {

    }

    @Override
    public void InitPopupListener() {
        //关闭弹窗
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HideCurrentPopup();
            }
        });
        //退出应用
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HideCurrentPopup();
                ((Activity)ctx).finish();
            }
        });
    }

    @Override
    public BasePopUp GetInstance() {
        return AppExitPopUp.instance;
    }

    @Override
    public void ClearInstance() {
        // Clears the reference without dismissing, so a popup still showing can no longer be
        // hidden through HidePopup.
        AppExitPopUp.instance = null;
    }

    @Override
    public void HideCurrentPopup() {
        AppExitPopUp.HidePopup();
    }

    public static void HidePopup(){
        try{
            // Does nothing when the popup is absent or not showing; if dismiss throws, the
            // exception is printed and the reference stays set.
            if(AppExitPopUp.instance != null && AppExitPopUp.instance.isShowing()){
                AppExitPopUp.instance.dismiss();
                AppExitPopUp.instance = null;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }




}
