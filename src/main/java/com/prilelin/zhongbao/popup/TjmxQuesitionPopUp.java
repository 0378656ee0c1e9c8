/*
 * Shows a full-screen, transparent popup with a shadowed explanation card whose text comes from
 * the caller. The card is placed from a caller-given top offset and inset from the right edge.
 * Only the cancel icon has a listener, and tapping it dismisses the popup. The static instance
 * field holds the most recently constructed popup, and HidePopup dismisses it and clears the field
 * only while it is showing.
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
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.widget.shadow.ShadowDrawable;

/**
 * 说明弹框
 * 
 * 
 */
public class TjmxQuesitionPopUp extends BasePopUp {
	
	//弹框实例
	public static TjmxQuesitionPopUp instance = null;
		
	private ImageView popup_cancel;

	private Handler callback;
	private TextView popup_intro;
	private RelativeLayout rl_parentview;
	private FrameLayout fl_parentview;
	/**
	 * Top offset in pixels; the card container is raised slightly above it.
	 */
	private int topMargin;
	private String intro;

	public TjmxQuesitionPopUp(Context ctx, Handler handler, int topMargin, String intro) {
		super(ctx);
		super.Init();
		this.ctx = ctx;
		this.callback = handler;
		this.topMargin = topMargin;
		this.intro = intro;
		inflater = LayoutInflater.from(ctx);
		popupview = inflater.inflate(R.layout.popup_tjmxquestion, null);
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
		rl_parentview = (RelativeLayout) popupview.findViewById(R.id.rl_parentview);
		popup_intro = (TextView) popupview.findViewById(R.id.popup_intro);
		popup_cancel = (ImageView) popupview.findViewById(R.id.popup_cancel);
		
        // The shadow goes on the inner relative layout, while the outer frame carries the margins.
        ShadowDrawable.setShadowDrawable(rl_parentview, Color.parseColor("#ffffff"),
        		DisplayUtility.dip2px(ctx, 10f), Color.parseColor("#10000000"), DisplayUtility.dip2px(ctx, 10f), 0, 0);
		
		RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) fl_parentview.getLayoutParams();
		// The offset scales from a 1280-tall design. On a 1920px-tall screen 1920 * 12 / 1280 =
		// 18, so topMargin 400 becomes 382.
		layoutparams.topMargin = topMargin - DisplayUtility.getScreenRealHeight(ctx) * 12 / 1280;
		// On a 1080px-wide screen the right inset is 50 * 1080 / 720 = 75px.
		layoutparams.rightMargin = DisplayUtility.getScreenRealWidth(ctx) * 50 / 720;
		fl_parentview.setLayoutParams(layoutparams);
	}

	@Override
	public void InitPopupData() {
		
		// The text is set in the data step, after InitPopupUI has found the views.
		popup_intro.setText(intro);
	}

	@Override
	public void InitPopupListener() {
		
		popup_cancel.setOnClickListener(new View.OnClickListener() {
			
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
	 * Closes the last-constructed popup of this class only while it is showing, then clears the
	 * reference. Exceptions from dismiss are printed and swallowed.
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
