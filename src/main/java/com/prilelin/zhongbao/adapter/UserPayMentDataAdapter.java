/*
 * Binds payout records into shadowed cards listing withdrawal amount, request time and payment
 * time, each after a fixed label. Once the text is set, each line is rebuilt as a spannable that
 * greys the value and leaves the label in the default colour. The grey span on the amount line
 * stops before the trailing "元".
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
import com.prilelin.zhongbao.bean.UserPayMentDataInfo;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.widget.shadow.ShadowDrawable;

import java.util.List;

public class UserPayMentDataAdapter extends BaseQuickAdapter<UserPayMentDataInfo, BaseViewHolder> {
    /**
     * Set only by the three-argument constructor; inside convert the parameter named helper is the
     * view holder and shadows this field.
     */
    private CommandHelper helper = null;

    public UserPayMentDataAdapter(int layoutResId) {
        super(layoutResId);
    }

    public UserPayMentDataAdapter(int layoutResId, List<UserPayMentDataInfo> data, CommandHelper helper) {
        super(layoutResId, data);
        this.helper = helper;
    }

    public UserPayMentDataAdapter(List<UserPayMentDataInfo> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserPayMentDataInfo item) {
        LinearLayout ll_parentview = helper.getView(R.id.ll_parentview);
        TextView item_withdrawmoney = helper.getView(R.id.item_withdrawmoney);
        TextView item_withdrawtime = helper.getView(R.id.item_withdrawtime);
        TextView item_paymenttime = helper.getView(R.id.item_paymenttime);
        ShadowDrawable.setShadowDrawable(ll_parentview, Color.parseColor("#ffffff"), DisplayUtility.dip2px(mContext, 10), Color.parseColor("#10000000"), DisplayUtility.dip2px(mContext, 10), 0, 0);
        // Cards after the first overlap the previous one by the shadow width; the margin is reset
        // to 0 for position 0 on a recycled view.
        if (helper.getLayoutPosition() != 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_parentview.getLayoutParams();
            layoutParams.topMargin = -DisplayUtility.dip2px(mContext, 10);
            ll_parentview.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_parentview.getLayoutParams();
            layoutParams.topMargin = 0;
            ll_parentview.setLayoutParams(layoutParams);
        }
        item_withdrawmoney.setText("提现金额："+item.getWithdrawmoney()+"元");
        item_withdrawtime.setText("提现时间："+item.getWithdrawtime());
        item_paymenttime.setText("打款时间："+item.getPaymenttime());

        SpannableStringBuilder text = new SpannableStringBuilder(item_withdrawmoney.getText());
        // The span ends at length()-1 so the trailing "元" keeps the default colour, e.g.
        // "提现金额：100元" has length 9 and indices 5 to 8 cover exactly "100".
        text.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777)), 5,item_withdrawmoney.length()-1 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item_withdrawmoney.setText(text);

        SpannableStringBuilder time = new SpannableStringBuilder(item_withdrawtime.getText());
        // Both time lines start at index 5, the length of their labels, and run to the end because
        // they have no unit suffix.
        time.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777)), 5,item_withdrawtime.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item_withdrawtime.setText(time);

        SpannableStringBuilder paymenttime = new SpannableStringBuilder(item_paymenttime.getText());
        paymenttime.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777)), 5,item_paymenttime.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item_paymenttime.setText(paymenttime);
    }
}
