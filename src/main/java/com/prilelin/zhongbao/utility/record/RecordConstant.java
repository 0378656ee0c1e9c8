/*
 * Holds the recording settings in one lazily created shared instance with read-only getters, plus
 * static integer codes. Capture is set to mono 16-bit PCM at 44100 Hz. The sample rate also serves
 * as the number of samples per second, from which the waveform step is derived.
 */
package com.prilelin.zhongbao.utility.record;

import android.media.AudioFormat;

public class RecordConstant {
    /**
     * Five consecutive public codes; nothing in this class reads them, and they are used only
     * where other code compares against them.
     */
    public static final int RecordTimeChanged = 10000011;
    public static final int Record_EnterPlayBackMode=10000012;
    public static final int Record_EnterPauseMode=10000013;
    public static final int ResetRecord=10000014;
    public static final int CutRecord=10000015;


    public int getAUDIO_CHANNEL() {
        return AUDIO_CHANNEL;
    }

    public int getAUDIO_ENCODING() {
        return AUDIO_ENCODING;
    }

    public int getAUDIO_SOURCE() {
        return AUDIO_SOURCE;
    }

    private int AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_MONO;

    // 音频编码
    private int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    private int AUDIO_SOURCE = 1;


    // 采样频率
    private int  AUDIO_FREQUENCY = 44100;

    /**
     * 静音分贝值
     */
    private  int AUDIO_LOWVOICE = 30;


    public int getAUDIO_LOWVOICE() {
        return AUDIO_LOWVOICE;
    }

    /**
     * Splits one second of samples into 15 steps: 44100 / 15 = 2940 samples per step.
     */
    public int getrecordwavestep(){
        return getrecordsecondstep()/15;
    }
    public int getAUDIO_MOVE_STEP() {
        return AUDIO_MOVE_STEP;
    }

    private  int AUDIO_MOVE_STEP = 2;


    private RecordConstant() {

    }

    private static RecordConstant instance;

    /**
     * Creates the instance on first call and returns that same object on every later call.
     */
    public static RecordConstant getInstance() {
        if (instance == null) {
            instance = new RecordConstant();
        }
        return instance;
    }

    //每秒的采样数
    public  int getrecordsecondstep() {
        return getAUDIO_FREQUENCY();
    }

    public  int getAUDIO_FREQUENCY() {
        return AUDIO_FREQUENCY;
    }
}
