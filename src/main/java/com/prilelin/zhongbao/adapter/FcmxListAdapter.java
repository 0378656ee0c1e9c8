/*
 * Binds each 分成 (share) record to one card row; BaseQuickAdapter calls convert for every row it
 * binds, passing the item at that row's position. Each row gets a white shadowed card. Cards after
 * the first get a negative top margin so they overlap the one above. Labels are filled from the
 * item, and each value part is recoloured grey with a span. A price-type badge and price text are
 * chosen from the item's price type code. The adapter keeps no fields of its own, so each row is
 * drawn only from its item and the context held by the base class.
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
import com.prilelin.zhongbao.bean.tongji.FenChengDatasBean;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.widget.shadow.ShadowDrawable;

import java.util.List;

/**
 * 分成明细适配器
 */
public class FcmxListAdapter extends BaseQuickAdapter<FenChengDatasBean, BaseViewHolder> {

    /**
     * Each constructor only forwards to BaseQuickAdapter. Whatever layout is used must contain
     * every view id that convert looks up.
     */
    public FcmxListAdapter(int layoutResId, List<FenChengDatasBean> data) {
        super(layoutResId, data);
    }

    public FcmxListAdapter(List<FenChengDatasBean> data) {
        super(data);
    }

    public FcmxListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FenChengDatasBean item) {
        LinearLayout parentView = helper.getView(R.id.ll_parentview);
        TextView rolename = helper.getView(R.id.item_rolename);//角色名称
        TextView bookname = helper.getView(R.id.item_bookname);//所属书籍
        TextView dubpricetype = helper.getView(R.id.item_dubprice_type);//价格类型
        TextView dubprice = helper.getView(R.id.item_dubprice);//配音价格
        TextView fcje = helper.getView(R.id.item_fcje);//分成金额
        TextView fcsj = helper.getView(R.id.item_fcsj);//分成时间

        // Gives the card a white fill, a faint translucent-black shadow and two 10dp measurements.
        // It is applied on every bind, because the holder may be reused from another row.
        ShadowDrawable.setShadowDrawable(parentView, Color.parseColor("#ffffff"), DisplayUtility.dip2px(mContext, 10),
                Color.parseColor("#10000000"), DisplayUtility.dip2px(mContext, 10),
                0, 0);

        // Both branches are needed because holders are recycled. A view that sat lower in the list
        // keeps its -10dp margin unless the first row resets it to 0. The 10dp pull-up matches the
        // 10dp passed for the shadow, so neighbouring cards overlap.
        if (helper.getLayoutPosition() != 0) {
            // The cast assumes the card's parent in the item layout is a LinearLayout; any other
            // parent would throw ClassCastException here.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parentView.getLayoutParams();
            params.topMargin = -DisplayUtility.dip2px(mContext, 10);
            parentView.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parentView.getLayoutParams();
            params.topMargin = 0;
            parentView.setLayoutParams(params);
        }

        rolename.setText("角色：" + item.getRolename());
        bookname.setText("所属书籍：" + item.getBookname());

        // The span runs from index 3, the length of "角色：", to the end of the text just set. Only
        // the value turns grey, so "角色：ABC" greys indices 3 to 6.
        SpannableStringBuilder ssb_role = new SpannableStringBuilder(rolename.getText());
        ForegroundColorSpan fcs_role = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777));
        ssb_role.setSpan(fcs_role, 3, rolename.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rolename.setText(ssb_role);

        SpannableStringBuilder ssb_book = new SpannableStringBuilder(bookname.getText());
        ForegroundColorSpan fcs_book = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777));
        ssb_book.setSpan(fcs_book, 5, bookname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bookname.setText(ssb_book);

        // Code "0" shows the rate alone, "1" the hourly base price, and "2" both. Any other code
        // leaves the badge and price text untouched, so they keep what the recycled holder last
        // showed.
        if (item.getDubpricetype().equalsIgnoreCase("0")) {
            dubpricetype.setBackgroundResource(R.drawable.bg_ffe2d6_corner);
            dubpricetype.setTextColor(mContext.getResources().getColor(R.color.color_F96D13));
            dubpricetype.setText("纯分成");
            // A rate of 30 is shown as "30%分成".
            dubprice.setText(item.getDubprofitrate() + "%分成");
        } else if (item.getDubpricetype().equalsIgnoreCase("1")) {
            dubpricetype.setBackgroundResource(R.drawable.bg_fdf1ac_corner);
            dubpricetype.setTextColor(mContext.getResources().getColor(R.color.color_F0A104));
            dubpricetype.setText("计时模式");
            dubprice.setText(item.getDubbaseprice() + "元/小时");
        } else if (item.getDubpricetype().equalsIgnoreCase("2")) {
            dubpricetype.setBackgroundResource(R.drawable.bg_d7f2fc_corner);
            dubpricetype.setTextColor(mContext.getResources().getColor(R.color.color_07ACE8));
            dubpricetype.setText("保底分成");
            // A base price of 20 with a rate of 10 is shown as "20元/小时+10%分成".
            dubprice.setText(item.getDubbaseprice() + "元/小时+" + item.getDubprofitrate() + "%分成");
        }

        fcje.setText("分成金额：" + item.getFcmoney());
        fcsj.setText("分成时间：" + item.getLogtime());

        // Offset 5 is the four-character label plus its colon, so greying starts right after
        // "分成金额：".
        SpannableStringBuilder ssb_fcje = new SpannableStringBuilder(fcje.getText());
        ForegroundColorSpan fcs_fcje = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777));
        ssb_fcje.setSpan(fcs_fcje, 5, fcje.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fcje.setText(ssb_fcje);

        SpannableStringBuilder ssb_fcsj = new SpannableStringBuilder(fcsj.getText());
        ForegroundColorSpan fcs_fcsj = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777));
        ssb_fcsj.setSpan(fcs_fcsj, 5, fcsj.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fcsj.setText(ssb_fcsj);
    }

}
