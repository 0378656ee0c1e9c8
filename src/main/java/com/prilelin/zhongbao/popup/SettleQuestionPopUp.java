/*
 * Shows a full-screen, transparent popup with a shadowed explanation card placed just below a
 * caller-given vertical offset, and closes it from its close icon. The card's text comes from the
 * layout, since InitPopupData fills nothing. The static instance field holds the most recently
 * constructed popup. HidePopup dismisses it and clears the field only while it is showing.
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BasePopUp;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.widget.shadow.ShadowDrawable;

/**
 * 弹框
 * 
 * 
 */
public class SettleQuestionPopUp extends BasePopUp {
	
	public static SettleQuestionPopUp instance = null;
	private FrameLayout fl_parentview;
	private TextView tv_intro;
	private ImageView iv_close;
	/**
	 * Vertical offset in pixels; the card's container is placed 10dp below it.
	 */
	private int y;

	private CommandHelper helper = null;
	private Handler callback;

	public SettleQuestionPopUp(Context ctx, Handler handler, int y) {
		super(ctx);
		super.Init();
		this.ctx = ctx;
		this.callback = handler;
		this.y = y;
		inflater = LayoutInflater.from(ctx);
		helper = new CommandHelper(ctx, handler);
		popupview = inflater.inflate(R.layout.popup_settlequestion, null);
		this.setContentView(popupview);

		// Registered before setup so HidePopup and GetInstance reach this popup.
		instance = this;
		
		// 设置弹出窗体的宽和高
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置透明背景
		this.setBackgroundDrawable(new ColorDrawable(0));
		// 设置SoftInputMode
		this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.setClippingEnabled(false);
		this.setOutsideTouchable(true);

		// 设置菜单能否响应用户事件
		this.setTouchable(true);
		this.setFocusable(true);

		InitUI();
		InitData();
		InitListener();
	}
	
	@Override
	public void InitPopupUI() {
		
		fl_parentview = (FrameLayout) popupview.findViewById(R.id.fl_parentview);
		tv_intro = (TextView) popupview.findViewById(R.id.tv_intro);
		iv_close = (ImageView) popupview.findViewById(R.id.iv_close);
        // The shadowed background goes on the text view itself, not on its container.
        ShadowDrawable.setShadowDrawable(tv_intro, Color.parseColor("#ffffff"),
        		DisplayUtility.dip2px(ctx, 10f), Color.parseColor("#10000000"), DisplayUtility.dip2px(ctx, 10f), 0, 0);

		RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) fl_parentview.getLayoutParams();
		// For example, y = 300 with 10dp = 30px gives a top margin of 330.
		layoutparams.topMargin = y + DisplayUtility.dip2px(ctx, 10f);
		fl_parentview.setLayoutParams(layoutparams);

		FrameLayout.LayoutParams layoutparams_intro = (FrameLayout.LayoutParams) tv_intro.getLayoutParams();
		// The width is 340/720 of the real screen width, so a 1080px-wide screen gives 1080 * 340
		// / 720 = 510px.
		layoutparams_intro.width = DisplayUtility.getScreenRealWidth(ctx) * 340 / 720;
		tv_intro.setLayoutParams(layoutparams_intro);
	}

	/**
	 * Left empty because the card's content comes from the layout.
	 */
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
	 * Acts on the static reference, so it closes whichever popup of this class was constructed
	 * last, and only if that popup is showing. Exceptions from dismiss are printed and swallowed.
	 */
	public static void HidePopup()
	{
		try
		{
			if(instance != null && instance.isShowing())
			{	
				instance.dismiss();
				instance = null;
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
