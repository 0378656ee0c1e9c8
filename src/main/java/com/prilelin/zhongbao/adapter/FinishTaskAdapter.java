/*
 * Binds each dubbing task to a card row in a completed-task list; BaseQuickAdapter calls convert
 * once per bound row. A row shows the role, a badge for the speaker category, the book's serial or
 * finished state, the price block, a task status line, counts of clips, day counts, and a progress
 * bar computed from the submitted and total clip counts. Whether the price block shows depends on
 * an AppSettingInfo and a UserInfo. These are handed in through setAppSettingInfo and kept in
 * fields shared by every row. Calling setAppSettingInfo before rows are bound lets the first rows
 * use the settings. Rows already on screen change only once they are bound again.
 */
package com.prilelin.zhongbao.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.bean.AppSettingInfo;
import com.prilelin.zhongbao.bean.DubTaskLisInfo;
import com.prilelin.zhongbao.bean.usercenter.UserInfo;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.prilelin.zhongbao.widget.shadow.ShadowDrawable;

import java.util.List;

/**
 * 已完成任务列表适配器
 */
public class FinishTaskAdapter extends BaseQuickAdapter<DubTaskLisInfo, BaseViewHolder> {
    /**
     * Filled only by the three-argument constructor. Inside convert the name helper refers to the
     * view-holder parameter, not to this field.
     */
    private CommandHelper helper = null;

    /**
     * Both fields stay null until setAppSettingInfo is called. While appSettingInfo is null,
     * convert leaves the price block's visibility as the layout or the recycled view had it.
     */
    private AppSettingInfo appSettingInfo = null;
    private UserInfo userInfo = null;

    public FinishTaskAdapter(int layoutResId) {
        super(layoutResId);

    }

    /**
     * Only this constructor stores a CommandHelper. The other two leave the field null.
     */
    public FinishTaskAdapter(int layoutResId, List<DubTaskLisInfo> data, CommandHelper command) {
        super(layoutResId, data);

        helper = command;
    }

    public FinishTaskAdapter(List<DubTaskLisInfo> data) {
        super(data);
    }

    /**
     * Replaces both values for all rows bound afterwards. Passing a null userInfo is allowed, and
     * it hides prices under display mode "2".
     */
    public void setAppSettingInfo(UserInfo userInfo, AppSettingInfo appSettingInfo) {
        this.userInfo = userInfo;
        this.appSettingInfo = appSettingInfo;
    }

