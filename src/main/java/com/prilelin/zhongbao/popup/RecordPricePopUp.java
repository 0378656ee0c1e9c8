/*
 * Shows a drop-down list of recording-price choices, placed from a caller-given y position, with
 * the current price highlighted. The constructor stores the list, current value, Handler and y.
 * Setup then shadows and positions the ListView, attaches the inner adapter and wires item clicks.
 * A tap stores the chosen row and sends it to the Handler with what = 10000001. The popup is then
 * dismissed via the static HidePopup.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BasePopUp;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.prilelin.zhongbao.widget.shadow.ShadowDrawable;

import java.util.List;

/**
 * 录音价格下拉选择弹窗
 */
public class RecordPricePopUp extends BasePopUp {

    public static RecordPricePopUp instance = null;


    /*****************************************popup UI ***********************************************************/

    private ListView listview;
    /**
     * Current price; getView compares each row with it to pick the highlight color, and each item
     * click replaces it.
     */
    private String recordprice;

    private List<String> list;
    private XCDropDownListAdapter adapter = null;

    private Handler callback;

    /**
     * Vertical position in pixels used to derive the list's top margin.
     */
    private int y;

    public RecordPricePopUp(Context ctx, Handler handler, List<String> list, String str, int y)
    {
        super(ctx);
        super.Init();
        this.ctx = ctx;
        this.callback = handler;
        this.list = list;
        this.recordprice = str;
        this.y = y;
        this.inflater = LayoutInflater.from(ctx);
        popupview = inflater.inflate(R.layout.popup_dropdownlist, null);
        setContentView(popupview);
        instance = this;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setInputMethodMode(BasePopUp.INPUT_METHOD_NEEDED);
        setSoftInputMode(16);
        setClippingEnabled(false);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        InitUI();
        InitData();
        InitListener();
    }

    // 加载页面元素的引用
    @Override
    public void InitPopupUI()
    {
        this.listview = popupview.findViewById(R.id.listview);

        ShadowDrawable.setShadowDrawable(this.listview, Color.parseColor("#ffffff"), DisplayUtility.dip2px(ctx, 10), Color.parseColor("#10000000"), DisplayUtility.dip2px(ctx, 10), 0, 0);

        // Only valid when the ListView's parent in popup_dropdownlist is a RelativeLayout;
        // otherwise this cast throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.listview.getLayoutParams();

        // Lifts the list's top edge 10dp above y.
        layoutParams.topMargin = this.y - DisplayUtility.dip2px(ctx, 10);

        // Scales 22 units of a 720-wide design to the screen; on a 1440-pixel screen, 22 * 1440 /
        // 720 = 44 pixels, with the multiplication done first so integer division loses less.
        layoutParams.rightMargin = 22 * DisplayUtility.getScreenRealWidth(ctx) / 720;

        // If dip2px(ctx, 10) gives 40 on that 1440-pixel screen, (338 - 40) * 1440 / 720 = 596
        // pixels from the left edge.
        layoutParams.leftMargin = (338 - DisplayUtility.dip2px(ctx, 10)) * DisplayUtility.getScreenRealWidth(ctx) / 720;

        this.listview.setLayoutParams(layoutParams);
    }

    // 加载页面数据
    @Override
    public void InitPopupData()
    {
        this.adapter = new XCDropDownListAdapter(ctx, list);
        this.listview.setAdapter(adapter);
    }

    // 加载页面事件监听
    @Override
    public void InitPopupListener()
    {
        this.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before notifyDataSetChanged so the redraw highlights the tapped row.
                recordprice = (String) adapter.getItem(position);
                adapter.notifyDataSetChanged();
                Message message = new Message();
                message.obj = recordprice;
                // The Handler separates this result from the duration popup's 10000000 by what;
                // obj carries the chosen string.
                message.what = 10000001;
                callback.sendMessage(message);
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
        instance = null;
    }

    @Override
    public void HideCurrentPopup()
    {
        RecordPricePopUp.HidePopup();
    }

    /**
     * 弹窗消失事件
     */
    public static void HidePopup()
    {
        try
        {
            // Only a showing popup is dismissed and cleared; otherwise the field is left
            // unchanged. Exceptions are printed and swallowed.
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

    /**
     * Inner, not static, so getView can compare rows against the outer recordprice; it holds the
     * same List object the popup was given.
     */
    public class XCDropDownListAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Context mContext;
        private List<String> list;

        private class ViewHolder {
            TextView item_title;
        }

        public XCDropDownListAdapter(Context mContext, List<String> list)
        {
            this.mContext = mContext;
            this.list = list;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount()
        {
            return this.list.size();
        }

        public Object getItem(int position)
        {
            return this.list.get(position);
        }

        public long getItemId(int position)
        {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent)
        {
            XCDropDownListAdapter.ViewHolder holder;
            // New rows are inflated with a holder in their tag; a recycled convertView reuses its
            // stored holder.
            if (convertView == null)
            {
                convertView = this.inflater.inflate(R.layout.item_dropdownlist, null);
                holder = new XCDropDownListAdapter.ViewHolder();
                holder.item_title = (TextView) convertView.findViewById(R.id.item_title);
                convertView.setTag(holder);
            }
            else
            {
                holder = (XCDropDownListAdapter.ViewHolder) convertView.getTag();
            }
            // Both branches set a color so a recycled row loses any earlier highlight. The
            // comparison ignores case, so rows equal apart from case are all highlighted. No row
            // is highlighted when StringUtility.isNotNull rejects recordprice.
            if (StringUtility.isNotNull(recordprice) && list.get(position).equalsIgnoreCase(recordprice))
            {
                //设置APP主题颜色
                holder.item_title.setTextColor(mContext.getResources().getColor(R.color.color_EE5916));
            }
            else
            {
                holder.item_title.setTextColor(mContext.getResources().getColor(R.color.color_151515));
            }
            holder.item_title.setText(this.list.get(position));
            return convertView;
        }
    }
}
