/*
 * Binds withdrawal records into shadowed cards showing amount, time and a status label. The status
 * code picks the label text, its colour and whether an icon appears. Only status "3" makes the
 * status area clickable; a click measures where that area ends on screen and opens a
 * TjmxQuesitionPopUp there with the record's audit message. The amount and time values after their
 * five-character labels are greyed with spans.
 */
package com.prilelin.zhongbao.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.bean.WithDrawListInfo;
import com.prilelin.zhongbao.popup.TjmxQuesitionPopUp;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.widget.shadow.ShadowDrawable;

import java.util.List;

public class TjmxListAdapter extends BaseQuickAdapter<WithDrawListInfo, BaseViewHolder> {
    /**
     * Set only by the three-argument constructor; inside convert the parameter named helper is the
     * view holder and shadows this field.
     */
    private CommandHelper helper = null;

    public TjmxListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public TjmxListAdapter(int layoutResId, List<WithDrawListInfo> data, CommandHelper helper) {
        super(layoutResId, data);
        this.helper = helper;
    }

    public TjmxListAdapter(List<WithDrawListInfo> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithDrawListInfo item) {
        LinearLayout ll_parentview = helper.getView(R.id.ll_parentview);
        TextView item_withdrawmoney = helper.getView(R.id.item_withdrawmoney);
        TextView item_withdrawtime = helper.getView(R.id.item_withdrawtime);
        TextView item_withdrawstatus = helper.getView(R.id.item_withdrawstatus);
        ImageView item_image = helper.getView(R.id.item_image);
        LinearLayout ll_withdrawstatus = helper.getView(R.id.ll_withdrawstatus);
        ShadowDrawable.setShadowDrawable(ll_parentview, Color.parseColor("#ffffff"), DisplayUtility.dip2px(mContext, 10), Color.parseColor("#10000000"), DisplayUtility.dip2px(mContext, 10), 0, 0);
        // Cards after the first are pulled up by the shadow width so shadows overlap; position 0
        // is reset to a zero margin when a recycled view lands there.
        if (helper.getLayoutPosition() != 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_parentview.getLayoutParams();
            layoutParams.topMargin = -DisplayUtility.dip2px(mContext, 10);
            ll_parentview.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_parentview.getLayoutParams();
            layoutParams.topMargin = 0;
            ll_parentview.setLayoutParams(layoutParams);
        }
        item_withdrawmoney.setText("提现金额：" + item.getWithdrawmoney());
        item_withdrawtime.setText("提现时间：" + item.getWithdrawtime());
        ll_withdrawstatus.setOnClickListener(null);

        // Codes "0" to "2" share the orange colour and hide the icon. A code outside "0" to "3"
        // leaves text, colour and icon as last bound, but still clears the listener.
        if (item.getWithdrawstatus().equalsIgnoreCase("0")) {
            item_withdrawstatus.setText("待审核");
            item_withdrawstatus.setTextColor(mContext.getResources().getColor(R.color.color_F96D13));
            item_image.setVisibility(View.GONE);
        } else if (item.getWithdrawstatus().equalsIgnoreCase("1")) {
            item_withdrawstatus.setText("待打款");
            item_withdrawstatus.setTextColor(mContext.getResources().getColor(R.color.color_F96D13));
            item_image.setVisibility(View.GONE);
        } else if (item.getWithdrawstatus().equalsIgnoreCase("2")) {
            item_withdrawstatus.setText("已支付");
            item_withdrawstatus.setTextColor(mContext.getResources().getColor(R.color.color_F96D13));
            item_image.setVisibility(View.GONE);
        } else if (item.getWithdrawstatus().equalsIgnoreCase("3")) {
            item_withdrawstatus.setText("打款失败");
            item_withdrawstatus.setTextColor(mContext.getResources().getColor(R.color.color_777777));
            item_image.setVisibility(View.VISIBLE);

            // The listener is set only for status 3; it is cleared above for every other
            // status, so a recycled row does not keep it.
            ll_withdrawstatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is placed just below the status area: getLocationOnScreen gives
                    // its top edge in screen pixels and the measured height is added, e.g. a top
                    // at 800 px and a height of 60 px give 860.
                    int[] location = new int[2];
                    ll_withdrawstatus.getLocationOnScreen(location);
                    // measure(0, 0) passes an unspecified size in both directions, so the height
                    // is the view's natural content height rather than its laid-out size.
                    ll_withdrawstatus.measure(0, 0);
                    int height = ll_withdrawstatus.getMeasuredHeight();

                    int yHeight=location[1]+height;

                    // item is the record captured when this row was bound, and rebinding replaces
                    // the listener, so the popup shows that record's audit message.
                    new TjmxQuesitionPopUp(mContext,null,yHeight,item.getAuditmessage()).ShowPopupFromButton(mContext);
                }
            });
        }
        SpannableStringBuilder text = new SpannableStringBuilder(item_withdrawmoney.getText());

        // Index 5 skips the label "提现金额：", greying only the amount; the time line below uses the
        // same offset for "提现时间：".
        text.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777)), 5,item_withdrawmoney.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item_withdrawmoney.setText(text);

        SpannableStringBuilder time = new SpannableStringBuilder(item_withdrawtime.getText());

        time.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777)), 5,item_withdrawtime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item_withdrawtime.setText(time);
    }
}
