/*
 * Shows a full-screen, transparent popup with a list of strings placed from a caller-given
 * vertical offset, and draws the current choice in a highlight colour. Tapping a row stores that
 * string as the current choice, sends it to the caller's Handler in a Message with what 10000014,
 * and dismisses the popup. The static instance field points to the most recently constructed
 * popup, and HidePopup acts on that one. The inner adapter reads the outer recordtrainingexp
 * field, so changing it and calling notifyDataSetChanged moves the highlight.
 */
package com.prilelin.zhongbao.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BasePopUp;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.prilelin.zhongbao.widget.shadow.ShadowDrawable;

import java.util.List;

/**
 * 下拉菜单窗口
 * 
 * 
 */
public class RecordTrainingExpPopUp extends BasePopUp {
	
	//弹框实例
	public static RecordTrainingExpPopUp instance = null;
		
	/**
	 * Row strings, handed to the adapter as the same List object, not a copy.
	 */
	private List<String> list;
	private ListView listview;
	private XCDropDownListAdapter adapter = null;
	/**
	 * Current choice. Each row is compared against it, ignoring case, to pick the row's colour,
	 * and a tapped row replaces it.
	 */
	private String recordtrainingexp;
	/**
	 * Vertical offset in pixels from which the list's top margin is derived.
	 */
	private int y;
	private Handler callback;

	public RecordTrainingExpPopUp(Context ctx, Handler handler, List<String> list, String recordtrainingexp, int y) {
		super(ctx);
		super.Init();
		this.ctx = ctx;
		this.callback = handler;
		this.list = list;
		this.recordtrainingexp = recordtrainingexp;
		this.y = y;
		inflater = LayoutInflater.from(ctx);
		popupview = inflater.inflate(R.layout.popup_dropdownlist, null);
		this.setContentView(popupview);

		// Registered before the setup calls, so GetInstance and HidePopup see this popup. A newer
		// popup of this class replaces the reference.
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

		// Runs only after popupview and every field are assigned, so the setup reached from here
		// can read them.
		InitUI();
		InitData();
		InitListener();
	}
	
	@Override
	public void InitPopupUI() {
		
		listview = (ListView) popupview.findViewById(R.id.listview);
		
        // Puts the list on a white shadowed background. Both 10dp values are converted to pixels
        // first.
        ShadowDrawable.setShadowDrawable(listview, Color.parseColor("#ffffff"),
        		DisplayUtility.dip2px(ctx, 10f), Color.parseColor("#10000000"), DisplayUtility.dip2px(ctx, 10f), 0, 0);
		
		RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) listview.getLayoutParams();
		// Lifts the list 10dp above y. For example, y = 300 with 10dp = 30px gives a top margin of
		// 270.
		layoutparams.topMargin = y - DisplayUtility.dip2px(ctx, 10f);
		// Margins scale from a 720-wide design, multiplying before the integer division. On a
		// 1080px-wide screen the right margin is 22 * 1080 / 720 = 33px.
		layoutparams.rightMargin = DisplayUtility.getScreenRealWidth(ctx) * 22 / 720;
		// With 10dp = 30px and a 1080px-wide screen, the left margin is (338 - 30) * 1080 / 720 =
		// 462px.
		layoutparams.leftMargin = (338 - DisplayUtility.dip2px(ctx, 10f)) * DisplayUtility.getScreenRealWidth(ctx) / 720;
		listview.setLayoutParams(layoutparams);
	}

	@Override
	public void InitPopupData() {
		
		adapter = new XCDropDownListAdapter(ctx, list);
		listview.setAdapter(adapter);
	}

	@Override
	public void InitPopupListener() {
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// The choice is stored first so that notifyDataSetChanged redraws the rows with
				// the new highlight.
				recordtrainingexp = (String) adapter.getItem(position);
				adapter.notifyDataSetChanged();
				
				Message message = new Message();
				message.obj = recordtrainingexp;
				// The caller's Handler tells this result apart by what; obj carries the chosen
				// string.
				message.what = 10000014;
				callback.sendMessage(message);  //录音经验
				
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
		// Clears the static reference without dismissing the window.
		instance = null;
	}

	@Override
	public void HideCurrentPopup() {
		HidePopup();
	}
	
	/**
	 * Dismisses the registered popup and clears the reference only when it is showing; a
	 * registered popup that is not showing stays referenced. Any exception from dismiss is printed
	 * and swallowed.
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
		
	/**
	 * Binds each string to a row inflated from item_dropdownlist. It is an inner, non-static class
	 * so that getView can read the outer recordtrainingexp.
	 */
	public class XCDropDownListAdapter extends BaseAdapter {
		private List<String> list;
		private LayoutInflater inflater;
		private Context mContext;
		
		public XCDropDownListAdapter(Context context,
				List<String> list) {
			super();
			this.mContext = context;
			this.list = list;
			this.inflater = LayoutInflater.from(this.mContext);
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			// Row ids are just positions.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			// Only a new row is inflated and gets its TextView cached in a holder. Recycled rows
			// take the holder back from the view's tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_dropdownlist, null);
				holder = new ViewHolder();
				holder.item_title = (TextView) convertView.findViewById(R.id.item_title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// A row is highlighted only when the current choice passes isNotNull and matches
			// ignoring case, so "abc" matches "ABC". Every other row gets the default colour,
			// which also resets recycled rows.
			if(StringUtility.isNotNull(recordtrainingexp) && list.get(position).equalsIgnoreCase(recordtrainingexp))
			{
				holder.item_title.setTextColor(mContext.getResources().getColor(R.color.color_EE5916));
			}
			else
			{
				holder.item_title.setTextColor(mContext.getResources().getColor(R.color.color_151515));
			}
			holder.item_title.setText(list.get(position));
			
			return convertView;
		}

		private class ViewHolder {
			
			TextView item_title;
		}

	}
}
