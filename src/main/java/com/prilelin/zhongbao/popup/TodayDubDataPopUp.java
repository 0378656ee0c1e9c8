/*
 * Shows today's dubbing summary in a full-screen, transparent popup: clips dubbed, time spent
 * dubbing, clips audited and clips rejected, with each number drawn in an accent color. The
 * constructor stores the data and a top offset, inflates the layout and sets up the window, then
 * runs InitUI, InitData and InitListener in that order. The newest popup is kept in the static
 * instance field, which the static HidePopup uses to dismiss it and then clear it. Tapping the
 * full-screen root view closes it.
 */
package com.prilelin.zhongbao.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BasePopUp;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.bean.UserTodayBubDataInfo;
import com.prilelin.zhongbao.utility.DateUtility;
import com.prilelin.zhongbao.utility.StringUtility;

public class TodayDubDataPopUp extends BasePopUp {
    private RelativeLayout popup_parentview;
    private LinearLayout ll_parentview;
    private TextView popup_totaldubcnt; //今日已配音：*段
    private TextView popup_dubtime; //今日已配音：
    private TextView popup_auditdubcnt; //今日已审核：*段
    private TextView popup_rejectdubcnt; //今日被驳回：*段
    private Handler callback;
    /**
     * Each constructor overwrites this, so HidePopup can only reach the most recently built popup.
     */
    public static TodayDubDataPopUp instance = null;
    private CommandHelper helper = null;
    private UserTodayBubDataInfo info = null;
    /**
     * Top margin, in pixels, given to ll_parentview in InitPopupUI.
     */
    private int top = 0;

    public TodayDubDataPopUp(Context ctx, Handler callback, UserTodayBubDataInfo data, int top) {
        super(ctx);
        Init();

        // These fields are set before InitUI, InitData and InitListener run at the end of the
        // constructor, because the layout margin and the label texts read top and info.
        this.ctx = ctx;
        this.callback = callback;
        this.info = data;
        this.top = top;
        inflater = LayoutInflater.from(this.ctx);
        helper = new CommandHelper(this.ctx, this.callback);
        popupview = inflater.inflate(R.layout.popup_todaydubdata, null);
        setContentView(popupview);
        instance = this;

        // The window fills the screen and has a transparent background, and with clipping off it
        // may also extend past the screen edges.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setClippingEnabled(false);

        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);

