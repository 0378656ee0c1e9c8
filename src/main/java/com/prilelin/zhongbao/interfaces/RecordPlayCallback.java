/*
 * Callbacks for playing a recording: progress as a double, then a finish signal.
 */
package com.prilelin.zhongbao.interfaces;

public interface RecordPlayCallback {
    public void onrecordplayprogress(double progress);

    public void onrecordplayfinish();
}
