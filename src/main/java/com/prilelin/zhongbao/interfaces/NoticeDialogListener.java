/*
 * Callbacks for the two outcomes of a notice dialog, success and cancel.
 */
package com.prilelin.zhongbao.interfaces;

/**
 * 提示弹窗回调接口类
 */
public interface NoticeDialogListener {
    void onSuccess();
    void onCancel();
}
