/*
 * Binds settlement records into shadowed cards showing role, clip count, amount, total dubbing
 * time, settlement time and pricing scheme. The audio time arrives as a string of milliseconds and
 * is parsed and formatted through DateUtility. The pricing badge follows the same three price-type
 * codes as the audition list. After all text is set, each labelled line is rebuilt as a spannable
 * that greys the value after its label. Each span's start index equals the length of its label.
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
import com.prilelin.zhongbao.bean.UserSettlementListInfo;
import com.prilelin.zhongbao.utility.DateUtility;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.widget.shadow.ShadowDrawable;

import java.util.List;

public class UserSettlementListAdapter extends BaseQuickAdapter<UserSettlementListInfo, BaseViewHolder> {
    /**
     * Set only by the three-argument constructor; inside convert the parameter named helper is the
     * view holder and shadows this field.
     */
    private CommandHelper helper = null;

    public UserSettlementListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public UserSettlementListAdapter(int layoutResId, List<UserSettlementListInfo> data, CommandHelper helper) {
        super(layoutResId, data);
        this.helper = helper;
    }

    public UserSettlementListAdapter(List<UserSettlementListInfo> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserSettlementListInfo item) {
        LinearLayout ll_parentview = helper.getView(R.id.ll_parentview);
        TextView item_rolename     = helper.getView(R.id.item_rolename);
        TextView item_clipcount    = helper.getView(R.id.item_clipcount);
        TextView item_settlementmoney = helper.getView(R.id.item_settlementmoney);
        TextView item_audiotime    = helper.getView(R.id.item_audiotime);
        TextView item_settlementtime= helper.getView(R.id.item_settlementtime);
        TextView item_dubprice_type= helper.getView(R.id.item_dubprice_type);
        TextView item_dubprice= helper.getView(R.id.item_dubprice);
        ShadowDrawable.setShadowDrawable(ll_parentview, Color.parseColor("#ffffff"), DisplayUtility.dip2px(mContext, 10), Color.parseColor("#10000000"), DisplayUtility.dip2px(mContext, 10), 0, 0);
        // Every card but the first is pulled up by the shadow width so the shadows overlap;
        // position 0 gets its margin reset to 0 on reuse.
        if (helper.getLayoutPosition() != 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_parentview.getLayoutParams();
             layoutParams.topMargin = -DisplayUtility.dip2px(mContext, 10);
            ll_parentview.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_parentview.getLayoutParams();
            layoutParams.topMargin = 0;
            ll_parentview.setLayoutParams(layoutParams);
        }

        item_rolename.setText("结算角色："+item.getRolename());
        item_clipcount.setText("配音片段数："+item.getClipcount());
        item_settlementmoney.setText("结算金额："+item.getSettlementmoney()+"元");
        // Long.parseLong throws NumberFormatException on a null, empty or non-numeric audio time,
        // and the exception propagates out of convert.
        item_audiotime.setText("配音总时长："+ DateUtility.getTimeFromMillisSeconds(Long.parseLong(item.getAudiotime())));
        item_settlementtime.setText("结算时间："+item.getSettlementtime());


        // Type "0" shows only the profit rate, "1" only the base hourly price, "2" both, e.g. base
        // 30 and rate 20 give "30元/小时+20%分成". Other codes leave the badge as last bound.
        if(item.getDubpricetype().equalsIgnoreCase("0")){
            item_dubprice_type.setBackgroundResource(R.drawable.bg_ffe2d6_corner);
            item_dubprice_type.setTextColor(mContext.getResources().getColor(R.color.color_F96D13));
            item_dubprice_type.setText("纯分成");
            item_dubprice.setText(item.getDubprofitrate()+"%"+"分成");
        }else if(item.getDubpricetype().equalsIgnoreCase("1")){
            item_dubprice_type.setBackgroundResource(R.drawable.bg_fdf1ac_corner);
            item_dubprice_type.setTextColor(mContext.getResources().getColor(R.color.color_F0A104));
            item_dubprice_type.setText("计时模式");
            item_dubprice.setText(item.getDubbaseprice()+"元/小时");

        }else if(item.getDubpricetype().equalsIgnoreCase("2")){
            item_dubprice_type.setBackgroundResource(R.drawable.bg_d7f2fc_corner);
            item_dubprice_type.setTextColor(mContext.getResources().getColor(R.color.color_07ACE8));
            item_dubprice_type.setText("保底分成");
            item_dubprice.setText(item.getDubbaseprice()+"元/小时"+"+"+item.getDubprofitrate()+"%"+"分成");
        }

        SpannableStringBuilder rolename = new SpannableStringBuilder(item_rolename.getText());
        // Five-character labels such as "结算角色：" start their grey span at index 5.
        rolename.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777)), 5,item_rolename.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item_rolename.setText(rolename);

        SpannableStringBuilder clipcount = new SpannableStringBuilder(item_clipcount.getText());
        // The label "配音片段数：" is six characters long, so this span starts at 6; "配音总时长：" below does
        // the same.
        clipcount.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777)), 6,item_clipcount.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item_clipcount.setText(clipcount);

        SpannableStringBuilder settlementmoney = new SpannableStringBuilder(item_settlementmoney.getText());
        // This span runs to the full length, so the trailing "元" is greyed along with the amount.
        settlementmoney.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777)), 5,item_settlementmoney.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item_settlementmoney.setText(settlementmoney);

        SpannableStringBuilder audiotime = new SpannableStringBuilder(item_audiotime.getText());
        audiotime.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777)), 6,item_audiotime.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item_audiotime.setText(audiotime);

        SpannableStringBuilder settlementtime = new SpannableStringBuilder(item_settlementtime.getText());
        settlementtime.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777)), 5,item_settlementtime.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item_settlementtime.setText(settlementtime);
    }
}
