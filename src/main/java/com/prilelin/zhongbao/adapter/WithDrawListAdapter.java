/*
 * Binds withdrawal records into shadowed cards with amount, request time and a status label chosen
 * from codes "0" to "3". The status changes only the label text; there is no colour, icon or click
 * handling. The amount and time values are greyed by spans that start after their five-character
 * labels.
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
import com.prilelin.zhongbao.bean.WithDrawListInfo;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.widget.shadow.ShadowDrawable;

import java.util.List;

public class WithDrawListAdapter extends BaseQuickAdapter<WithDrawListInfo, BaseViewHolder> {
    /**
     * Set only by the three-argument constructor; inside convert the parameter named helper is the
     * view holder and shadows this field.
     */
    private CommandHelper helper = null;

    public WithDrawListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public WithDrawListAdapter(int layoutResId, List<WithDrawListInfo> data, CommandHelper helper) {
        super(layoutResId, data);
        this.helper = helper;
    }

    public WithDrawListAdapter(List<WithDrawListInfo> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithDrawListInfo item) {
        LinearLayout ll_parentview = helper.getView(R.id.ll_parentview);
        TextView item_withdrawmoney = helper.getView(R.id.item_withdrawmoney);
        TextView item_withdrawtime = helper.getView(R.id.item_withdrawtime);
        TextView item_withdrawstatus = helper.getView(R.id.item_withdrawstatus);
        ShadowDrawable.setShadowDrawable(ll_parentview, Color.parseColor("#ffffff"), DisplayUtility.dip2px(mContext, 10), Color.parseColor("#10000000"), DisplayUtility.dip2px(mContext, 10), 0, 0);
        // Cards after the first overlap the previous one by the shadow width; position 0 gets a
        // zero margin back when a recycled view is reused there.
        if (helper.getLayoutPosition() != 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_parentview.getLayoutParams();
            layoutParams.topMargin = -DisplayUtility.dip2px(mContext, 10);
            ll_parentview.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_parentview.getLayoutParams();
            layoutParams.topMargin = 0;
            ll_parentview.setLayoutParams(layoutParams);
        }
        item_withdrawmoney.setText("提现金额："+item.getWithdrawmoney());
        item_withdrawtime.setText("提现时间："+item.getWithdrawtime());

        // A code outside "0" to "3" leaves the status text showing whatever record the view last
        // displayed.
        if(item.getWithdrawstatus().equalsIgnoreCase("0")){
            item_withdrawstatus.setText("待审核");
        }
        else if(item.getWithdrawstatus().equalsIgnoreCase("1")){
            item_withdrawstatus.setText("待打款");
        }
        else if(item.getWithdrawstatus().equalsIgnoreCase("2")){
            item_withdrawstatus.setText("已支付");
        }
        else if(item.getWithdrawstatus().equalsIgnoreCase("3")){
            item_withdrawstatus.setText("打款失败");
        }
        SpannableStringBuilder text = new SpannableStringBuilder(item_withdrawmoney.getText());

        // Index 5 skips the label "提现金额：", so only the amount is greyed; the time line uses the
        // same offset for "提现时间：".
        text.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777)), 5,item_withdrawmoney.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item_withdrawmoney.setText(text);

        SpannableStringBuilder time = new SpannableStringBuilder(item_withdrawtime.getText());

        time.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777)), 5,item_withdrawtime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item_withdrawtime.setText(time);
    }
}
