/*
 * Shows each clip of a chapter with its dubbing and audit state and a play button. Clicking play
 * on a dubbed clip sends a Message holding the clip to the Handler given to the constructor, and
 * that Handler decides what to do. The play or stop icon reflects the item's isplay flag at the
 * time the row is bound.
 */
package com.prilelin.zhongbao.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.bean.ClipDataBean;
import com.prilelin.zhongbao.utility.CustomToAst;

import java.util.List;

public class ChapterClipListAdapter extends BaseQuickAdapter<ClipDataBean, BaseViewHolder> {


    /**
     * Only the constructor that takes a Handler sets this field; with the other constructors it
     * stays null.
     */
    private Handler callback = null;

    public ChapterClipListAdapter(int layoutResId, Handler callback) {
        super(layoutResId);
        this.callback=callback;
    }

    public ChapterClipListAdapter(int layoutResId, List<ClipDataBean> data) {
        super(layoutResId, data);
    }

    public ChapterClipListAdapter(List<ClipDataBean> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final ClipDataBean item) {

        ImageView item_play = (ImageView) baseViewHolder.getView(R.id.item_play);
        TextView item_clipid = (TextView) baseViewHolder.getView(R.id.item_clipid);
        TextView item_clipstate = (TextView) baseViewHolder.getView(R.id.item_clipstate);
        ImageView item_image = (ImageView) baseViewHolder.getView(R.id.item_image);

        item_clipid.setText("片段ID："+item.getClipid());

        // Dub status "0" means not dubbed: it shows a fixed image, fixed text and the ic_play_dis
        // icon. Status "1" picks the play or stop icon from isplay and then maps the audit status,
        // with 0 and 3 both shown as pending and 2 and 4 both shown as rejected. Any other dub or
        // audit value leaves those views as they were.
        if (item.getDubstatus().equalsIgnoreCase("0")){

            item_image.setImageResource(R.mipmap.wpy);
            item_clipstate.setText("未配音");
            item_play.setImageResource(R.mipmap.ic_play_dis);
        }else if (item.getDubstatus().equalsIgnoreCase("1")){
            if (item.getIsplay()){
                item_play.setImageResource(R.mipmap.ic_stop);
            }else {
                item_play.setImageResource(R.mipmap.ic_play);
            }

            if (item.getAuditstatus().equalsIgnoreCase("0")){

                item_image.setImageResource(R.mipmap.ytj);
                item_clipstate.setText("已配音, 待审核");

            }else if (item.getAuditstatus().equalsIgnoreCase("1")){

                item_image.setImageResource(R.mipmap.ytg);
                item_clipstate.setText("审核通过");

            }else if (item.getAuditstatus().equalsIgnoreCase("2")){

                item_image.setImageResource(R.mipmap.wtg);
                item_clipstate.setText("审核未通过");

            }else if (item.getAuditstatus().equalsIgnoreCase("3")){

                item_image.setImageResource(R.mipmap.ytj);
                item_clipstate.setText("已配音, 待审核");

            }else if (item.getAuditstatus().equalsIgnoreCase("4")){

                item_image.setImageResource(R.mipmap.wtg);
                item_clipstate.setText("审核未通过");

            }

        }



        // A new listener is set on each bind, so it captures this row's item rather than one from
        // an earlier binding of the reused view.
        item_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (item.getDubstatus().equalsIgnoreCase("0")){
                    CustomToAst.ShowToast(mContext,"尚未配音，无法播放");
                }else {
                    // The Handler tells this message apart by its what code 10000018 and receives
                    // the clip itself as obj.
                    Message message = new Message();
                    message.obj = item;
                    message.what = 10000018;
                    ChapterClipListAdapter.this.callback.sendMessage(message);
                }

            }
        });

    }
}
