/*
 * Fills one row of a list of rejected dubbing clips from a DubRejectListInfo. BaseQuickAdapter
 * calls convert for each visible position; it draws a shadowed card, stacks the cards by adjusting
 * the top margin, writes the labelled text fields and hides optional sections that have no text.
 * It then colours the value part of five labels. The colouring runs last because it rereads each
 * TextView's current text and wraps it in a span.
 */
package com.prilelin.zhongbao.adapter;

import android.graphics.Color;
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
import com.prilelin.zhongbao.bean.DubRejectListInfo;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.prilelin.zhongbao.widget.shadow.ShadowDrawable;

import java.util.List;

/**
 * 驳回列表
 */
public class BohuiAdapter extends BaseQuickAdapter<DubRejectListInfo, BaseViewHolder> {
    public BohuiAdapter(int layoutResId, List<DubRejectListInfo> data) {
        super(layoutResId, data);
    }

    public BohuiAdapter(List<DubRejectListInfo> data) {
        super(data);
    }

    public BohuiAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final DubRejectListInfo info) {
        // The card's parent must lay it out with LinearLayout.LayoutParams, since both margin
        // branches below cast its layout params to that type.
        FrameLayout fl_parentview =baseViewHolder.getView(R.id.fl_parentview);
        TextView item_record = (TextView) baseViewHolder.getView(R.id.item_record);
        TextView item_dubclipid = (TextView) baseViewHolder.getView(R.id.item_dubclipid);
        TextView item_rolename = (TextView) baseViewHolder.getView(R.id.item_rolename);
        TextView item_bookname = (TextView) baseViewHolder.getView(R.id.item_bookname);
        TextView item_roleintro_title = (TextView) baseViewHolder.getView(R.id.item_roleintro_title);
        TextView item_roleintro = (TextView) baseViewHolder.getView(R.id.item_roleintro);
        TextView item_roledubdemand_title = (TextView) baseViewHolder.getView(R.id.item_roledubdemand_title);
        TextView item_roledubdemand = (TextView) baseViewHolder.getView(R.id.item_roledubdemand);
        TextView item_dubstatus = (TextView) baseViewHolder.getView(R.id.item_dubstatus);
        TextView item_auditmessage_title = (TextView) baseViewHolder.getView(R.id.item_auditmessage_title);
        TextView item_auditmessage = (TextView) baseViewHolder.getView(R.id.item_auditmessage);
        TextView item_dubtime = (TextView) baseViewHolder.getView(R.id.item_dubtime);
        TextView item_audittime = (TextView) baseViewHolder.getView(R.id.item_audittime);
        TextView item_redubmaxday = (TextView) baseViewHolder.getView(R.id.item_redubmaxday);
        TextView item_redubremainday = (TextView) baseViewHolder.getView(R.id.item_redubremainday);

        // The card gets a white fill and this translucent black as its shadow colour, with two
        // 10dp sizes converted to pixels for the current screen density.
        String shadowcolor = "#10000000";

        ShadowDrawable.setShadowDrawable(fl_parentview, Color.parseColor("#ffffff"),
                DisplayUtility.dip2px(mContext,10), Color.parseColor(shadowcolor),
                DisplayUtility.dip2px(mContext,10), 0, 0);

        // Every row except the first is pulled up by 10dp so that its shadow overlaps the row
        // above; the first row gets no top margin.
        if (baseViewHolder.getLayoutPosition()!=0){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)fl_parentview.getLayoutParams();
            // 上边距为-10
            params.topMargin =-DisplayUtility.dip2px(mContext,10);
            fl_parentview.setLayoutParams(params);

        }else {
            // Rows are reused by the list, so a view that once had the negative margin must have
            // it reset to zero when it is bound at position 0.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)fl_parentview.getLayoutParams();
            params.topMargin = 0;
            fl_parentview.setLayoutParams(params);
        }

        item_dubclipid.setText("片段编号："+info.getDubclipid());

        // A missing role name leaves item_rolename unchanged. Names longer than five characters
        // are cut: a seven-character name becomes its first five characters followed by "...".
        if (StringUtility.isNotNull(info.getRolename())){
            String rolename=info.getRolename();
            if (rolename.length()>5){
                rolename=rolename.substring(0,5)+"...";
            }
            item_rolename.setText("角色名称："+rolename);
        }


        item_bookname.setText("所属书籍："+info.getBookname());

        // Each optional section (role intro, dubbing demand, audit message) shows its title and
        // body only when the value is non-empty. It is hidden explicitly otherwise, so a reused
        // row does not keep a section from an earlier item.
        if (StringUtility.isNullOrEmpty(info.getRoledubinfo())){
            item_roleintro_title.setVisibility(View.GONE);
            item_roleintro.setVisibility(View.GONE);
        }else {
            item_roleintro_title.setVisibility(View.VISIBLE);
            item_roleintro.setVisibility(View.VISIBLE);
            item_roleintro.setText(info.getRoledubinfo());
        }

        if (StringUtility.isNullOrEmpty(info.getRoledubdemand())){
            item_roledubdemand_title.setVisibility(View.GONE);
            item_roledubdemand.setVisibility(View.GONE);
        }else {
            item_roledubdemand_title.setVisibility(View.VISIBLE);
            item_roledubdemand.setVisibility(View.VISIBLE);
            item_roledubdemand.setText(info.getRoledubdemand());
        }

        if (StringUtility.isNullOrEmpty(info.getAuditmessage())){
            item_auditmessage_title.setVisibility(View.GONE);
            item_auditmessage.setVisibility(View.GONE);
        }else {
            item_auditmessage_title.setVisibility(View.VISIBLE);
            item_auditmessage.setVisibility(View.VISIBLE);
            item_auditmessage.setText(info.getAuditmessage());
        }


        // Statuses 2 and 4 give the two rejection texts. For any other status item_dubstatus is
        // not set here, and the colouring below works on whatever text it already holds.
        if (info.getAuditstatus().equalsIgnoreCase("2")){
            item_dubstatus.setText("配音状态：审核不通过，等待重新配音");
        }else if (info.getAuditstatus().equalsIgnoreCase("4")){
            item_dubstatus.setText("配音状态：复审不通过，等待重新配音");
        }
        item_dubtime.setText("配音时间："+info.getDubtime());
        item_audittime.setText("驳回时间："+info.getAudittime());
        item_redubmaxday.setText("重新配音时限："+info.getRedubmaxday()+"天");
        item_redubremainday.setText("剩余时限："+info.getRedubremainday()+"天");


        // Index 5 skips the label "配音状态：" (four characters plus the full-width colon), so only the
        // status value after it turns orange; the span ends at the full text length.
        SpannableStringBuilder builder_maxremain=new SpannableStringBuilder(item_dubstatus.getText());
        builder_maxremain.setSpan(new ForegroundColorSpan(Color.parseColor("#F96D13")), 5,item_dubstatus.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置指定位置文字的颜色
        item_dubstatus.setText(builder_maxremain);

        // The two time rows use the same 5-character offset, past "配音时间：" and "驳回时间：", and grey
        // only the value part.
        SpannableStringBuilder builder_dubtime=new SpannableStringBuilder(item_dubtime.getText());
        builder_dubtime.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777)), 5,item_dubtime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置指定位置文字的颜色
        item_dubtime.setText(builder_dubtime);

        SpannableStringBuilder builder_audittime=new SpannableStringBuilder(item_audittime.getText());
        builder_audittime.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777)), 5,item_audittime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置指定位置文字的颜色
        item_audittime.setText(builder_audittime);

        // The label "重新配音时限：" is seven characters long, so the grey span starts at 7. For a value
        // of 3 the text is "重新配音时限：3天", and "3天" is coloured.
        SpannableStringBuilder builder_maxday=new SpannableStringBuilder(item_redubmaxday.getText());
        builder_maxday.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777)), 7,item_redubmaxday.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置指定位置文字的颜色
        item_redubmaxday.setText(builder_maxday);

        SpannableStringBuilder builder_remainday=new SpannableStringBuilder(item_redubremainday.getText());
        builder_remainday.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_777777)), 5,item_redubremainday.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置指定位置文字的颜色
        item_redubremainday.setText(builder_remainday);
    }
}
