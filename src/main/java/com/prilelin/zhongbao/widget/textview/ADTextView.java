/*
 * A TextSwitcher that rotates through a list of strings on a timer. The fluent setters only store
 * settings, and init must be called after them, because init loads the animations, installs the
 * view factory, shows the current text and starts the ticker. The ticker Runnable moves
 * mCurrentIndex forward, shows the next text, reports it to the listener and then posts itself
 * again on mHandler. Attaching to the window restarts the ticker, and detaching stops it.
 */
package com.prilelin.zhongbao.widget.textview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.utility.StringUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * TextSwitcher
 */
public class ADTextView extends TextSwitcher {
    /**
     * Delay in milliseconds, passed straight to postDelayed.
     */
    private int mInterval = 3000;//切换时间
    /**
     * Bound to the Looper of the thread that constructs the view, so the ticker and its setText
     * calls run on that thread.
     */
    private Handler mHandler = new Handler();
    private OnAdChangeListener mChangeListener;
    /**
     * A value of -1 makes init skip loading this animation.
     */
    private int mAnimationIn = R.anim.anim_in_default;
    private int mAnimationOut = R.anim.anim_out_default;
    private TextView mDefaultTextView;
    /**
     * Index of the text on screen. It wraps to 0 when it reaches mSizeCount and is not reset by
     * init or setmTexts.
     */
    private int mCurrentIndex = 0;
    private int mSizeCount;

    private List<String> mTexts = new ArrayList<>();

    /**
     * Null until init runs, which lets the attach and detach callbacks do nothing before then.
     */
    private Runnable mTicker;

    private Context mContext;

    public ADTextView(Context context) {
        this(context, null);

    }

    public ADTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

    }

    /**
     * 设置进入动画
     *
     * @param animationIn
     * @return
     */
    public ADTextView setAnimationIn(int animationIn) {
        // Takes effect only at the next init, since the animation is loaded there.
        this.mAnimationIn = animationIn;
        return this;
    }

    /**
     * 设置切换时间
     *
     * @param inteval
     * @return
     */
    public ADTextView setInterval(int inteval) {
        this.mInterval = inteval;
        return this;
    }

    /**
     * 设置离开动画
     *
     * @param animationOut
     * @return
     */
    public ADTextView setAnimationOut(int animationOut) {
        this.mAnimationOut = animationOut;
        return this;
    }

    /**
     * 初始化 调用构建方法后，必须要调用
     */
    public void init(List<String> data, final OnAdChangeListener listener) {
        // Null or empty data returns early, which leaves the earlier texts and any running ticker
        // untouched.
        if (data == null || data.size() == 0)
            return;
        mSizeCount = data.size();
        mTexts.clear();
        mTexts.addAll(data);
        this.mChangeListener = listener;
        if (mAnimationIn != -1)
            setInAnimation(AnimationUtils.loadAnimation(mContext, mAnimationIn));
        if (mAnimationOut != -1)
            setOutAnimation(AnimationUtils.loadAnimation(mContext, mAnimationOut));
        // ViewSwitcher calls this factory once for each of its two children, so mDefaultTextView
        // ends up pointing at the last one created.
        setFactory(new ViewFactory() {
            @Override
            public View makeView() {
                mDefaultTextView = new TextView(mContext);
                mDefaultTextView.setTextSize(12);
                mDefaultTextView.setTextColor(getResources().getColor(R.color.color_F96D13));
                return mDefaultTextView;
            }
        });
        //此处不做非空判断
        String content = mTexts.get(mCurrentIndex);
        // 以 $ 标记的部分显示为红色
        if (content.contains("$")) {
            // For example, if the markers are reported at 3 and 7, the range passed on is 2 to 5
            // in the text with every '$' removed.
            int pos1 = StringUtility.getPosition(content, '$', 1);
            int pos2 = StringUtility.getPosition(content, '$', 2);
            content = content.replace("$", "");

            SpannableStringBuilder s;
            // A second position of 0 means there is no closing marker, so the colour runs to the
            // end of the text.
            if (pos2 == 0) {
                s = StringUtility.changestrpartcolor(content, pos1 - 1, content.length(), Color.RED);
            } else {
                s = StringUtility.changestrpartcolor(content, pos1 - 1, pos2 - 2, Color.RED);
            }
            setText(s);
        } else {
            setText(content);
        }
        // Hands the listener the view that now shows the text, so it can restyle it. The listener
        // must be non-null by this point.
        mChangeListener.DiyTextView((TextView) getCurrentView(), mCurrentIndex);
        // Removes any earlier ticker so that calling init again does not leave two loops running.
        if (mTicker != null)
            mHandler.removeCallbacks(mTicker);
        mTicker = new Runnable() {
            @Override
            public void run() {
                // With three texts the index goes 0, 1, 2, 0.
                mCurrentIndex++;
                if (mCurrentIndex >= mSizeCount) {
                    mCurrentIndex = 0;
                }
                String content = mTexts.get(mCurrentIndex);
                if (content.contains("$")) {
                    int pos1 = StringUtility.getPosition(content, '$', 1);
                    int pos2 = StringUtility.getPosition(content, '$', 2);
                    content = content.replace("$", "");

                    SpannableStringBuilder s;
                    if (pos2 == 0) {
                        s = StringUtility.changestrpartcolor(content, pos1 - 1, content.length(), Color.RED);
                    } else {
                        s = StringUtility.changestrpartcolor(content, pos1 - 1, pos2 - 2, Color.RED);
                    }
                    setText(s);
                } else {
                    setText(content);
                }
                mChangeListener.DiyTextView((TextView) getCurrentView(), mCurrentIndex);
                // Reposting keeps the loop going until removeCallbacks is called.
                mHandler.postDelayed(this, mInterval);
            }
        };
        // The first switch comes one interval later, because the starting text is already shown.
        mHandler.postDelayed(mTicker, mInterval);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTicker != null) {
            // Removing before posting means a reattach restarts the ticker with one full interval
            // instead of queuing a second copy.
            mHandler.removeCallbacks(mTicker);
            mHandler.postDelayed(mTicker, mInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mTicker != null)
            mHandler.removeCallbacks(mTicker);
        super.onDetachedFromWindow();
    }

    /**
     * 动态更新数据
     *
     * @param dataList
     */
    public void setmTexts(List<String> dataList){
        // The list is held by reference, and nothing is redrawn here. New texts appear at the next
        // tick, which wraps to 0 if the old index is beyond the new size.
        this.mTexts=dataList;
        this.mSizeCount=dataList.size();
    }
}
