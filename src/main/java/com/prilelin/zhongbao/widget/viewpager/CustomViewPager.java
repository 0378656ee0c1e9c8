/*
 * A ViewPager whose swiping is controlled by a flag that is off by default. When the height is not
 * exact, the pager also sizes its height to the page at the current item index.
 */
package com.prilelin.zhongbao.widget.viewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

// 禁止滑屏和允许滑屏
public class CustomViewPager extends ViewPager {
    /**
     * False by default, so swipe gestures are ignored until setScrollable(true).
     */
    private boolean slide = false;//禁止滑屏和允许滑屏

    public void setScrollable(boolean bl) {
        this.slide = bl;
    }

    public CustomViewPager(Context context) {
        super(context);
    }
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        // When slide is false the short-circuit means super never sees the event, so the pager
        // neither intercepts nor drags, while child views still receive touches.
        return slide && super.onInterceptTouchEvent(arg0);
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        return slide && super.onTouchEvent(arg0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        View tab = getChildAt(this.getCurrentItem());
        if (tab != null) {
            // The page is measured with the pager's own specs so that its measured height can be
            // read below.
            tab.measure(widthMeasureSpec, heightMeasureSpec);
        }
        heightMeasureSpec = measureHeight(heightMeasureSpec, tab);

        setMeasuredDimension(getMeasuredWidth(), heightMeasureSpec);
    }

    /**
     * For example, EXACTLY 500 gives 500, AT_MOST 800 with a 1200 page gives 800, and UNSPECIFIED
     * gives the page height. A missing page gives 0.
     */
    private int measureHeight(int heightMeasureSpec, View tab) {
        int result = 0;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (heightMode == MeasureSpec.EXACTLY) {
            result = heightSize;
        } else {
            int tabHeight = 0;
            if (tab != null) {
                tabHeight = tab.getMeasuredHeight();
            }
            result = tabHeight;

            if (heightMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, heightSize);
            }
        }
        return result;
    }


}
