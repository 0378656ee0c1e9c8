package com.prilelin.zhongbao.widget.textview;

import android.widget.TextView;

/**
 * @Description:改变监听器
 */
public interface OnAdChangeListener {
    /**
     * 改变TextView样式
     *
     * @param tv 对象
     * @param position 位置
     */
    void DiyTextView(TextView tv, int position);
}
