/*
 * Binds each system message to a card view in a list: it fills the time, title and content, shows
 * a rounded thumbnail only when an image URL is present, and shows the details area only when the
 * message carries a recom object. The CommandHelper passed to the constructor receives that recom
 * object when a card with recom text is tapped, so the adapter hands tap commands on without
 * acting on them itself.
 */
package com.prilelin.zhongbao.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.bean.SystemMessageInfo;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.utility.GlideUtils;
import com.prilelin.zhongbao.utility.StringUtility;
import com.prilelin.zhongbao.widget.shadow.ShadowDrawable;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<SystemMessageInfo, BaseViewHolder> {
    private CommandHelper helper = null;

    /**
     * Only this constructor stores a CommandHelper; the other constructors leave the field null.
     */
    public MessageAdapter(int layoutResId, CommandHelper helper) {
        super(layoutResId);
        this.helper = helper;
    }

    public MessageAdapter(int layoutResId, List<SystemMessageInfo> data) {
        super(layoutResId, data);
    }

    public MessageAdapter(List<SystemMessageInfo> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SystemMessageInfo item) {
        final LinearLayout layoutParent = helper.getView(R.id.layout_parent);
        TextView txtLogTime = helper.getView(R.id.item_logtime);
        final ImageView imgHeadPic = helper.getView(R.id.item_image);
        TextView txtTitle = helper.getView(R.id.item_title);
        TextView txtIntro = helper.getView(R.id.item_intro);
        LinearLayout layoutDetails = helper.getView(R.id.item_details);
        TextView txtRecomText = helper.getView(R.id.item_recomtext);
        // The card shadow is drawn again on every bind, so a recycled view always gets the same
        // white card with a translucent black shadow, sized in 10dp units converted to pixels for
        // the screen.
        ShadowDrawable.setShadowDrawable(layoutParent, Color.parseColor("#ffffff"), DisplayUtility.dip2px(mContext, 10f),
                Color.parseColor("#10000000"), DisplayUtility.dip2px(mContext, 10f), 0, 0);
        txtLogTime.setText(item.getMessagetime());
        if (StringUtility.isNotNull(item.getImgurl())) {
            GlideUtils.loadradius(item.getImgurl(), imgHeadPic, 5, true);
            imgHeadPic.setVisibility(View.VISIBLE);
        } else {
            imgHeadPic.setVisibility(View.GONE);
        }
        txtTitle.setText(item.getTitle());
        txtIntro.setText(item.getContent());

        // The details area depends on the recom object alone, so a recom with empty text still
        // shows it, with blank text and no click handler.
        if (item.getRecom()!=null) {
            layoutDetails.setVisibility(View.VISIBLE);
        } else {
            layoutDetails.setVisibility(View.GONE);
        }

        // The click listener is set only when recom text is present. Otherwise the listener and the
        // recom text are cleared, so a recycled view keeps nothing from an earlier item.
        if (item.getRecom()!=null && StringUtility.isNotNull(item.getRecom().getRecomtext())) {
            txtRecomText.setText(item.getRecom().getRecomtext());
            layoutParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inside convert the name helper is the view holder parameter, so the stored
                    // CommandHelper field has to be reached through MessageAdapter.this.
                    MessageAdapter.this.helper.HandleOp(item.getRecom());
                }
            });
        } else {
            txtRecomText.setText("");
            layoutParent.setOnClickListener(null);
        }
    }
}
