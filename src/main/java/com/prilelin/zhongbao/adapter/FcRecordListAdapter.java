/*
 * Binds each FcTaskRoleFcDataInfo record to a shadowed card showing the role, book, price type and
 * price, amount and time. Labels and values are first written as plain text; then each text is
 * read back and rewritten with a grey span starting just after its label. The span offsets
 * therefore depend on the exact label lengths written earlier in convert, and changing any label
 * text means changing its span start too.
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
import com.prilelin.zhongbao.bean.usercenter.FcTaskRoleFcDataInfo;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.widget.shadow.ShadowDrawable;

import java.util.List;

public class FcRecordListAdapter extends BaseQuickAdapter<FcTaskRoleFcDataInfo, BaseViewHolder> {

    public FcRecordListAdapter(int layoutResId, List<FcTaskRoleFcDataInfo> data) {
        super(layoutResId, data);
    }

    public FcRecordListAdapter(List<FcTaskRoleFcDataInfo> data) {
        super(data);
    }

    public FcRecordListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FcTaskRoleFcDataInfo item) {
        LinearLayout ll_parentview = helper.getView(R.id.ll_parentview);
        TextView item_rolename = helper.getView(R.id.item_rolename);
        TextView item_bookname = helper.getView(R.id.item_bookname);
        TextView item_dubprice_type = helper.getView(R.id.item_dubprice_type);
        TextView item_dubprice = helper.getView(R.id.item_dubprice);
        TextView item_fcmoney = helper.getView(R.id.item_fcmoney);
        TextView item_fctime = helper.getView(R.id.item_fctime);

        ShadowDrawable.setShadowDrawable(ll_parentview, Color.parseColor("#ffffff"),
                DisplayUtility.dip2px(mContext, 10), Color.parseColor("#10000000"),
                DisplayUtility.dip2px(mContext, 10), 0, 0);

        // 根据position设置布局参数
        if (helper.getLayoutPosition() != 0) {
            // Rows after the first are pulled up by the converted 10 used for the shadow, so the
            // cards overlap. Position 0 is reset because recycled views may carry the negative
            // margin. The cast requires ll_parentview's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)ll_parentview.getLayoutParams();
            layoutParams.topMargin = -DisplayUtility.dip2px(mContext, 10);
            ll_parentview.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)ll_parentview.getLayoutParams();
            layoutParams.topMargin = 0;
            ll_parentview.setLayoutParams(layoutParams);
        }

        item_rolename.setText("角色：" + item.getRolename());
        item_bookname.setText("所属书籍：" + item.getBookname());

        // Type 0 shows the rate, type 1 the hourly base, and type 2 both, e.g. "50元/小时+30%分成".
        // Other types leave the views as they were. getDubpricetype must be non-null.
        if (item.getDubpricetype().equalsIgnoreCase("0")) {
            // 分成
            item_dubprice_type.setBackgroundResource(R.drawable.bg_ffe2d6_corner);
            item_dubprice_type.setTextColor(mContext.getResources().getColor(R.color.color_F96D13));
            item_dubprice_type.setText("纯分成");

            item_dubprice.setText(item.getDubprofitrate() + "%分成");
        } else if (item.getDubpricetype().equalsIgnoreCase("1")) {
            // 计时
            item_dubprice_type.setBackgroundResource(R.drawable.bg_fdf1ac_corner);
            item_dubprice_type.setTextColor(mContext.getResources().getColor(R.color.color_F0A104));
            item_dubprice_type.setText("计时模式");

            item_dubprice.setText(item.getDubbaseprice() + "元/小时");
        } else if (item.getDubpricetype().equalsIgnoreCase("2")) {
            // 保底加分成
            item_dubprice_type.setBackgroundResource(R.drawable.bg_d7f2fc_corner);
            item_dubprice_type.setTextColor(mContext.getResources().getColor(R.color.color_07ACE8));
            item_dubprice_type.setText("保底分成");

            item_dubprice.setText(item.getDubbaseprice() + "元/小时+" + item.getDubprofitrate() + "%分成");
        }

        // Values are joined as strings, so whatever the getters return appears verbatim between
        // the label and the unit.
        item_fcmoney.setText("分成金额：" + item.getChangemoney() +"元");
        item_fctime.setText("分成时间" + item.getLogtime());

        // Start 3 is the length of "角色：", so only the role name after the label turns grey.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(item_rolename.getText());
        spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777)),
                3,
                item_rolename.getText().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item_rolename.setText(spannableStringBuilder);

        // Start 5 skips the five-character label "所属书籍：".
        spannableStringBuilder = new SpannableStringBuilder(item_bookname.getText());
        spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777)),
                5,
                item_bookname.getText().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item_bookname.setText(spannableStringBuilder);

        spannableStringBuilder = new SpannableStringBuilder(item_fcmoney.getText());
        // The end is the length minus one, which leaves the trailing 元 uncoloured. For example, an
        // amount of 12.5 gives a 10-character text and a span over indices 5 to 9, exactly the
        // digits.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777)),
                5,
                item_fcmoney.getText().length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item_fcmoney.setText(spannableStringBuilder);

        // 标签"分成时间"只有4个字符
        spannableStringBuilder = new SpannableStringBuilder(item_fctime.getText());
        spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777)),
                4,
                item_fctime.getText().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item_fctime.setText(spannableStringBuilder);
    }
}
