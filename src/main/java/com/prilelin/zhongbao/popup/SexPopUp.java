/*
 * Shows a full-screen, transparent dropdown of gender codes below a toolbar, highlights the
 * current code, and shows each code as a label. Tapping a row stores the code, sends it to the
 * caller's Handler with what 10000011 and dismisses. Tapping the header sends an empty message
 * with what 10000012 and dismisses. The inner adapter reads the outer sex field for its highlight,
 * so notifyDataSetChanged after a change redraws the selection. The static instance field holds
 * the most recently constructed popup, which HidePopup dismisses.
 */
package com.prilelin.zhongbao.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BasePopUp;
import com.prilelin.zhongbao.utility.DisplayUtility;

import java.util.List;

/**
 * 下拉菜单窗口
 * 
 * 
 */
public class SexPopUp extends BasePopUp {
	
	public static SexPopUp instance = null;
	/**
	 * Header area. Tapping it sends its own message, separate from the row selection.
	 */
	private LinearLayout header;
	
	private LinearLayout popup_downlist;
	private ListView listview;
	private List<String> list;
	private XCDropDownListAdapter adapter = null;
	/**
	 * Current gender code. The "1" default is overwritten by the constructor argument.
	 */
	private String sex = "1";
	/**
	 * Pixel offset used as the dropdown's top margin, so the list starts below the toolbar.
	 */
	private int height_toolbar;
	/**
	 * Left margin in pixels, used exactly as the caller passes it.
	 */
	private int leftMargin;
	private Handler callback;

	public SexPopUp(Context ctx, Handler handler, List<String> list, String sex, int height_toolbar, int leftMargin) {
		super(ctx);
		super.Init();
		this.ctx = ctx;
		this.callback = handler;
		this.list = list;
		this.sex = sex;
		this.height_toolbar = height_toolbar;
		this.leftMargin = leftMargin;
		inflater = LayoutInflater.from(ctx);
		popupview = inflater.inflate(R.layout.dropdownlist_popupwindow, null);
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

		// Called only after list, sex and both margins are assigned, since layout and adapter
		// setup read them.
		InitUI();
		InitData();
		InitListener();
	}
	
	@Override
	public void InitPopupUI() {
		
		header = (LinearLayout) popupview.findViewById(R.id.header);
		
		popup_downlist = (LinearLayout) popupview.findViewById(R.id.popup_downlist);
		listview = (ListView) popupview.findViewById(R.id.listview);
		
		LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) popup_downlist.getLayoutParams();
		// The dropdown container gets top and left margins from the caller and a fixed 15dp right
		// margin.
		layoutparams.topMargin = height_toolbar;
		layoutparams.rightMargin = DisplayUtility.dip2px(ctx, 15f);
		layoutparams.leftMargin = leftMargin;
		// The height scales with screen width, not height: 270/720 of the width, so 1080px wide
		// gives 405px.
		layoutparams.height = DisplayUtility.getScreenRealWidth(ctx) * 270 / 720;
		popup_downlist.setLayoutParams(layoutparams);
	}

	@Override
	public void InitPopupData() {
		
		adapter = new XCDropDownListAdapter(ctx, list);
		listview.setAdapter(adapter);
	}

	@Override
	public void InitPopupListener() {
		
		header.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
            	
            	// The empty message is sent first, then the popup closes.
            	callback.sendEmptyMessage(10000012);
            	HideCurrentPopup();
            }
        }));
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// The code is stored first so the redraw highlights the tapped row.
				sex = (String) adapter.getItem(position);
				adapter.notifyDataSetChanged();
				
				Message message = new Message();
				message.obj = sex;
				// obj carries the raw code, such as "0", not the label shown on screen.
				message.what = 10000011;
				callback.sendMessage(message);  //性别
				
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
	 * Binds gender codes to rows from dropdown_list_item, reading the outer sex to choose each
	 * row's colours.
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
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			// Only new rows are inflated and cached; recycled rows take both cached views back
			// from the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.dropdown_list_item, null);
				holder = new ViewHolder();
				holder.item_title = (TextView) convertView.findViewById(R.id.item_title);
				holder.layout = (LinearLayout) convertView.findViewById(R.id.layout_container);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// A match ignoring case gets a tinted background and accent text. Every other row is
			// reset to white with default text, so a recycled row loses an old highlight. A null
			// sex matches nothing, because equalsIgnoreCase(null) is false.
			if(list.get(position).equalsIgnoreCase(sex))
			{
				holder.layout.setBackgroundColor(mContext.getResources().getColor(R.color.color_FAFAFA));
				holder.item_title.setTextColor(mContext.getResources().getColor(R.color.color_F96D13));
			}
			else
			{
				holder.layout.setBackgroundColor(mContext.getResources().getColor(R.color.white_color));
				holder.item_title.setTextColor(mContext.getResources().getColor(R.color.color_222222));
			}
			// Codes map to labels: "0" to 女, "1" to 男, "2" to 未知.
			String gender = list.get(position);
			if(gender.equalsIgnoreCase("0"))
			{
				holder.item_title.setText("女");
			}
			else if(gender.equalsIgnoreCase("1"))
			{
				holder.item_title.setText("男");
			}
			else if(gender.equalsIgnoreCase("2"))
			{
				holder.item_title.setText("未知");
			}
			return convertView;
		}

		private class ViewHolder {
			
			TextView item_title;
			LinearLayout layout;
		}

	}
}
