/*
 * Shows a full-screen overlay with an explanation card placed just below a caller-given vertical
 * position y and sized as a fraction of the screen width. Only the close icon dismisses it,
 * through the shared static instance. The constructor stores y before the base setup steps run,
 * because InitPopupUI reads it to compute the card's top margin.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BasePopUp;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.widget.shadow.ShadowDrawable;

public class CertQuestionPopUp extends BasePopUp {
    private CommandHelper helper = null;
    private Handler callback;
    private FrameLayout fl_parentview;
    private TextView tv_intro;
    private ImageView iv_close;
    /**
     * Vertical offset in pixels supplied by the caller; it is the base of the card's top margin.
     */
    private int y;

    public CertQuestionPopUp(Context context, Handler callback, int y) {
        super(context);
        super.Init();
        this.ctx = context;
        this.callback = callback;
        this.y = y;
        inflater = LayoutInflater.from(ctx);
        helper = new CommandHelper(ctx, callback);

        popupview = inflater.inflate(R.layout.popup_certquestion, null);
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
        fl_parentview = popupview.findViewById(R.id.fl_parentview);
        tv_intro = popupview.findViewById(R.id.tv_intro);
        iv_close = popupview.findViewById(R.id.iv_close);

        // Gives the intro text a white background with a faint translucent black shadow. The 10dp
        // values are converted to pixels for the current screen density.
        ShadowDrawable.setShadowDrawable(tv_intro, Color.parseColor("#ffffff"), DisplayUtility.dip2px(ctx, 10), Color.parseColor("#10000000"), DisplayUtility.dip2px(ctx, 10), 0, 0);

        //设置弹框的位置
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)fl_parentview.getLayoutParams();
        // Adds a 10dp gap below y. For example, y = 300 on a screen with density 2 gives 300 + 20
        // = 320 pixels.
        layoutParams.topMargin = y + DisplayUtility.dip2px(ctx, 10);
        fl_parentview.setLayoutParams(layoutParams);

        //设置弹框宽度
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) tv_intro.getLayoutParams();
        // Multiplying before dividing keeps integer precision: a 1080-pixel-wide screen gives 1080
        // * 340 / 720 = 510 pixels. The cast also requires tv_intro to sit directly in a
        // FrameLayout.
        layoutParams2.width = DisplayUtility.getScreenRealWidth(ctx) * 340 / 720;
        tv_intro.setLayoutParams(layoutParams2);
    }

    @Override
    public void InitPopupData() {

    }

    @Override
    public void InitPopupListener() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * Holds the most recently constructed popup. HidePopup clears it only after dismissing a
     * showing popup.
     */
    public static CertQuestionPopUp instance;

    public static void HidePopup() {
        try {
            if (instance != null && instance.isShowing()) {
                instance.dismiss();
                instance = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