        InitUI();
        InitData();
        InitListener();
    }

    @Override
    public void InitPopupUI() {
        popup_parentview = popupview.findViewById(R.id.popup_parentview);
        ll_parentview = popupview.findViewById(R.id.ll_parentview);
        popup_totaldubcnt = popupview.findViewById(R.id.popup_totaldubcnt);
        popup_dubtime = popupview.findViewById(R.id.popup_dubtime);
        popup_auditdubcnt = popupview.findViewById(R.id.popup_auditdubcnt);
        popup_rejectdubcnt = popupview.findViewById(R.id.popup_rejectdubcnt);

        // The cast holds only while ll_parentview sits directly inside a RelativeLayout in
        // popup_todaydubdata. topMargin is in pixels, so top must already be in pixels.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_parentview.getLayoutParams();
        params.topMargin = top;
        ll_parentview.setLayoutParams(params);
    }

    @Override
    public void InitPopupData() {
        // With no data, every view keeps its text from the layout and no highlighting is applied.
        if (info == null) {
            return;
        }

        // Each label is a six-character prefix (five characters plus a full-width colon), then the
        // value, then a unit. This is why every highlight span starts at index 6.
        if (StringUtility.isNotNull(info.getTotaldubcnt())) {
            String temp = "今日已配音：" + info.getTotaldubcnt() + "段";
            popup_totaldubcnt.setText(temp);
        }

        // dubtime is a count of seconds and must parse as an int. Integer.parseInt throws on a
        // non-numeric value or one outside int range, and nothing here catches it. The value is
        // shown as seconds alone, as minutes and seconds, or as hours, minutes and seconds.
        if(StringUtility.isNotNull(info.getDubtime())){
            String time = info.getDubtime();
            // Under a minute, "45" gives "今日已配音：45秒". The span runs from 6 to indexOf("秒") = 8 and
            // colors "45".
            if (Integer.parseInt(time) < 60) {
                String temp = "今日已配音：" + time + "秒";
                popup_dubtime.setText(temp);
                // The spans are indexed against the text read back from the view.
                String temp2 = popup_dubtime.getText().toString();
                SpannableStringBuilder span = new SpannableStringBuilder(temp2);
                span.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.color_F96D13)), 6, temp2.indexOf("秒"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                popup_dubtime.setText(span);
            }
            else if (Integer.parseInt(time) >= 60 && Integer.parseInt(time) < 60 * 60) {
                // The minute and second strings come from DateUtility. If they were "2" and "5",
                // the text is "今日已配音：2分5秒": the first span colors 6 to 7 ("2") and the second
                // colors 8 to 9 ("5").
                String min = DateUtility.getMinutes(Long.parseLong(info.getDubtime()));
                String sec = DateUtility.getSeconds(Long.parseLong(info.getDubtime()));
                String temp = "今日已配音：" + min + "分" + sec + "秒";
                popup_dubtime.setText(temp);
                String temp2 = popup_dubtime.getText().toString();
                SpannableStringBuilder span = new SpannableStringBuilder(temp2);
                span.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.color_F96D13)), 6, temp2.indexOf("分"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //最后一个“分”的位置 + 1
                span.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.color_F96D13)), temp2.lastIndexOf("分") +1, temp2.indexOf("秒"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                popup_dubtime.setText(span);
            }
            else if (Long.parseLong(time) >= 60 * 60) {
                // If the three DateUtility calls gave "1", "2" and "3", the text is
                // "今日已配音：1小时2分3秒". The spans then cover 6 to 7, 7 to 10 and 11 to 12.
                String hour = DateUtility.getHours(Long.parseLong(info.getDubtime()));
                String min = DateUtility.getMinutes(Long.parseLong(info.getDubtime()));
                String sec = DateUtility.getSeconds(Long.parseLong(info.getDubtime()));
                String temp = "今日已配音：" + hour + "小时" + min + "分" + sec + "秒";
                popup_dubtime.setText(temp);
                String temp2 = popup_dubtime.getText().toString();
                SpannableStringBuilder span = new SpannableStringBuilder(temp2);
                span.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.color_F96D13)), 6, temp2.indexOf("小时"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // This span starts at 小时 itself, not after it, so the hour unit is colored
                // together with the minutes.
                span.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.color_F96D13)), temp2.indexOf("小时"), temp2.indexOf("分"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.color_F96D13)), temp2.lastIndexOf("分") +1, temp2.indexOf("秒"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                popup_dubtime.setText(span);
            }
        } else {
            String temp2 = popup_dubtime.getText().toString();
            SpannableStringBuilder span = new SpannableStringBuilder(temp2);
            span.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.color_F96D13)), 6, popup_dubtime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (StringUtility.isNotNull(info.getAuditdubcnt())) {
            popup_auditdubcnt.setText("今日已审核：" + info.getAuditdubcnt() + "段");
        }

        if (StringUtility.isNotNull(info.getRejectdubcnt())) {
            popup_rejectdubcnt.setText("今日被驳回：" + info.getRejectdubcnt() + "段");
        }

        // These three spans are applied whether or not the matching count was set. The view text,
        // which comes from the layout when a count is null, must therefore be at least seven
        // characters long, or setSpan throws because the end falls before index 6. Ending at
        // length - 1 leaves out the trailing 段.
        SpannableStringBuilder span1 = new SpannableStringBuilder(popup_totaldubcnt.getText());
        span1.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.color_F96D13)), 6, popup_totaldubcnt.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        popup_totaldubcnt.setText(span1);

        SpannableStringBuilder span2 = new SpannableStringBuilder(popup_auditdubcnt.getText());
        span2.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.color_F96D13)), 6, popup_auditdubcnt.length() -1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        popup_auditdubcnt.setText(span2);

        SpannableStringBuilder span3 = new SpannableStringBuilder(popup_rejectdubcnt.getText());
        span3.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.color_F96D13)), 6, popup_rejectdubcnt.length() -1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        popup_rejectdubcnt.setText(span3);
    }

    @Override
    public void InitPopupListener() {
        // The root covers the whole window, so a tap on it dismisses the popup.
        popup_parentview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideCurrentPopup();
            }
        });
    }

    @Override
    public BasePopUp GetInstance() {
        return instance;
    }
    @Override
    public void ClearInstance() {instance = null; }
    /**
     * Calls the static HidePopup, so it acts on whatever popup instance points to, which is the
     * newest one built.
     */
    @Override
    public void HideCurrentPopup() {
        HidePopup();
    }
    /**
     * Dismisses and clears instance only while it is showing; if it is not showing, instance stays
     * set. An exception from dismiss is printed and swallowed, and instance is then left set as
     * well.
     */
    public static void HidePopup() {
        try {
            if (instance != null && instance.isShowing()) {
                instance.dismiss();
                instance = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
