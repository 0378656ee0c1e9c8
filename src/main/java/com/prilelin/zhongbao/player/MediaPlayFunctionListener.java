/*
 * Callback contract with five argument-free playback commands: prepare, start, pause, reset and
 * stop.
 */
package com.prilelin.zhongbao.player;

public interface MediaPlayFunctionListener {

    /**
     * 准备播放
     */
    void prepared();
    /**
     * 开始播放
     */
    void start();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 重置
     */
    void reset();

    /**
     * 停止播放
     */
    void stop();

}
