/*
 * Binds each 分成 task to a card row; BaseQuickAdapter calls convert for each row it binds. The row
 * follows the same pattern as the share-detail list: a shadowed card, a negative top margin for
 * every row except the first, and a price badge picked from the price type code. It then fills six
 * labelled text fields, namely role, book, dubbing words, overall share ratio, clip count, total
 * words and dubbing start time. Each field greys the value that follows its label. Every span
 * offset is the character count of the label text, colon included, so changing any label text
 * means changing its offset too. The adapter holds no state of its own.
 */
package com.prilelin.zhongbao.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.bean.usercenter.UseRendFctaskInfo;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.widget.shadow.ShadowDrawable;

import java.util.List;

/**
 * 分成任务列表适配器
 */
public class FcrwListAdapter extends BaseQuickAdapter<UseRendFctaskInfo, BaseViewHolder> {

    /**
     * The constructors only forward to BaseQuickAdapter. The layout passed must provide
     * fl_parentview and every item_ id read in convert.
     */
    public FcrwListAdapter(int layoutResId, List<UseRendFctaskInfo> data) {
        super(layoutResId, data);
    }

    public FcrwListAdapter(List<UseRendFctaskInfo> data) {
        super(data);
    }

    public FcrwListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UseRendFctaskInfo item) {
        // The card root here is a FrameLayout. Its layout params are still cast to
        // LinearLayout.LayoutParams below, so the FrameLayout has to sit directly inside a
        // LinearLayout in the item layout.
        FrameLayout parentView = helper.getView(R.id.fl_parentview);
        TextView rolename = helper.getView(R.id.item_rolename);//角色名称
        TextView dubpricetype = helper.getView(R.id.item_dubprice_type);//价格类型
        TextView dubprice = helper.getView(R.id.item_dubprice);//配音价格
        TextView bookname = helper.getView(R.id.item_bookname);//所属书籍
        TextView words = helper.getView(R.id.item_words);//配音字数
        TextView fcratio = helper.getView(R.id.item_fcratio);//总分成比例
        TextView clipcount = helper.getView(R.id.item_clipcount);//片段数量
        TextView totalwords = helper.getView(R.id.item_totalwords);//总字数
        TextView peiyintiem = helper.getView(R.id.item_peiyintime);//配音开始时间

        // The white card and faint shadow are set again on every bind, because a recycled holder
        // carries nothing over that this line does not restore.
        ShadowDrawable.setShadowDrawable(parentView, Color.parseColor("#ffffff"), DisplayUtility.dip2px(mContext, 10),
                Color.parseColor("#10000000"), DisplayUtility.dip2px(mContext, 10),
                0, 0);


        // Row 0 is forced back to a 0 margin, because a recycled view may still have the -10dp
        // margin from an earlier, lower position. All later rows are lifted by 10dp so that they
        // overlap the card above.
        if (helper.getLayoutPosition() != 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parentView.getLayoutParams();
            params.topMargin = -DisplayUtility.dip2px(mContext, 10);
            parentView.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parentView.getLayoutParams();
            params.topMargin = 0;
            parentView.setLayoutParams(params);
        }

        rolename.setText("角色：" + item.getRolename());

        // Codes "0", "1" and "2" each set the badge background, text colour, label and price line.
        // Any other code skips all four, so a reused holder keeps the previous row's badge.
        if (item.getDubpricetype().equalsIgnoreCase("0")) {
            dubpricetype.setBackgroundResource(R.drawable.bg_ffe2d6_corner);
            dubpricetype.setTextColor(mContext.getResources().getColor(R.color.color_F96D13));
            dubpricetype.setText("纯分成");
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
            // For type "2" the price line joins both values. A base price of 15 with a rate of 5
            // renders as "15元/小时+5%分成".
            dubprice.setText(item.getDubbaseprice() + "元/小时+" + item.getDubprofitrate() + "%分成");
        }

        bookname.setText("所属书籍：" + item.getBookname());
        words.setText("配音字数：" + item.getContentword());
        // The ratio is printed from the same profit-rate field used in the price line, with no
        // suffix added. A rate of 40 shows as "总分成比例：40".
        fcratio.setText("总分成比例：" + item.getDubprofitrate());
        clipcount.setText("片段数量：" + item.getClipcnt());
        totalwords.setText("总字数：" + item.getTotalwordcnt());
        peiyintiem.setText("配音开始时间：" + item.getDubbegintime());

        // Spans are applied after all the setText calls, because each builder copies the text
        // already in the view. Running them before would grey stale text, and the later setText
        // would discard the span.
        SpannableStringBuilder ssb_role = new SpannableStringBuilder(rolename.getText());
        ForegroundColorSpan fcs_role = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777));
        ssb_role.setSpan(fcs_role, 3, rolename.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rolename.setText(ssb_role);

        SpannableStringBuilder ssb_book = new SpannableStringBuilder(bookname.getText());
        ForegroundColorSpan fcs_book = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777));
        // Offset 5 matches "所属书籍：", four characters plus the colon. For "所属书籍：AB" only indices 5
        // to 7 turn grey.
        ssb_book.setSpan(fcs_book, 5, bookname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bookname.setText(ssb_book);

        SpannableStringBuilder ssb_words = new SpannableStringBuilder(words.getText());
        ForegroundColorSpan fcs_words = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777));
        ssb_words.setSpan(fcs_words, 5, words.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        words.setText(ssb_words);

        SpannableStringBuilder ssb_fcratio = new SpannableStringBuilder(fcratio.getText());
        ForegroundColorSpan fcs_fcratio = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777));
        // The offset here is 6, not 5, because "总分成比例：" has five characters before its colon.
        ssb_fcratio.setSpan(fcs_fcratio, 6, fcratio.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fcratio.setText(ssb_fcratio);

        SpannableStringBuilder ssb_clipcount = new SpannableStringBuilder(clipcount.getText());
        ForegroundColorSpan fcs_clipcount = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777));
        ssb_clipcount.setSpan(fcs_clipcount, 5, clipcount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        clipcount.setText(ssb_clipcount);

        SpannableStringBuilder ssb_totalwords = new SpannableStringBuilder(totalwords.getText());
        ForegroundColorSpan fcs_totalwords = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777));
        // Offset 4 matches the shorter label "总字数：", which has three characters plus the colon.
        ssb_totalwords.setSpan(fcs_totalwords, 4, totalwords.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalwords.setText(ssb_totalwords);

        // The offset 7 is the length of "配音开始时间：". This label is the longest one, so the span
        // starts latest.
        SpannableStringBuilder ssb_ptime = new SpannableStringBuilder(peiyintiem.getText());
        ForegroundColorSpan fcs_ptime = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777));
        ssb_ptime.setSpan(fcs_ptime, 7, peiyintiem.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        peiyintiem.setText(ssb_ptime);

    }

}
