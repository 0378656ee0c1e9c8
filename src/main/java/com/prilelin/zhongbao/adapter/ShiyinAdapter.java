/*
 * Binds one audition-role entry (DubTryListInfo) into a shadowed card in a BaseQuickAdapter list.
 * The card shows role name, book, serial status, clip count, recording limit, pricing and audition
 * status. The adapter holds a UserInfo and an AppSettingInfo, stored by setAppSettingInfo, and
 * convert reads both on every bind to decide whether the price row is shown. Each bind rewrites
 * margins, text and visibility on a view the list may recycle from another position. The
 * price-type code picks the pricing badge and its text.
 */
package com.prilelin.zhongbao.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.bean.AppSettingInfo;
import com.prilelin.zhongbao.bean.DubTryListInfo;
import com.prilelin.zhongbao.bean.usercenter.UserInfo;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.prilelin.zhongbao.widget.shadow.ShadowDrawable;

import java.util.List;

public class ShiyinAdapter extends BaseQuickAdapter<DubTryListInfo, BaseViewHolder> {
    /**
     * Page settings read on each bind to pick the price display mode; while this is null the
     * price-visibility step is skipped and the row keeps whatever visibility it had.
     */
    private AppSettingInfo appSettingInfo = null;
    /**
     * Current user, consulted only under price display mode 2 to check whether its
     * sound-certification flag is "1".
     */
    private UserInfo userInfo = null;
    public ShiyinAdapter(int layoutResId) {
        super(layoutResId);
    }

    public ShiyinAdapter(int layoutResId, List<DubTryListInfo> data) {
        super(layoutResId, data);
    }

    public ShiyinAdapter(List<DubTryListInfo> data) {
        super(data);
    }

    /**
     * Only stores both objects and triggers no refresh, so rows already bound keep their old price
     * visibility until they are bound again.
     */
    public void setAppSettingInfo(UserInfo userInfo, AppSettingInfo appSettingInfo) {
        this.userInfo = userInfo;
        this.appSettingInfo = appSettingInfo;
    }

