/*
 * A GridView that ignores the height limit its parent gives and measures itself tall enough to
 * show every item, so it never needs to scroll. isonmeasure is set to true when measuring starts
 * and back to false on the next layout pass.
 */
package com.prilelin.zhongbao.widget.noscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.GridView;

/**
 * Description:不滚动的gridview
 */
public class NoScrollGridView extends GridView {

    public Boolean isonmeasure=false;

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //用AT_MOST和极大的高度重新计算，使gridview按全部内容展开高度
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting MAX_VALUE right by two keeps the size inside the bits a MeasureSpec can hold,
        // and AT_MOST with that huge bound lets the grid report its full content height.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        isonmeasure=true;
        Log.e("measure", "正在measure");
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        isonmeasure=false;
        super.onLayout(changed, left, top, right, bottom);
    }

//    上述再Measure后，将heightSpec作为参数继续调用父类方法，走自身measure流程
}
