package com.prilelin.zhongbao.player;

import android.media.MediaPlayer;

/**
 * Callbacks forwarding player progress, completion, error, buffering and seek events to the UI.
 */
public interface MediaPlayInfoListener {
    /**
     * 播放进度变化
     * @param index
     */
    void onSeekBarProgress(int index);

    /**
     * 播放完成
     * @param mp
     */
    void onCompletion(MediaPlayer mp);

    /**
     * 加载错误
     * @param mp
     * @param what
     * @param extra
     */
    void onError(MediaPlayer mp, int what, int extra);

    /**
     * 第二进度条变化
     * @param mp
     * @param percent
     */
    void onBufferingUpdate(MediaPlayer mp, int percent);

    /**
     * 拖拽完成
     * @param mp
     */
    void onSeekComplete(MediaPlayer mp);



}
