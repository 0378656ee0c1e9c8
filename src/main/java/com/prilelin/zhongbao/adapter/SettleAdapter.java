/*
 * Binds each rejected dubbing clip to a card listing its clip number, role, dubbing notes, audit
 * result and message, dub and audit times, and redub day limits. Cards after the first overlap the
 * one above by 10dp so their shadows run together, and the audit status text has its value colored
 * orange after the label. Only audit statuses "2" and "4" get a label here.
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
import com.prilelin.zhongbao.bean.DubRejectListInfo;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.prilelin.zhongbao.widget.shadow.ShadowDrawable;

import java.util.List;

public class SettleAdapter extends BaseQuickAdapter<DubRejectListInfo, BaseViewHolder> {
    public SettleAdapter(int layoutResId, List<DubRejectListInfo> data) {
        super(layoutResId, data);
    }

    public SettleAdapter(List<DubRejectListInfo> data) {
        super(data);
    }

    public SettleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DubRejectListInfo item) {
        LinearLayout parentview = helper.getView(R.id.ll_parentview);
        TextView txtRecord = helper.getView(R.id.item_record);
        TextView txtDubClipId = helper.getView(R.id.item_dubclipid);
        TextView txtRoleName = helper.getView(R.id.item_rolename);
        TextView txtRoleIntro = helper.getView(R.id.item_roleintro);
        TextView txtRoleDubDemand = helper.getView(R.id.item_roledubdemand);
        TextView txtDubStatus = helper.getView(R.id.item_dubstatus);
        TextView txtAuditMessage = helper.getView(R.id.item_auditmessage);
        TextView txtDubTime = helper.getView(R.id.item_dubtime);
        TextView txtAuditTime = helper.getView(R.id.item_audittime);
        TextView txtRedubMaxDay = helper.getView(R.id.item_redubmaxday);
        TextView txtRedubRemainDay = helper.getView(R.id.item_redubremainday);

        // The shadow is reapplied on every bind so a recycled card looks the same as a new one.
        ShadowDrawable.setShadowDrawable(parentview, Color.parseColor("#ffffff"), DisplayUtility.dip2px(mContext, 10f),
                Color.parseColor("#10000000"), DisplayUtility.dip2px(mContext, 10f), 0, 0);

        // Every row but the first gets a negative 10dp top margin; the first is reset to zero
        // because a recycled view may last have held a later row.
        if (helper.getLayoutPosition() != 0) {
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) parentview.getLayoutParams();
            params1.topMargin = -DisplayUtility.dip2px(mContext, 10f);
            parentview.setLayoutParams(params1);
        } else {
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) parentview.getLayoutParams();
            params1.topMargin = 0;
            parentview.setLayoutParams(params1);
        }

        txtDubClipId.setText("片段编号：" + item.getDubclipid());
        // Role names over five characters keep their first five plus "...", and an empty name
        // leaves the view's earlier text.
        if (StringUtility.isNotNull(item.getRolename())) {
            String strRolename = item.getRolename();
            if (strRolename.length() > 5) {
                strRolename = strRolename.substring(0, 5) + "...";
            }
            txtRoleName.setText("角色名称：" + strRolename);
        }
        txtRoleIntro.setText(item.getRoledubinfo());
        txtRoleDubDemand.setText(item.getRoledubdemand());

        // Status "2" is a failed first audit and "4" a failed re-audit, both waiting for a redub;
        // any other status keeps the text from the view's previous bind.
        if (item.getAuditstatus().equalsIgnoreCase("2")) {
            txtDubStatus.setText("配音状态：审核不通过，等待重新配音");
        } else if (item.getAuditstatus().equalsIgnoreCase("4")) {
            txtDubStatus.setText("配音状态：复审不通过，等待重新配音");
        }

        txtAuditMessage.setText(item.getAuditmessage());
        txtDubTime.setText(item.getDubtime());
        txtAuditTime.setText(item.getAudittime());
        txtRedubMaxDay.setText(item.getRedubmaxday() + "天");
        txtRedubRemainDay.setText(item.getRedubremainday() + "天");

        // The label "配音状态：" is five characters, so coloring from index 5 to the end highlights
        // only the status value.
        SpannableStringBuilder style = new SpannableStringBuilder(txtDubStatus.getText());
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#F96D13")), 5, txtDubStatus.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtDubStatus.setText(style);
    }
}
