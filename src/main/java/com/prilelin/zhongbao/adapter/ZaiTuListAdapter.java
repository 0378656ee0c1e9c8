/*
 * Binds each in-transit settlement record to a card row in a BaseQuickAdapter list. For every
 * record it gives the card a shadow, pulls every card after the first up over the one above, and
 * fills label-plus-value texts. It then picks a badge and a price line from the pricing type, and
 * last grays the value part of five texts. convert runs on every bind, including for recycled
 * views, so it sets each property it touches on every pass.
 */
package com.prilelin.zhongbao.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.bean.tongji.OnRoadDatasBean;
import com.prilelin.zhongbao.utility.DateUtility;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.widget.shadow.ShadowDrawable;

import java.util.List;

public class ZaiTuListAdapter extends BaseQuickAdapter<OnRoadDatasBean, BaseViewHolder> {

    /**
     * Only the three-argument constructor sets this field; the other two leave it null.
     */
    private CommandHelper helper = null;

    public ZaiTuListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public ZaiTuListAdapter(int layoutResId, List<OnRoadDatasBean> data, CommandHelper helper) {
        super(layoutResId, data);
        this.helper = helper;
    }

    public ZaiTuListAdapter(List<OnRoadDatasBean> data) {
        super(data);
    }


    @Override
    protected void convert(BaseViewHolder helper, OnRoadDatasBean bean) {
        // Each view is found by id in the holder's item layout, and the casts assume the layout
        // declares these ids with these widget types.
        final LinearLayout ll_parentview = (LinearLayout) helper.getView(R.id.ll_parentview);
        TextView item_rolename = (TextView) helper.getView(R.id.item_rolename);
        TextView item_clipcount = (TextView) helper.getView(R.id.item_clipcount);
        TextView item_settlementmoney = (TextView) helper.getView(R.id.item_settlementmoney);
        TextView item_audiotime = (TextView) helper.getView(R.id.item_audiotime);
        TextView item_settlementtime = (TextView) helper.getView(R.id.item_settlementtime);
        TextView item_dubprice_type = (TextView) helper.getView(R.id.item_dubprice_type);
        TextView item_dubprice = (TextView) helper.getView(R.id.item_dubprice);
        // The background is set again on every bind, with both 10dp values turned into pixels for
        // the screen density and a mostly transparent black as the shadow color.
        ShadowDrawable.setShadowDrawable(ll_parentview, Color.parseColor("#ffffff"), DisplayUtility.dip2px(mContext,10f),
                Color.parseColor("#10000000"), DisplayUtility.dip2px(mContext,10f), 0, 0);
        // Every row except the first is pulled up by 10dp so its shadow overlaps the card above
        // it. A recycled view that moves back to position 0 gets its top margin reset to 0.
        if (helper.getLayoutPosition() != 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_parentview.getLayoutParams();
            layoutParams.topMargin = -DisplayUtility.dip2px(mContext,10f);
            ll_parentview.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_parentview.getLayoutParams();
            layoutParams.topMargin = 0;
            ll_parentview.setLayoutParams(layoutParams);
        }

        // String concatenation turns a null field into the text "null" rather than failing, so a
        // missing value shows up on screen instead of throwing.
        item_rolename.setText("角色："+bean.getRolename());
        item_clipcount.setText("审核片段数："+bean.getClipcount());
        item_settlementmoney.setText("在途金额："+bean.getSettlementmoney()+"元");
        // audiotime arrives as a string of milliseconds, and Long.parseLong throws
        // NumberFormatException on null, empty or non-numeric text, which aborts the whole bind.
        item_audiotime.setText("审核总时长："+ DateUtility.getTimeFromMillisSeconds(Long.parseLong(bean.getAudiotime())));
        item_settlementtime.setText("审核时间："+bean.getSettlementtime());
        // The pricing type picks the badge background, text color and label, and the price line.
        // Type 0 shows only the profit rate, type 1 only the hourly base price, and type 2 both;
        // for example base 30 and rate 20 give "30元/小时+20%分成". equalsIgnoreCase is called on the
        // type string, so that string must not be null.
        if(bean.getDubpricetype().equalsIgnoreCase("0")){
            item_dubprice_type.setBackgroundResource(R.drawable.bg_ffe2d6_corner);
            item_dubprice_type.setTextColor(mContext.getResources().getColor(R.color.color_F96D13));
            item_dubprice_type.setText("纯分成");
            item_dubprice.setText(bean.getDubprofitrate()+"%分成");
        } else if(bean.getDubpricetype().equalsIgnoreCase("1")){
            item_dubprice_type.setBackgroundResource(R.drawable.bg_fdf1ac_corner);
            item_dubprice_type.setTextColor(mContext.getResources().getColor(R.color.color_F0A104));
            item_dubprice_type.setText("计时模式");
            item_dubprice.setText(bean.getDubbaseprice()+"元/小时");
        } else if(bean.getDubpricetype().equalsIgnoreCase("2")){
            item_dubprice_type.setBackgroundResource(R.drawable.bg_d7f2fc_corner);
            item_dubprice_type.setTextColor(mContext.getResources().getColor(R.color.color_07ACE8));
            item_dubprice_type.setText("保底分成");
            item_dubprice.setText(bean.getDubbaseprice()+"元/小时+"+bean.getDubprofitrate()+"%分成");
        }

        // Each span runs from a fixed offset to the end of the text, graying the value while the
        // label keeps the TextView's own color. "角色：" is three characters, so index 3 is the first
        // character of the role name. Because each offset is tied to its prefix, changing a
        // label's wording means changing its offset too.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(item_rolename.getText());
        stringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777)), 3,  item_rolename.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item_rolename.setText(stringBuilder);

        SpannableStringBuilder stringBuilder1 = new SpannableStringBuilder(item_clipcount.getText());
        // Index 5 of "审核片段数：" is the full-width colon, so the colon is grayed along with the
        // count. The same holds for the offsets 4, 5 and 4 used below for their prefixes.
        stringBuilder1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777)), 5,  item_clipcount.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item_clipcount.setText(stringBuilder1);


        SpannableStringBuilder stringBuilder3 = new SpannableStringBuilder(item_settlementmoney.getText());
        stringBuilder3.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777)), 4,  item_settlementmoney.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item_settlementmoney.setText(stringBuilder3);

        SpannableStringBuilder stringBuilder4 = new SpannableStringBuilder(item_audiotime.getText());
        stringBuilder4.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777)), 5,  item_audiotime.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item_audiotime.setText(stringBuilder4);

        SpannableStringBuilder stringBuilder5 = new SpannableStringBuilder(item_settlementtime.getText());
        stringBuilder5.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777)), 4,  item_settlementtime.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item_settlementtime.setText(stringBuilder5);
    }



}
