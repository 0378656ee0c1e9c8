package com.prilelin.zhongbao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.bean.tongji.FreeCopyrightData;
import com.prilelin.zhongbao.utility.GlideUtils;
import com.prilelin.zhongbao.utility.StringUtility;

import java.util.List;

/**
 *   某分类的免版权商品列表书籍
 */
public class BookListAdapter extends BaseQuickAdapter<FreeCopyrightData, BaseViewHolder> {
    public BookListAdapter(int layoutResId, List<FreeCopyrightData> data) {
        super(layoutResId, data);
    }

    public BookListAdapter(List<FreeCopyrightData> data) {
        super(data);
    }

    public BookListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FreeCopyrightData item) {
        ImageView item_bookcover = (ImageView) baseViewHolder.getView(R.id.item_bookcover);
        TextView item_bookname = (TextView) baseViewHolder.getView(R.id.item_bookname);
        TextView item_usercnt = (TextView) baseViewHolder.getView(R.id.item_usercnt);
        TextView item_classname = (TextView) baseViewHolder.getView(R.id.item_classname);
        TextView item_endstatus = (TextView) baseViewHolder.getView(R.id.item_endstatus);
        TextView item_words = (TextView) baseViewHolder.getView(R.id.item_words);
        TextView item_intro = (TextView) baseViewHolder.getView(R.id.item_intro);

        GlideUtils.loadradius(item.getBookimg(),item_bookcover,5,false);
        item_bookname.setText(""+item.getBookname());

        item_usercnt.setText(""+item.getUsercnt()+"位主播感兴趣");
        item_classname.setText(item.getClassname());

        // Only "1" shows 连载; any other value, including an unknown one, shows 完结.
        if (item.getEndstatus().equalsIgnoreCase("1")){
            item_endstatus.setText("连载");
        }else {
            item_endstatus.setText("完结");
        }

        int wordcnt=0;

        // A null or empty count stays 0 and prints "0字". A non-numeric string makes
        // Integer.parseInt throw NumberFormatException.
        if (StringUtility.isNotNull(item.getBookcnt())){
            wordcnt= Integer.parseInt(item.getBookcnt());
        }
        // The count is divided to match its unit. 250000 becomes 25.0, passed to changeWords, with
        // 万字; 25000000 becomes 2.5 with 千万; 300000000 becomes 3.0 with 亿字. Below 100000 the raw
        // number is printed, for example 85000字.
        if (wordcnt<100000) {
            item_words.setText(""+(wordcnt)+getunit(wordcnt));
        }else if (wordcnt>=100000&&wordcnt<10000000){
            item_words.setText(""+ StringUtility.changeWords((double)wordcnt/10000)+getunit(wordcnt));
        }else if (wordcnt>=10000000&&wordcnt<100000000) {
            item_words.setText(""+ StringUtility.changeWords((double)wordcnt/10000000)+getunit(wordcnt));
        }else if (wordcnt>=100000000) {
            item_words.setText(""+ StringUtility.changeWords((double)wordcnt/100000000)+getunit(wordcnt));
        }

        item_intro.setText(item.getIntro());

    }

    /**
     * Returns the unit for the same four ranges that convert tests. Negative counts fall into the
     * first range and get 字.
     */
    private String getunit(int wordcnt) {
        String unit="";
        if (wordcnt<100000){
            unit="字";
        }else if (wordcnt>=100000&&wordcnt<10000000) {
            unit="万字";
        }else if (wordcnt>=10000000&&wordcnt<100000000) {
            unit="千万";
        }else if (wordcnt>=100000000) {
            unit="亿字";
        }
        return unit;
    }
}
