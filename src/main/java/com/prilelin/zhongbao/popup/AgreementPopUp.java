/*
 * Full-screen agreement popup that shows a title and a consent paragraph with three tappable
 * agreement titles, each opening a web page through CommandHelper. The constructor inflates the
 * layout, stores itself in the static instance, sets the window flags, and then runs InitUI,
 * InitData and InitListener. The InitPopup overrides look up the four views, build the styled
 * paragraph and bind the two buttons. Neither button closes the popup; each only posts a Message
 * to the caller's Handler, which decides what happens next. HidePopup dismisses through the static
 * reference and clears it.
 */
package com.prilelin.zhongbao.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BasePopUp;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.utility.MySpannableString;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class AgreementPopUp extends BasePopUp {
    /**
     * Holds the most recently constructed popup; each new construction overwrites it, and
     * HidePopup or ClearInstance set it back to null.
     */
    public static AgreementPopUp instance;
    private Handler callback = null;
    private CommandHelper helper = null;
    private RelativeLayout header;
    private TextView popup_title, popup_intro, popup_cancel, popup_confirm;

    //引入数据处理入口
    public AgreementPopUp(Context ctx, Handler callback) {
        super(ctx);
        super.Init();
        this.ctx = ctx;
        this.callback = callback;
        //器具
        this.inflater = LayoutInflater.from(this.ctx);
        this.helper = new CommandHelper(this.ctx, callback);
        //布局
        this.popupview = inflater.inflate(R.layout.popup_agreement, null);
        this.setContentView(this.popupview);
        //载入单例
        this.instance = this;
        //基础数据
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // An alpha-0 ColorDrawable makes the window background fully transparent, so only the
        // inflated layout is visible.
        this.setBackgroundDrawable(new ColorDrawable(0x0000));
        this.setInputMethodMode(AgreementPopUp.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // With clipping off, the MATCH_PARENT window may extend past the screen's normal bounds
        // instead of being clipped to them.
        this.setClippingEnabled(false);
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
        popup_title = popupview.findViewById(R.id.popup_title);
        popup_intro = popupview.findViewById(R.id.popup_intro);
        popup_cancel = popupview.findViewById(R.id.popup_cancel);
        popup_confirm = popupview.findViewById(R.id.popup_confirm);
    }

    @Override
    public void InitPopupData() {
        // Replaces the tint drawn behind a clickable span while it is pressed.
        popup_intro.setHighlightColor(ctx.getResources().getColor(R.color.touming_background));
        // The title is the app name followed directly by the clause text, with no separator
        // between them.
        popup_title.setText(ctx.getResources().getString(R.string.app_name) + ctx.getResources().getString(R.string.text_privateclause));
        String myText = "感谢您使用" + ctx.getResources().getString(R.string.app_name) + "客户端，您的信任对我们至关重要，我们深知您对个人信息和隐私保护的视，您可以通过阅读《用户协议》和《隐私政策》了解个人信息类型和用途，《数据协议》了解配音数据使用协议，我们将按照法律法规要求，竭诚保护您的个人信息安全可控，为您提供更好的服务。";
        // Each of the three bracketed titles occurs exactly once in myText, so the span chosen by
        // first or last is that single occurrence.
        MySpannableString spstring = new MySpannableString(ctx,myText);
        spstring.first("《用户协议》")
                .onClick(popup_intro, () -> {
                    helper.OpenWeb(application.GetAppAgreement(ctx));
                    // The click handler is a Kotlin Function0<Unit>, so the Java lambda has to
                    // return a value, and null is returned.
                    return null;
                })
                .textColor(R.color.color_5b7cc7)
                .last("《隐私政策》")
                .onClick(popup_intro, () -> {
                    helper.OpenWeb(application.GetAppPrivate(ctx));
                    return null;
                })
                .textColor(R.color.color_5b7cc7)
                .last("《数据协议》")
                .onClick(popup_intro, () -> {
                    helper.OpenWeb(application.GetAppData(ctx));
                    return null;
                })
                .textColor(R.color.color_5b7cc7);
        popup_intro.setText(spstring);
    }

    @Override
    public void InitPopupListener() {
        //同意协议
        popup_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                // Only posts the code; dismissing the popup is left to whatever handles 10000006
                // on the Handler.
                msg.what = 10000006;
                callback.sendMessage(msg);
            }
        });
        //不同意协议
        popup_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                // Same as confirm but with code 10000007; the popup stays open here too.
                msg.what = 10000007;
                callback.sendMessage(msg);

            }
        });
    }

    @Override
    public BasePopUp GetInstance() {
        return AgreementPopUp.instance;
    }

    @Override
    public void ClearInstance() {
        // Drops the static reference without dismissing, so a popup still showing stays visible
        // but HidePopup can no longer reach it.
        AgreementPopUp.instance = null;
    }

    @Override
    public void HideCurrentPopup() {
        AgreementPopUp.HidePopup();
    }

    public static void HidePopup(){
        try{
            // If the popup exists but is not showing, nothing happens and the reference is kept;
            // an exception from dismiss is printed and swallowed, and the reference then stays
            // set.
            if(AgreementPopUp.instance != null && AgreementPopUp.instance.isShowing()){
                AgreementPopUp.instance.dismiss();
                AgreementPopUp.instance = null;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }




}
