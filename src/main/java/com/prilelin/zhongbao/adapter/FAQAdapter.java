/*
 * Binds each QaInfo to a collapsible row. The question and answer texts are always set, while the
 * item's expand flag decides whether the answer block is visible and which arrow icon shows.
 * Nothing here toggles the flag, so a row changes state only after the flag is changed elsewhere
 * and the row is bound again.
 */
package com.prilelin.zhongbao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.bean.usercenter.QaInfo;

import java.util.List;

public class FAQAdapter extends BaseQuickAdapter<QaInfo, BaseViewHolder> {

    public FAQAdapter(int layoutResId, List<QaInfo> data) {
        super(layoutResId, data);
    }

    public FAQAdapter(List<QaInfo> data) {
        super(data);
    }

    public FAQAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, QaInfo item) {
        LinearLayout ll_intro = helper.getView(R.id.ll_intro);
        TextView item_title = helper.getView(R.id.item_title);
        TextView item_intro = helper.getView(R.id.item_intro);
        ImageView item_image = helper.getView(R.id.item_image);

        // Both branches set visibility and icon together, so a recycled row never keeps the
        // previous item's expanded state.
        if (item.getExpand()) {
            ll_intro.setVisibility(View.VISIBLE);
            item_image.setImageResource(R.mipmap.ic_shouhui);
        } else {
            ll_intro.setVisibility(View.GONE);
            item_image.setImageResource(R.mipmap.ic_xiala);
        }

        item_title.setText(item.getQ());
        item_intro.setText(item.getA());
    }
}
