/*
 * Asks the user to confirm refusing an audition invitation for a role, and names the role in the
 * title. Cancel only dismisses. Confirm posts a signed request on a background thread; on a reply
 * whose code is "0" it sends the role id to the caller's Handler with what 10000016 and dismisses
 * the popup. Any other code shows the server's message as a toast and leaves the popup open. The
 * static instance field holds the most recently constructed popup, and HidePopup acts on it.
 */
package com.prilelin.zhongbao.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BasePopUp;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.bean.DubIndexListInfo;
import com.prilelin.zhongbao.bean.JsonBean;
import com.prilelin.zhongbao.utility.CustomToAst;
import com.prilelin.zhongbao.utility.NetUtility;
import com.prilelin.zhongbao.utility.SignUtility;
import com.prilelin.zhongbao.utility.StringUtility;

/**
 * 弹框
 * 
 * 
 */
public class RefuseInvitePopUp extends BasePopUp {
	
	public static RefuseInvitePopUp instance = null;
	private TextView popup_title;
	private LinearLayout popup_cancel;
	private LinearLayout popup_confirm;

	private CommandHelper helper = null;
	private Handler callback;
	/**
	 * Invitation data. Its role name goes into the title, and its role id goes into the request
	 * body and the result message.
	 */
	private DubIndexListInfo info = null;

	public RefuseInvitePopUp(Context ctx, Handler handler, DubIndexListInfo info) {
		super(ctx);
		super.Init();
		this.ctx = ctx;
		this.callback = handler;
		this.info = info;
		inflater = LayoutInflater.from(ctx);
		helper = new CommandHelper(ctx, handler);
		popupview = inflater.inflate(R.layout.popup_refuseinvite, null);
		this.setContentView(popupview);

		// Registered before setup so GetInstance and HidePopup reach this popup; a newer one
		// replaces it.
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

		// Called after info and popupview are assigned, so the title built in the data step can
		// read info.
		InitUI();
		InitData();
		InitListener();
	}
	
	@Override
	public void InitPopupUI() {
		
		popup_title = (TextView) popupview.findViewById(R.id.popup_title);
		popup_cancel = (LinearLayout) popupview.findViewById(R.id.popup_cancel);
		popup_confirm = (LinearLayout) popupview.findViewById(R.id.popup_confirm);
	}

	@Override
	public void InitPopupData() {
		
		// info must be non-null here, because the role name is read during construction.
		popup_title.setText("是否确认拒绝" + info.getRolename() + "角色的试音邀请？");
	}

	@Override
	public void InitPopupListener() {
		
		popup_confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The popup stays open while the request runs and closes only after a success
				// reply.
				rejectinvitedub();
			}
		});
		
		popup_cancel.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
            	
            	HideCurrentPopup();
            }
        }));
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
	
	/**
	 * 拒绝邀请
	 */
	private void rejectinvitedub()
	{
		// The request body carries the role id and invitestatus "2".
		JsonBean bean = new JsonBean();
		bean.addjsonitem("roleid", info.getRoleid());
		bean.addjsonitem("invitestatus", "2");
		
		// Declared final because the background task captures it and posts it as the request body.
		final String json = bean.getjsonstring();
		
		// Builds the signed query part from the action name and the body; it is appended after the
		// "audiouser/" path of the base URL.
		String signstring = SignUtility.GetRequestParams(ctx, "rejectinvitedub", json);
		final String requesturl = application.GetBaseUrl(ctx) + "audiouser/" + signstring;

		new AsyncTask<Object, Object, String>() {

            @Override
            protected String doInBackground(Object... params) {

                // Runs off the main thread and hands the raw reply string to onPostExecute.
                return NetUtility.request_post(requesturl, json);
            }

            @Override
            protected void onPostExecute(String result) {

                // When the response is null, empty or not JSON, nothing happens, with no toast and
                // no dismissal.
                if (StringUtility.isNotNull(result)) {
                    JSONObject jsonobject = NetUtility.parseReply(result);
                    if (jsonobject == null) {
                        return;
                    }

                    String code = jsonobject.getString("code");
                    String message = jsonobject.getString("message");

                    
                    // Success is code "0", compared ignoring case. obj carries the role id so the
                    // caller knows which invitation was refused.
                    if ("0".equalsIgnoreCase(code)) {
                    	
                    	Message message_reject = new Message();
        				message_reject.obj = info.getRoleid();
        				message_reject.what = 10000016;
        				callback.sendMessage(message_reject);  //拒绝邀请
        				
        				HideCurrentPopup();
                    }
                    else
                    {
                        // Any other code shows the server's message and keeps the popup open for
                        // another try.
                        CustomToAst.ShowToast(ctx, message);
                    }

                }
            }

        }.execute();
	}
}
