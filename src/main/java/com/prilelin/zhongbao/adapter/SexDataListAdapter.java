/*
 * Renders each role's sex category as a tab whose look follows the item's selection flag: a
 * selected item gets the tab background and white text, and any other item gets no background and
 * the plain text color.
 */
package com.prilelin.zhongbao.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.bean.guangchang.RoleDataBean;

import java.util.List;

public class SexDataListAdapter extends BaseQuickAdapter<RoleDataBean, BaseViewHolder> {

    public SexDataListAdapter(int layoutResId, List<RoleDataBean> data) {
        super(layoutResId, data);
    }

    public SexDataListAdapter(List<RoleDataBean> data) {
        super(data);
    }

    public SexDataListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoleDataBean item) {
        TextView textView = helper.getView(R.id.item_title);
        textView.setText(item.getSexname());
        if (item.isIsselect()) {
            textView.setBackgroundResource(R.drawable.btn_tab_s);
            textView.setTextColor(mContext.getResources().getColor(R.color.white_color));
        }else{
            // Both branches set the background and the color, so a recycled view that was selected
            // is fully reset when bound to an unselected item.
            textView.setBackground(null);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }
    }
}