    @Override
    protected void convert(BaseViewHolder helper, DubTaskLisInfo item) {
        FrameLayout parentView = helper.getView(R.id.fl_parentview);
        LinearLayout llprice = helper.getView(R.id.item_layout_price);
        TextView rolename = helper.getView(R.id.item_rolename);//角色名称
        TextView dubpricetype = helper.getView(R.id.item_dubprice_type);//价格类型
        TextView dubprice = helper.getView(R.id.item_dubprice);//配音价格
        TextView bookname = helper.getView(R.id.item_bookname);//所属书籍
        TextView bookstate = helper.getView(R.id.item_bookstate);//书籍状态
        TextView sexname = helper.getView(R.id.item_sexname);//性别
        TextView tv_record = helper.getView(R.id.item_record);//开始配音
        TextView taskstate = helper.getView(R.id.item_taskstate);//任务状态
        TextView taskprogress = helper.getView(R.id.item_taskprogress);//任务进度
        SeekBar seekBar = helper.getView(R.id.seekbar);
        TextView dubmaxday = helper.getView(R.id.item_dubmaxday);//最晚交稿时间
        TextView sydays = helper.getView(R.id.item_sydays);//剩余天数
        TextView totalcount = helper.getView(R.id.item_totalclipcount);//总片段数量
        TextView submitcount = helper.getView(R.id.item_submitcount);//已提交片段数量
        TextView notcount = helper.getView(R.id.item_notauditcount);//未出稿片段数量
        TextView auditcount = helper.getView(R.id.item_auditcount);//已批准片段数量

        // The white card and translucent shadow are set on every bind, so a recycled holder always
        // ends up with the same card look.
        ShadowDrawable.setShadowDrawable(parentView, Color.parseColor("#ffffff"), DisplayUtility.dip2px(mContext, 10),
                Color.parseColor("#10000000"), DisplayUtility.dip2px(mContext, 10),
                0, 0);

        // Every row after the first is pulled up 10dp to overlap the card above. The explicit
        // reset to 0 for row 0 undoes a negative margin left by a recycled holder.
        if (helper.getLayoutPosition() != 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parentView.getLayoutParams();
            params.topMargin = -DisplayUtility.dip2px(mContext, 10);
            parentView.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parentView.getLayoutParams();
            params.topMargin = 0;
            parentView.setLayoutParams(params);
        }

        //角色名称
        if (StringUtility.isNotNull(item.getRolename())) {
            // A role name longer than five characters is cut to its first five, with "..." added.
            // A seven-character name shows as five characters plus "...". If the name fails the
            // null check, the role view keeps its previous text.
            String new_rolename = item.getRolename();
            if (new_rolename.length() > 5) {
                new_rolename = new_rolename.substring(0, 5) + "...";
            }
            rolename.setText("角色名称：" + new_rolename);
        }

        // The record button is hidden in every row. Its text is still set further down.
        tv_record.setVisibility(View.GONE);

        // Six exact category labels each get their own background, and the label text is shown
        // whatever its value. An unmatched label keeps the background left by the recycled view.
        if (item.getSexname().equalsIgnoreCase("男成人")) {
            sexname.setBackgroundResource(R.drawable.bg_sex_nanchengren);
        } else if (item.getSexname().equalsIgnoreCase("女成人")) {
            sexname.setBackgroundResource(R.drawable.bg_sex_nvchengren);
        } else if (item.getSexname().equalsIgnoreCase("男老人")) {
            sexname.setBackgroundResource(R.drawable.bg_sex_nanlaoren);
        } else if (item.getSexname().equalsIgnoreCase("女老人")) {
            sexname.setBackgroundResource(R.drawable.bg_sex_nvlaoren);
        } else if (item.getSexname().equalsIgnoreCase("男儿童")) {
            sexname.setBackgroundResource(R.drawable.bg_sex_nanertong);
        } else if (item.getSexname().equalsIgnoreCase("女儿童")) {
            sexname.setBackgroundResource(R.drawable.bg_sex_nvertong);
        }
        sexname.setText(item.getSexname());

        // Only "1" counts as serialised. Every other value, including unexpected ones, is shown as
        // finished.
        if (item.getEndstatus().equalsIgnoreCase("1")) {
            bookstate.setText("连载");
            bookstate.setTextColor(mContext.getResources().getColor(R.color.color_0D6CE5));
            bookstate.setBackgroundResource(R.drawable.bg_state_series);
        } else {
            bookstate.setTextColor(mContext.getResources().getColor(R.color.color_F96D13));
            bookstate.setText("完结");
            bookstate.setBackgroundResource(R.drawable.bg_state_end);
        }

        if (null != appSettingInfo) {
            // Mode "0" always shows prices. Mode "1" hides them only when isaudit is "0". Mode "2"
            // shows them only to a user whose issoundcert is "1". Any other mode leaves the
            // visibility unchanged.
            if (appSettingInfo.getPricedisplaymode().equalsIgnoreCase("0")) { //是否隐藏配音金额
                llprice.setVisibility(View.VISIBLE);
            } else if (appSettingInfo.getPricedisplaymode().equalsIgnoreCase("1")) {
                if (appSettingInfo.getIsaudit().equalsIgnoreCase("0")) {
                    llprice.setVisibility(View.GONE);
                } else {
                    llprice.setVisibility(View.VISIBLE);
                }
            } else if (appSettingInfo.getPricedisplaymode().equalsIgnoreCase("2")) {
                // With no user, the price block under mode "2" stays hidden. The isNotNull check
                // runs before equalsIgnoreCase on issoundcert.
                if (null == userInfo) {
                    llprice.setVisibility(View.GONE);
                } else if (StringUtility.isNotNull(userInfo.getIssoundcert()) && userInfo.getIssoundcert().equalsIgnoreCase("1")) {
                    llprice.setVisibility(View.VISIBLE);
                } else {
                    llprice.setVisibility(View.GONE);
                }
            }
        }

        // The badge and price text come from the price type code in the same way as in the other
        // task lists. Codes outside "0" to "2" leave both views as the reused holder had them.
        if (item.getDubpricetype().equalsIgnoreCase("0")) {
            dubpricetype.setBackgroundResource(R.drawable.bg_ffe2d6_corner);
            dubpricetype.setTextColor(mContext.getResources().getColor(R.color.color_F96D13));
            dubpricetype.setText("纯分成");
            dubprice.setText(item.getDubprofitrate() + "%分成");
        } else if (item.getDubpricetype().equalsIgnoreCase("1")) {
            dubpricetype.setBackgroundResource(R.drawable.bg_fdf1ac_corner);
            dubpricetype.setTextColor(mContext.getResources().getColor(R.color.color_F0A104));
            dubpricetype.setText("计时模式");
            dubprice.setText(item.getDubbaseprice() + "元/小时");
        } else if (item.getDubpricetype().equalsIgnoreCase("2")) {
            dubpricetype.setBackgroundResource(R.drawable.bg_d7f2fc_corner);
            dubpricetype.setTextColor(mContext.getResources().getColor(R.color.color_07ACE8));
            dubpricetype.setText("保底分成");
            dubprice.setText(item.getDubbaseprice() + "元/小时+" + item.getDubprofitrate() + "%分成");
        }

        bookname.setText("所属书籍：" + item.getBookname());

        // Seven status codes, "0" to "6", each map to a fixed sentence. Any other code leaves
        // taskstate with its previous text, and the span below then recolours that text.
        if (item.getDubstatus().equalsIgnoreCase("0")) {    //未开始配音
            taskstate.setText("任务状态：尚未开始配音");
        } else if (item.getDubstatus().equalsIgnoreCase("1")) { //  配音中
            taskstate.setText("任务状态：配音进行中");
        } else if (item.getDubstatus().equalsIgnoreCase("2")) { //  配音结束，等待审核
            taskstate.setText("任务状态：配音结束，等待审核");
        } else if (item.getDubstatus().equalsIgnoreCase("3")) { //  配音暂停
            taskstate.setText("任务状态：配音暂停");
        } else if (item.getDubstatus().equalsIgnoreCase("4")) { //  配音终止
            taskstate.setText("任务状态：配音终止");
        } else if (item.getDubstatus().equalsIgnoreCase("5")) { //  配音结束
            taskstate.setText("任务状态：配音结束");
        } else if (item.getDubstatus().equalsIgnoreCase("6")) { //  审核结束
            taskstate.setText("任务状态：审核结束");
        }

        //任务状态
        SpannableStringBuilder ssb_taskstate = new SpannableStringBuilder(taskstate.getText());
        // Index 5 skips "任务状态：", so only the status words after the label are coloured orange.
        ForegroundColorSpan fcs_taskstate = new ForegroundColorSpan(Color.parseColor("#F96D13"));
        ssb_taskstate.setSpan(fcs_taskstate, 5, taskstate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        taskstate.setText(ssb_taskstate);

        //任务进度
        taskprogress.setText("任务进度：" + item.getSubmitcount() + "/" + item.getTotalclipcount());

        //最晚交稿时间
        dubmaxday.setText(item.getDubmaxday() + "天");
        //剩余天数
        sydays.setText(item.getDubremainday() + "天");
        //片段数量
        totalcount.setText(item.getTotalclipcount() + "片段");
        submitcount.setText(item.getSubmitcount() + "片段");
        notcount.setText(item.getNotauditcount() + "片段");
        auditcount.setText(item.getAuditcount() + "片段");

        // This guard keeps the division below from ever running with a total of 0. It also skips
        // the arithmetic when nothing has been submitted.
        if (item.getSubmitcount().equalsIgnoreCase("0") || item.getTotalclipcount().equalsIgnoreCase("0")) {
            seekBar.setProgress(0);
        } else {
            // Progress is a whole-number percentage, rounded down by integer division. With 3 of 8
            // clips submitted, 300 / 8 gives 37.
            seekBar.setProgress((Integer.parseInt(item.getSubmitcount()) * 100) / (Integer.parseInt(item.getTotalclipcount())));
        }

        // Any submitted clip switches the hidden button's label from start to continue. A count of
        // "0" keeps "开始\n配音".
        if (StringUtility.isNotNull(item.getSubmitcount())) {
            if (Integer.parseInt(item.getSubmitcount()) > 0) {
                tv_record.setText("继续\n配音");
            } else {
                tv_record.setText("开始\n配音");
            }
        }

        // 进度条仅用于展示，拦截触摸
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch event before the SeekBar handles it, so the
                // thumb cannot be dragged and the progress changes only through setProgress.
                return true;
            }

        });

        // A new listener is attached on every bind, replacing the one set on the recycled view.
        // This line also turns off click handling.
        seekBar.setClickable(false);
    }

}
