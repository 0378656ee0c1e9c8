/*
 * Binds each DubIndexListInfo to a shadowed card with a visible close button, filling in the role
 * name, voice-category badge, book status, price type and price, book name, dubbing demand and
 * counters from the item. A tap on the close button is not handled here. Instead it posts a
 * Message carrying the row's item to the Handler given to the constructor, and that Handler's
 * owner decides what happens. No price-visibility rule is applied, so this adapter never changes
 * item_layout_price's visibility.
 */
package com.prilelin.zhongbao.adapter;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.bean.DubIndexListInfo;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.prilelin.zhongbao.widget.shadow.ShadowDrawable;

import java.util.List;

public class DubInvitedAdapter extends BaseQuickAdapter<DubIndexListInfo, BaseViewHolder> {

    /**
     * Receives the close-button messages. Only the first constructor sets it; the other two leave
     * it null, and a close click calls sendMessage on it, so clickable rows need it non-null.
     */
    private Handler handler = null;

    public DubInvitedAdapter(int layoutResId, Handler handler) {
        super(layoutResId);
        this.handler = handler;
    }

    public DubInvitedAdapter(int layoutResId, List<DubIndexListInfo> data) {
        super(layoutResId, data);
    }

    public DubInvitedAdapter(List<DubIndexListInfo> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DubIndexListInfo item) {
        FrameLayout fl_parentview = helper.getView(R.id.fl_parentview);
        LinearLayout item_layout_price = helper.getView(R.id.item_layout_price);
        TextView item_rolename = helper.getView(R.id.item_rolename);
        TextView item_dubprice_type = helper.getView(R.id.item_dubprice_type);
        TextView item_dubprice = helper.getView(R.id.item_dubprice);
        TextView item_bookname = helper.getView(R.id.item_bookname);
        TextView item_bookstate = helper.getView(R.id.item_bookstate);
        TextView item_sexname = helper.getView(R.id.item_sexname);
        TextView item_roledubdemand = helper.getView(R.id.item_roledubdemand);
        TextView item_totalclip = helper.getView(R.id.item_totalclip);
        TextView item_dubmaxday = helper.getView(R.id.item_dubmaxday);
        TextView item_tryusercnt = helper.getView(R.id.item_tryusercnt);
        TextView item_recordtry = helper.getView(R.id.item_recordtry);
        LinearLayout ll_roledubdemand = helper.getView(R.id.ll_roledubdemand);
        ImageView iv_close = helper.getView(R.id.iv_close);

        // Set visible on every bind, so the close button shows whatever its default visibility in
        // the layout.
        iv_close.setVisibility(View.VISIBLE);

        ShadowDrawable.setShadowDrawable(fl_parentview, Color.parseColor("#ffffff"),
                DisplayUtility.dip2px(mContext, 10), Color.parseColor("#10000000"),
                DisplayUtility.dip2px(mContext, 10), 0, 0);

        // 根据position设置布局参数
        if (helper.getLayoutPosition() != 0) {
            // Rows after the first overlap the previous card by the same converted 10 used for the
            // shadow. Position 0 is reset to 0 because recycled views may keep another row's
            // negative margin. The parent must be a LinearLayout for the cast to succeed.
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams)fl_parentview.getLayoutParams();
            layoutParams1.topMargin = -DisplayUtility.dip2px(mContext, 10);
            fl_parentview.setLayoutParams(layoutParams1);
        } else {
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams)fl_parentview.getLayoutParams();
            layoutParams1.topMargin = 0;
            fl_parentview.setLayoutParams(layoutParams1);
        }

        if (StringUtility.isNotNull(item.getRolename())) {
            String tmpRoleName = item.getRolename();
            // Names longer than five characters become the first five plus "..."; for example,
            // ABCDEFG becomes ABCDE... A name rejected by isNotNull leaves the text unchanged.
            if (tmpRoleName.length() > 5) {
                tmpRoleName = tmpRoleName.substring(0, 5) + "...";
            }
            item_rolename.setText("角色名称：" + tmpRoleName);
        }

        // getSexname must be non-null. An unmatched label keeps the current background but still
        // sets the text.
        if (item.getSexname().equalsIgnoreCase("男成人")) {
            item_sexname.setBackgroundResource(R.drawable.bg_sex_nanchengren);
        } else if (item.getSexname().equalsIgnoreCase("女成人")){
            item_sexname.setBackgroundResource(R.drawable.bg_sex_nvchengren);
        } else if (item.getSexname().equalsIgnoreCase("男老人")){
            item_sexname.setBackgroundResource(R.drawable.bg_sex_nanlaoren);
        } else if (item.getSexname().equalsIgnoreCase("女老人")){
            item_sexname.setBackgroundResource(R.drawable.bg_sex_nvlaoren);
        } else if (item.getSexname().equalsIgnoreCase("男儿童")){
            item_sexname.setBackgroundResource(R.drawable.bg_sex_nanertong);
        } else if (item.getSexname().equalsIgnoreCase("女儿童")){
            item_sexname.setBackgroundResource(R.drawable.bg_sex_nvertong);
        }
        item_sexname.setText(item.getSexname());

        // Only "1" selects the serialising style; all other values show the finished style.
        // getEndstatus must be non-null.
        if (item.getEndstatus().equalsIgnoreCase("1")) {
            item_bookstate.setText("连载");
            item_bookstate.setTextColor(mContext.getResources().getColor(R.color.color_0D6CE5));
            item_bookstate.setBackgroundResource(R.drawable.bg_state_series);
        } else {
            item_bookstate.setTextColor(mContext.getResources().getColor(R.color.color_F96D13));
            item_bookstate.setText("完结");
            item_bookstate.setBackgroundResource(R.drawable.bg_state_end);
        }

        // Type 0 shows the rate, type 1 the hourly base, and type 2 both; base 50 with rate 30
        // gives "50元/小时+30%分成". Unknown types leave both views unchanged.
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

        item_bookname.setText("所属书籍：" + item.getBookname());

        if (StringUtility.isNotNull(item.getRoledubdemand())) {
            ll_roledubdemand.setVisibility(View.VISIBLE);
            item_roledubdemand.setText("配音要求：" + item.getRoledubdemand());

            // Index 5 is the length of "配音要求：", so the grey span covers only the demand text after
            // the label.
            SpannableStringBuilder spannableStringBuilder =
                    new SpannableStringBuilder(item_roledubdemand.getText().toString());
            spannableStringBuilder.setSpan(new ForegroundColorSpan(
                            mContext.getResources().getColor(R.color.color_777777)),
                    5,
                    item_roledubdemand.getText().toString().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            item_roledubdemand.setText(spannableStringBuilder);
        } else {
            ll_roledubdemand.setVisibility(View.GONE);
        }

        // 片段数量、时限、体验人数
        String totalClip = "0";
        String dubMaxDay = "0";
        String tryUserCnt = "0";
        if (StringUtility.isNotNull(item.getTotalclip())) {
            totalClip = item.getTotalclip();
        }
        if (StringUtility.isNotNull(item.getDubmaxday())) {
            dubMaxDay = item.getDubmaxday();
        }
        if (StringUtility.isNotNull(item.getTryusercnt())) {
            tryUserCnt = item.getTryusercnt();
        }
        item_totalclip.setText("片段数量：" + totalClip);
        item_dubmaxday.setText("录制时限：" + dubMaxDay +"天");
        item_tryusercnt.setText("已有" + tryUserCnt +"人试音");

        // A new listener is set on each bind, so after recycling a click always carries the item
        // currently shown in the row. item is declared final so the anonymous listener can capture
        // it.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // what is set to 10000015, the code the receiving Handler has to match on. obj
                // holds the item so the receiver can tell which row was closed.
                Message message = new Message();
                message.obj = item; // 类型为DubIndexListInfo
                message.what = 10000015;
                handler.sendMessage(message);
            }
        });
    }
}
