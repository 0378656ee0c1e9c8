/*
 * Reports recording changes: elapsed record time as an int, and status changes as
 * RecordView.VoiceRecordActionEnum values.
 */
package com.prilelin.zhongbao.interfaces;

import com.prilelin.zhongbao.widget.record.RecordView;

/**
 * 录音时间改变回调接口类
 */
public interface RecordTimeCallback {
    void onrecordtimechange(int recordtime);
    void onrecordstatuschange(RecordView.VoiceRecordActionEnum voiceRecordActionEnum);
}
