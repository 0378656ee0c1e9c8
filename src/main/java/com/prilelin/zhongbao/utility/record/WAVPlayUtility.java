/*
 * Plays one WAV file through MediaPlayer and reports progress and completion through a
 * RecordPlayCallback. play builds a player and prepares it asynchronously. Once prepared, the
 * player seeks to the start time and starts, then runnable is scheduled. Every playprogressstep
 * milliseconds runnable reports the position in seconds and reposts itself. stop removes the
 * runnable and releases the player, and it is the only place that clears isplaying and ends the
 * polling.
 */
package com.prilelin.zhongbao.utility.record;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

import com.prilelin.zhongbao.interfaces.RecordPlayCallback;

import java.io.File;
import java.math.BigDecimal;

public class WAVPlayUtility {
    File currentfile = null;
    MediaPlayer mMediaPlayer;
    /**
     * A Handler built this way binds to the Looper of the thread that constructs this object, so
     * callbacks run on that thread and the thread must have a Looper.
     */
    Handler  handler=new Handler();
    private boolean isplaying=false;
    private Integer timesecond=0;
    private Integer playprogressstep = 200;
    private RecordPlayCallback recordplaycallback;

    /**
     * Reports the position only while playing, but always reposts itself, so the polling goes on
     * until stop removes it.
     */
    Runnable runnable =new Runnable() {
        @Override
        public void run() {
            try {
                if (isplaying) {
                    if (recordplaycallback!=null&&mMediaPlayer!=null){
                        // The position arrives in milliseconds; 1234 ms becomes 1.234, which is
                        // rounded half up to two decimals to give 1.23 seconds.
                        int startTime=    mMediaPlayer.getCurrentPosition();
                        double pp=startTime*1.0/1000;
                        BigDecimal second=new BigDecimal(pp).setScale(2,BigDecimal.ROUND_HALF_UP);
                        recordplaycallback.onrecordplayprogress(second.doubleValue());
                    }
                }
                handler.postDelayed(this,playprogressstep);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    };

    public WAVPlayUtility() {
    }

    /**
     * The callback is stored before the null check, so a call with a null file still replaces it.
     */
    public  void  play(File file, final double starttime, RecordPlayCallback recordplaycallback){
        this.recordplaycallback=recordplaycallback;
        if (file==null) {
            return;
        }
        try {
            mMediaPlayer = new MediaPlayer(); // 创建
            mMediaPlayer.setDataSource(file.getPath()); // 设置参数
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            currentfile=file;
            mMediaPlayer
                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Completion leaves isplaying set and the poll scheduled, so position
                            // reports keep coming until stop is called.
                            if(WAVPlayUtility.this.recordplaycallback!=null) {
                                WAVPlayUtility.this.recordplaycallback.onrecordplayfinish();
                            }
                        }
                    });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false makes MediaPlayer also invoke the completion listener after
                    // an error, so onrecordplayfinish fires on errors too.
                    return false;
                }
            });
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (starttime > 0.0) {
                        // Start time is in seconds; 2.5 becomes 2500 ms, with any fraction of a
                        // millisecond truncated.
                        mMediaPlayer.seekTo((int) (starttime * 1000));
                    }
                    mMediaPlayer.start(); // 播放
                    isplaying = true;
                    // Removing any pending run first keeps a repeated prepare from starting a
                    // second polling loop.
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, playprogressstep);
                }
            });
            mMediaPlayer.prepareAsync(); // 异步准备
        } catch (Exception ex) {
        }

    }



    //停止播放
    public void stop() {
        try {
            // The runnable is removed first, so polling stops even when no player exists.
            handler.removeCallbacks(runnable);
            if (mMediaPlayer!=null) {
             // Clearing the flag first makes any run that still fires skip the report.
             isplaying = false;
             mMediaPlayer.stop(); // 停止并后，不再播放
             mMediaPlayer.reset();
             mMediaPlayer.release();
             // Nulling the field makes runnable and later stop calls skip the released player.
             mMediaPlayer=null;
            }
        } catch (Exception ex) {
        }
    }


}
