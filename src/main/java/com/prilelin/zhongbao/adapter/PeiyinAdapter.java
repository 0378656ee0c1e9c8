/*
 * Binds each dubbing task to a card showing role, voice category, book state, pay mode, task
 * status, days and clip counts. Whether the price row is visible depends on the app setting and
 * user info passed to setAppSettingInfo, which must be called before binding for the price rule to
 * apply; with no setting, the price row keeps its layout default or whatever a recycled view last
 * had. Most fields arrive as strings, so codes are compared as text and counts are parsed only
 * where a number is needed, such as the progress bar percent.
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

public class PeiyinAdapter extends BaseQuickAdapter<DubTaskLisInfo, BaseViewHolder> {

    private CommandHelper helper = null;

    private AppSettingInfo appSettingInfo = null;
    private UserInfo userInfo = null;

    public PeiyinAdapter(int layoutResId) {
        super(layoutResId);
    }

    public PeiyinAdapter(int layoutResId, List<DubTaskLisInfo> data, CommandHelper helper) {
        super(layoutResId, data);
        this.helper = helper;
    }

    public PeiyinAdapter(List<DubTaskLisInfo> data) {
        super(data);
    }

    /**
     * Stores the values only; rows already on screen keep their price visibility until they are
     * bound again, so a caller that changes these has to refresh the list itself.
     */
    public void setAppSettingInfo(UserInfo userInfo, AppSettingInfo appSettingInfo) {
        this.userInfo = userInfo;
        this.appSettingInfo = appSettingInfo;
    }

    @Override
    protected void convert(BaseViewHolder helper, DubTaskLisInfo item) {
        FrameLayout parentview = helper.getView(R.id.fl_parentview);

        LinearLayout llPrice = helper.getView(R.id.item_layout_price);
        TextView txtRoleName = helper.getView(R.id.item_rolename);
        TextView txtDubPriceType = helper.getView(R.id.item_dubprice_type);
        TextView txtDubPrice = helper.getView(R.id.item_dubprice);
        TextView txtBookName = helper.getView(R.id.item_bookname);
        TextView txtBookState = helper.getView(R.id.item_bookstate);
        TextView txtSexName = helper.getView(R.id.item_sexname);
        TextView txtRecord = helper.getView(R.id.item_record);
        TextView txtTaskState = helper.getView(R.id.item_taskstate);
        TextView txtTaskProgress = helper.getView(R.id.item_taskprogress);
        SeekBar seekBar = helper.getView(R.id.seekbar);
        TextView txtDubMaxDay = helper.getView(R.id.item_dubmaxday);
        TextView txtSyDays = helper.getView(R.id.item_sydays);
        TextView txtTotalClip = helper.getView(R.id.item_totalclipcount);
        TextView txtSubmitCount = helper.getView(R.id.item_submitcount);
        TextView txtAuditCount = helper.getView(R.id.item_auditcount);
        TextView txtNoAuditCount = helper.getView(R.id.item_notauditcount);

        // The shadow is reapplied on every bind so recycled cards match new ones, with its 10dp
        // sizes converted to pixels for the screen.
        ShadowDrawable.setShadowDrawable(parentview, Color.parseColor("#ffffff"), DisplayUtility.dip2px(mContext, 10f),
                Color.parseColor("#10000000"), DisplayUtility.dip2px(mContext, 10f), 0, 0);

        // Every card after the first overlaps the one above by 10dp so the shadows run together.
        // The margin is set again on every bind for those rows, and the first row gets no top
        // margin.
        if (helper.getLayoutPosition() != 0) {
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) parentview.getLayoutParams();
            params1.topMargin = -DisplayUtility.dip2px(mContext, 10f);
            parentview.setLayoutParams(params1);
        } else {
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) parentview.getLayoutParams();
            params1.topMargin = 0;
            parentview.setLayoutParams(params1);
        }

        // Long role names are cut to five characters plus an ellipsis, so a seven-character name
        // shows its first five and "..."; with no role name the view keeps its earlier text.
        if (StringUtility.isNotNull(item.getRolename())) {
            String strRolename = item.getRolename();
            if (strRolename.length() > 5) {
                strRolename = strRolename.substring(0, 5) + "...";
            }
            txtRoleName.setText("角色名称：" + strRolename);
        }

        // Each of the six known voice-category labels picks its own badge background; any other
        // label keeps the background already on the view, while the label text is still shown as
        // given.
        if (item.getSexname().equalsIgnoreCase("男成人")) {
            txtSexName.setBackgroundResource(R.drawable.bg_sex_nanchengren);
        } else if (item.getSexname().equalsIgnoreCase("女成人")) {
            txtSexName.setBackgroundResource(R.drawable.bg_sex_nvchengren);
        } else if (item.getSexname().equalsIgnoreCase("男老人")) {
            txtSexName.setBackgroundResource(R.drawable.bg_sex_nanlaoren);
        } else if (item.getSexname().equalsIgnoreCase("女老人")) {
            txtSexName.setBackgroundResource(R.drawable.bg_sex_nvlaoren);
        } else if (item.getSexname().equalsIgnoreCase("男儿童")) {
            txtSexName.setBackgroundResource(R.drawable.bg_sex_nanertong);
        } else if (item.getSexname().equalsIgnoreCase("女儿童")) {
            txtSexName.setBackgroundResource(R.drawable.bg_sex_nvertong);
        }
        txtSexName.setText(item.getSexname());

        // An end status of "1" marks the book as still being serialized, in blue; every other
        // value, including empty, shows it as finished in orange.
        if (item.getEndstatus().equalsIgnoreCase("1")) {
            txtBookState.setText("连载");
            txtBookState.setTextColor(mContext.getResources().getColor(R.color.color_0D6CE5));
            txtBookState.setBackgroundResource(R.drawable.bg_state_series);
        } else {
            txtBookState.setTextColor(mContext.getResources().getColor(R.color.color_F96D13));
            txtBookState.setText("完结");
            txtBookState.setBackgroundResource(R.drawable.bg_state_end);
        }

        // Price display mode "0" always shows the price row, "1" hides it only while the app's
        // audit flag is "0", and "2" shows it only for a user whose sound certification flag is
        // "1"; any other mode leaves visibility unchanged.
        if (appSettingInfo != null) {
            if (appSettingInfo.getPricedisplaymode().equalsIgnoreCase("0")) {
                llPrice.setVisibility(View.VISIBLE);
            } else if (appSettingInfo.getPricedisplaymode().equalsIgnoreCase("1")) {
                if (appSettingInfo.getIsaudit().equalsIgnoreCase("0")) {
                    llPrice.setVisibility(View.GONE);
                } else {
                    llPrice.setVisibility(View.VISIBLE);
                }
            } else if (appSettingInfo.getPricedisplaymode().equalsIgnoreCase("2")) {
                if (userInfo != null && StringUtility.isNotNull(userInfo.getIssoundcert()) && userInfo.getIssoundcert().equalsIgnoreCase("1")) {
                    llPrice.setVisibility(View.VISIBLE);
                } else {
                    llPrice.setVisibility(View.GONE);
                }
            }
        }

        // 分成模式：0=纯分成模式；1=计时模式；2=保底分成模式
        if (item.getDubpricetype().equalsIgnoreCase("0")) {
            txtDubPriceType.setBackgroundResource(R.drawable.bg_ffe2d6_corner);
            txtDubPriceType.setTextColor(mContext.getResources().getColor(R.color.color_F96D13));
            txtDubPriceType.setText("纯分成");
            // The rate is shown as given, so a rate of "30" reads as "30%分成".
            txtDubPrice.setText(item.getDubprofitrate() + "%分成");
        } else if (item.getDubpricetype().equalsIgnoreCase("1")) {
            txtDubPriceType.setBackgroundResource(R.drawable.bg_fdf1ac_corner);
            txtDubPriceType.setTextColor(mContext.getResources().getColor(R.color.color_F0A104));
            txtDubPriceType.setText("计时模式");
            txtDubPrice.setText(item.getDubbaseprice() + "元/小时");
        } else if (item.getDubpricetype().equalsIgnoreCase("2")) {
            txtDubPriceType.setBackgroundResource(R.drawable.bg_d7f2fc_corner);
            txtDubPriceType.setTextColor(mContext.getResources().getColor(R.color.color_07ACE8));
            txtDubPriceType.setText("保底分成");
            // This mode joins both values, so base price "20" with rate "30" reads "20元/小时+30%分成".
            txtDubPrice.setText(item.getDubbaseprice() + "元/小时+" + item.getDubprofitrate() + "%分成");
        }

        txtBookName.setText("所属书籍：" + item.getBookname());

        // Status codes "0" to "6" each map to one label; an unknown code leaves the text from the
        // view's previous bind.
        if (item.getDubstatus().equalsIgnoreCase("0")) {
            txtTaskState.setText("任务状态：尚未开始配音");
        } else if (item.getDubstatus().equalsIgnoreCase("1")) {
            txtTaskState.setText("任务状态：配音进行中");
        } else if (item.getDubstatus().equalsIgnoreCase("2")) {
            txtTaskState.setText("任务状态：配音结束，等待审核");
        } else if (item.getDubstatus().equalsIgnoreCase("3")) {
            txtTaskState.setText("任务状态：配音暂停");
        } else if (item.getDubstatus().equalsIgnoreCase("4")) {
            txtTaskState.setText("任务状态：配音终止");
        } else if (item.getDubstatus().equalsIgnoreCase("5")) {
            txtTaskState.setText("任务状态：配音结束");
        } else if (item.getDubstatus().equalsIgnoreCase("6")) {
            txtTaskState.setText("任务状态：审核结束");
        }
        // The label prefix "任务状态：" is five characters long, so the span from index 5 to the end
        // colors only the status value; for "任务状态：配音进行中" it covers characters 5 to 10.
        SpannableStringBuilder style = new SpannableStringBuilder(txtTaskState.getText());
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#F96D13")), 5, txtTaskState.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtTaskState.setText(style);
        // Shows submitted over total exactly as stored, for example "3/8".
        txtTaskProgress.setText("任务进度：" + item.getSubmitcount() + "/" + item.getTotalclipcount());

        txtDubMaxDay.setText(item.getDubmaxday() + "天");
        txtSyDays.setText(item.getDubremainday() + "天");
        txtTotalClip.setText(item.getTotalclipcount() + "片段");
        txtSubmitCount.setText(item.getSubmitcount() + "片段");
        txtNoAuditCount.setText(item.getNotauditcount() + "片段");
        txtAuditCount.setText(item.getAuditcount() + "片段");

        // Comparing against "0" before parsing keeps a zero total out of the division; otherwise
        // the percent uses integer division, so 3 of 8 clips submitted gives 300 / 8 = 37.
        if (item.getSubmitcount().equalsIgnoreCase("0") || item.getTotalclipcount().equalsIgnoreCase("0")) {
            seekBar.setProgress(0);
        } else {
            int progresscount = ((Integer.parseInt(item.getSubmitcount())) * 100) / (Integer.parseInt(item.getTotalclipcount()));
            seekBar.setProgress(progresscount);
        }

        // Any submitted clip turns the action label to continue dubbing instead of start dubbing,
        // and the newline splits it over two lines.
        if (StringUtility.isNotNull(item.getSubmitcount())) {
            if (Integer.parseInt(item.getSubmitcount()) > 0) {
                txtRecord.setText("继续\n配音");
            } else {
                txtRecord.setText("开始\n配音");
            }
        }

        //使seekbar不可手动调整
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true; // 不处理手指的拖动事件
            }
        });
        seekBar.setClickable(false);
    }
}