    @Override
    protected void convert(BaseViewHolder helper, DubTryListInfo item) {
        LinearLayout ll_parentview = helper.getView(R.id.ll_parentview);
        LinearLayout item_layout_price = helper.getView(R.id.item_layout_price);
        TextView item_rolename = helper.getView(R.id.item_rolename);
        TextView item_roleintrotitle = helper.getView(R.id.tv_roleintrotitle);
        TextView item_roleintro = helper.getView(R.id.item_roleintro);
        TextView item_changestatus = helper.getView(R.id.item_changestatus);
        TextView item_totalclip = helper.getView(R.id.item_totalclip);
        TextView item_dubmaxday = helper.getView(R.id.item_dubmaxday);
        TextView item_trystatus = helper.getView(R.id.item_trystatus);
        TextView item_dubprice_type = helper.getView(R.id.item_dubprice_type);
        TextView item_dubprice = helper.getView(R.id.item_dubprice);
        TextView item_bookname = helper.getView(R.id.item_bookname);


        ShadowDrawable.setShadowDrawable(ll_parentview, Color.parseColor("#ffffff"), DisplayUtility.dip2px(mContext, 10), Color.parseColor("#10000000"), DisplayUtility.dip2px(mContext, 10), 0, 0);
        // Every card but the first is pulled up by the shadow width so neighbouring shadows
        // overlap instead of stacking. The first card gets no top margin, so a recycled row reused
        // at position 0 loses the negative margin.
        if (helper.getLayoutPosition() != 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_parentview.getLayoutParams();
            layoutParams.topMargin = -DisplayUtility.dip2px(mContext, 10);
            ll_parentview.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_parentview.getLayoutParams();
            layoutParams.topMargin = 0;
            ll_parentview.setLayoutParams(layoutParams);
        }


        if (StringUtility.isNotNull(item.getRolename())) {
            String rolename = item.getRolename();
            // Names longer than five characters are cut to the first five plus "...", so a
            // seven-character name shows five characters and an ellipsis. When isNotNull fails,
            // the text view is not touched.
            if (rolename.length() > 5) {
                rolename = rolename.substring(0, 5) + "...";
                item_rolename.setText("角色名称：" + rolename);
            } else {
                item_rolename.setText("角色名称：" + item.getRolename());
            }
        }
        if (appSettingInfo != null) {
            //价格显示模式：0 展示；1 按审核开关决定；2 用户已声音认证后展示
            if (appSettingInfo.getPricedisplaymode().equalsIgnoreCase("0")) {
                item_layout_price.setVisibility(View.VISIBLE);
            } else if (appSettingInfo.getPricedisplaymode().equalsIgnoreCase("1")) {
                // Under mode 1 the price row is hidden only while the audit flag is "0"; any other
                // audit value shows it.
                if (appSettingInfo.getIsaudit().equalsIgnoreCase("0")) {
                    item_layout_price.setVisibility(View.GONE);
                } else {
                    item_layout_price.setVisibility(View.VISIBLE);
                }
            } else if (appSettingInfo.getPricedisplaymode().equalsIgnoreCase("2")) {
                // Mode 2 shows prices only for a user whose sound-cert flag is "1"; a null user or
                // a missing flag hides them.
                if (userInfo != null && StringUtility.isNotNull(userInfo.getIssoundcert()) && userInfo.getIssoundcert().equalsIgnoreCase("1")) {
                    item_layout_price.setVisibility(View.VISIBLE);
                } else {
                    item_layout_price.setVisibility(View.GONE);
                }
            }
        }
        // Price type "0" shows only the profit rate, "1" only the hourly base price, and "2" both,
        // e.g. base 30 and rate 20 give "30元/小时+20%分成". Any other code leaves the badge and price
        // text as last bound.
        if (item.getDubpricetype().equalsIgnoreCase("0")) {
            item_dubprice_type.setBackgroundResource(R.drawable.bg_ffe2d6_corner);
            item_dubprice_type.setTextColor(mContext.getResources().getColor(R.color.color_F96D13));
            item_dubprice_type.setText("纯分成");
            item_dubprice.setText(item.getDubprofitrate() + "%分成");
        } else if (item.getDubpricetype().equalsIgnoreCase("1")) {
            item_dubprice_type.setBackgroundResource(R.drawable.bg_fdf1ac_corner);
            item_dubprice_type.setTextColor(mContext.getResources().getColor(R.color.color_F0A104));
            item_dubprice_type.setText("计时模式");
            item_dubprice.setText(item.getDubbaseprice() + "元/小时");
        } else if (item.getDubpricetype().equalsIgnoreCase("2")) {
            item_dubprice_type.setBackgroundResource(R.drawable.bg_d7f2fc_corner);
            item_dubprice_type.setTextColor(mContext.getResources().getColor(R.color.color_07ACE8));
            item_dubprice_type.setText("保底分成");
            item_dubprice.setText(item.getDubbaseprice() + "元/小时+" + item.getDubprofitrate() + "%分成");
        }

        item_bookname.setText("所属书籍：" + item.getBookname());
        // Intro title and body are hidden or shown together, so the title never appears without
        // its text.
        if (StringUtility.isNullOrEmpty(item.getRoledubinfo())) {
            item_roleintrotitle.setVisibility(View.GONE);
            item_roleintro.setVisibility(View.GONE);
        } else {
            item_roleintrotitle.setVisibility(View.VISIBLE);
            item_roleintro.setVisibility(View.VISIBLE);
            item_roleintro.setText(item.getRoledubinfo());
        }
        //连载状态 1 连载，其他 完结
        if (item.getEndstatus().equalsIgnoreCase("1")) {
            item_changestatus.setText("书籍状态：连载");
        } else {
            item_changestatus.setText("书籍状态：已完结");
        }

        item_totalclip.setText("片段数量：" + item.getTotalclip());
        item_dubmaxday.setText("录制时限：" + item.getDubmaxday() + "天");

        item_trystatus.setText("试音状态：" + item.getTrystatusstr());
        SpannableStringBuilder text = new SpannableStringBuilder(item_trystatus.getText());

        // Start index 5 skips the label "试音状态：" (four characters plus a full-width colon), so only
        // the status value after it turns orange.
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#F96D13")), 5, item_trystatus.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item_trystatus.setText(text);
    }
}
