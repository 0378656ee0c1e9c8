/*
 * Shows a drop-down list of recording-duration choices, placed from a caller-given y position,
 * with the current choice highlighted. The constructor stores the list, current value, Handler and
 * y before setup. Setup then shadows and positions the ListView, attaches the inner adapter and
 * wires item clicks. Picking a row stores it as the current value and sends it to the Handler with
 * what = 10000000. The popup is then dismissed through the static HidePopup.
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
import android.widget.LinearLayout;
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
 * 录音时长下拉选择弹窗
 */
public class RecordDurationPopUp extends BasePopUp {

    public static RecordDurationPopUp instance = null;


    /*****************************************popup UI ***********************************************************/

    private ListView listview;
    /**
     * Current selection; the inner adapter reads it in getView to choose the highlight color, and
     * each item click overwrites it.
     */
    private String recordhour;

    private List<String> list;
    private XCDropDownListAdapter adapter = null;

    private Handler callback;

    /**
     * Vertical position in pixels from which the list's top margin is derived.
     */
    private int y;

    public RecordDurationPopUp(Context ctx, Handler handler, List<String> list, String str, int y)
    {
        super(ctx);
        super.Init();
        this.ctx = ctx;
        this.callback = handler;
        this.list = list;
        this.recordhour = str;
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

        // The cast requires the ListView's parent in popup_dropdownlist to be a RelativeLayout;
        // any other parent type throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.listview.getLayoutParams();

        // Puts the list's top edge 10dp above y.
        layoutParams.topMargin = this.y - DisplayUtility.dip2px(ctx, 10);

        // Scales 22 units of a 720-wide design to the real screen width, multiplying before
        // dividing to limit integer truncation: on a 1080-pixel screen, 22 * 1080 / 720 = 33
        // pixels.
        layoutParams.rightMargin = 22 * DisplayUtility.getScreenRealWidth(ctx) / 720;

        // The same scaling applied to 338 minus 10dp in pixels; if dip2px(ctx, 10) gives 30 on
        // that 1080-pixel screen, (338 - 30) * 1080 / 720 = 462 pixels.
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
                // The value is stored before notifyDataSetChanged so the redraw moves the
                // highlight to the tapped row.
                recordhour = (String) adapter.getItem(position);
                adapter.notifyDataSetChanged();
                Message message = new Message();
                message.obj = recordhour;
                // The Handler tells this result apart by what, with the chosen string in obj;
                // RecordPricePopUp sends its choice with 10000001 instead.
                message.what = 10000000;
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
        RecordDurationPopUp.HidePopup();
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
     * Non-static inner adapter, so getView can read the outer recordhour; it shows the same List
     * object that was passed to the popup.
     */
    public class XCDropDownListAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Context mContext;
        private List<String> list;

        private class ViewHolder {
            LinearLayout layout;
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
            // A row is inflated and its holder stored in the tag only when convertView is null;
            // recycled rows reuse the stored holder.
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
            // Both branches set a color because a recycled row may still carry another row's
            // highlight. Matching ignores case, so with recordhour "ab" the rows "AB" and "ab" are
            // both highlighted. When StringUtility.isNotNull rejects recordhour, no row is
            // highlighted.
            if (StringUtility.isNotNull(recordhour) && list.get(position).equalsIgnoreCase(recordhour))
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
