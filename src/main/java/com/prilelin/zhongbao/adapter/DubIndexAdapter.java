/*
 * Binds each DubIndexListInfo to a shadowed card in a BaseQuickAdapter list. convert reads the
 * row's views, then fills in the role name, the voice-category badge, the book status, the price
 * type and price, the book name, the dubbing demand and three counters from the item. The one rule
 * not driven by the item is price visibility, which depends on the AppSettingInfo and UserInfo
 * passed in through setAppSettingInfo. For that rule to apply, setAppSettingInfo has to be called
 * before rows are bound; until then both are null and the price row keeps whatever visibility it
 * already had.
 */
package com.prilelin.zhongbao.adapter;

import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.bean.AppSettingInfo;
import com.prilelin.zhongbao.bean.DubIndexListInfo;
import com.prilelin.zhongbao.bean.usercenter.UserInfo;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.prilelin.zhongbao.widget.shadow.ShadowDrawable;

import java.util.List;

public class DubIndexAdapter extends BaseQuickAdapter<DubIndexListInfo, BaseViewHolder> {

    /**
     * Stored only by the Handler constructor; the two list constructors leave it null.
     */
    private Handler callback = null;
    /**
     * Both this and userInfo stay null until setAppSettingInfo is called. While appSettingInfo is
     * null, convert skips the price-visibility rule entirely.
     */
    private AppSettingInfo appSettingInfo = null;
    private UserInfo userInfo = null;

    public DubIndexAdapter(int layoutResId, Handler callback) {
        super(layoutResId);
        this.callback = callback;
    }

    public DubIndexAdapter(int layoutResId, List<DubIndexListInfo> data) {
        super(layoutResId, data);
    }

    public DubIndexAdapter(List<DubIndexListInfo> data) {
        super(data);
    }

    /**
     * Stores the two objects read by convert's price rule. It does not refresh any rows, so rows
     * already bound keep their old price visibility until the adapter binds them again.
     */
    public void setAppSettingInfo(UserInfo userInfo, AppSettingInfo appSettingInfo) {
        this.userInfo = userInfo;
        this.appSettingInfo = appSettingInfo;
    }

    @Override
    protected void convert(BaseViewHolder helper, DubIndexListInfo item) {
        // Every one of these ids must exist in the item layout given to the constructor, because
        // later steps call methods on the returned views.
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

        // Each 10 here goes through DisplayUtility.dip2px, the same call used for the negative
        // margin below, so the card decoration and the row overlap stay the same size.
        ShadowDrawable.setShadowDrawable(fl_parentview, Color.parseColor("#ffffff"),
                DisplayUtility.dip2px(mContext, 10), Color.parseColor("#10000000"),
                DisplayUtility.dip2px(mContext, 10), 0, 0);

        // 根据position设置布局参数
        if (helper.getLayoutPosition() != 0) {
            // Every row after the first is pulled up by that same 10 converted amount, so
            // neighbouring cards overlap by it. Position 0 is set back to 0 explicitly because a
            // recycled view may still carry the negative margin from another row. The cast
            // requires fl_parentview's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)fl_parentview.getLayoutParams();
            layoutParams.topMargin = -DisplayUtility.dip2px(mContext, 10);
            fl_parentview.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)fl_parentview.getLayoutParams();
            layoutParams.topMargin = 0;
            fl_parentview.setLayoutParams(layoutParams);
        }

        // Names longer than five characters are cut to five plus an ellipsis; for example, a
        // seven-character name ABCDEFG shows as ABCDE... A name rejected by isNotNull leaves
        // item_rolename's text unchanged.
        if (StringUtility.isNotNull(item.getRolename())) {
            String tmpRoleName = item.getRolename();
            if (tmpRoleName.length() > 5) {
                tmpRoleName = tmpRoleName.substring(0, 5) + "...";
            }
            item_rolename.setText("角色名称：" + tmpRoleName);
        }

        // getSexname must be non-null, since equalsIgnoreCase is called on it. A value matching
        // none of the six labels keeps the view's current background but still shows its text.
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

        // Only "1" selects the serialising style. Every other endstatus, not just "0", falls into
        // the finished style. getEndstatus must be non-null.
        if (item.getEndstatus().equalsIgnoreCase("1")) {
            item_bookstate.setText("连载");
            item_bookstate.setTextColor(mContext.getResources().getColor(R.color.color_0D6CE5));
            item_bookstate.setBackgroundResource(R.drawable.bg_state_series);
        } else {
            item_bookstate.setTextColor(mContext.getResources().getColor(R.color.color_F96D13));
            item_bookstate.setText("完结");
            item_bookstate.setBackgroundResource(R.drawable.bg_state_end);
        }

        // 根据系统设置控制价格模式 dpm-0-直接显示 1-审核显示 2-认证主播显示
        if (appSettingInfo != null) {
            // Mode 0 always shows the price. Mode 1 hides it only when Isaudit is "0". Mode 2
            // shows it only for a non-null user whose Issoundcert is "1", so a missing user hides
            // it. Any other mode leaves visibility as it was. getPricedisplaymode must be
            // non-null.
            if (appSettingInfo.getPricedisplaymode().equalsIgnoreCase("0")) {
                item_layout_price.setVisibility(View.VISIBLE);
            } else if (appSettingInfo.getPricedisplaymode().equalsIgnoreCase("1")) {
                if (appSettingInfo.getIsaudit().equalsIgnoreCase("0")) {
                    item_layout_price.setVisibility(View.GONE);
                } else {
                    item_layout_price.setVisibility(View.VISIBLE);
                }
            } else if (appSettingInfo.getPricedisplaymode().equalsIgnoreCase("2")) {
                if (userInfo != null && StringUtility.isNotNull(userInfo.getIssoundcert())
                    && userInfo.getIssoundcert().equalsIgnoreCase("1")) {
                    item_layout_price.setVisibility(View.VISIBLE);
                } else {
                    item_layout_price.setVisibility(View.GONE);
                }
            }
        }

        // Type 0 shows only the profit rate, type 1 only the hourly base price, and type 2 both.
        // For example, base 50 and rate 30 under type 2 give "50元/小时+30%分成". Any other type leaves
        // both views as they were.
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

            // The span starts at 5, the length of the label "配音要求：" (four characters plus the
            // full-width colon), so only the demand text is greyed. For a two-character demand the
            // text is 7 characters long and the span covers indices 5 to 7.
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
    }
}
