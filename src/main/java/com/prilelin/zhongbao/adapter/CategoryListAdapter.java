/*
 * Shows one category tab, styled by its isSelect flag: a selected tab gets the highlighted
 * background and darker text.
 */
package com.prilelin.zhongbao.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.bean.tongji.CategorysInfo;

import java.util.List;

/**
 *   某分类的免版权商品列表分类
 */
public class CategoryListAdapter extends BaseQuickAdapter<CategorysInfo, BaseViewHolder> {
    public CategoryListAdapter(int layoutResId, List<CategorysInfo> data) {
        super(layoutResId, data);
    }

    public CategoryListAdapter(List<CategorysInfo> data) {
        super(data);
    }

    public CategoryListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CategorysInfo item) {
        TextView itemTitle = (TextView) baseViewHolder.getView(R.id.item_title);
        itemTitle.setText(item.getCategoryname());

        if (item.isSelect()){
            itemTitle.setBackgroundResource(R.drawable.btn_tab_category_s);
            itemTitle.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }else {
            // For unselected tabs the background is cleared and the colour is reset. Rows are
            // reused, so a view that once showed a selected tab would otherwise keep that style.
            itemTitle.setBackground(null);
            itemTitle.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }
    }
}
