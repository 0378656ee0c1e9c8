package com.prilelin.zhongbao.player;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Wraps a MediaPlayer for one audio source at a time. setNetPath/setFilePlay choose the source,
 * start prepares it and plays it once prepared. While playing, the info listener gets the position
 * every PROGRESS_INTERVAL ms. When playback ends (or fails) the player is reset, so the position
 * reads 0 again and the function listener's reset() fires.
 */
public class MediaPlayerUtils {
    /**
     * Two position updates per second while playing.
     */
    private static final int PROGRESS_INTERVAL = 500;

    private static final int STATE_IDLE = 0;        // no source, or stopped
    private static final int STATE_INITIALIZED = 1; // source set, not prepared yet
    private static final int STATE_PREPARING = 2;
    private static final int STATE_STARTED = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;   // only until the reset that follows completion

    private MediaPlayer mediaPlayer;
    private int state = STATE_IDLE;
    /**
     * Whether playback should begin once preparing ends; pause/resume during preparation set it.
     */
    private boolean playWhenPrepared = false;

    private MediaPlayFunctionListener functionListener;
    private MediaPlayInfoListener infoListener;

    /**
     * Bound to the main looper, so progress ticks reach the info listener on the main thread
     * whichever thread built this object.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The task posts itself again only while playing. After a pause, stop or end, the
            // chain dies even if a tick was already queued.
            if (mediaPlayer != null && state == STATE_STARTED) {
                if (infoListener != null) {
                    infoListener.onSeekBarProgress(mediaPlayer.getCurrentPosition());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public MediaPlayerUtils() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Prepared counts as paused at position 0. If pause cancelled the auto-play during
                // preparation, the clip stays here until resume plays it.
                state = STATE_PAUSED;
                if (functionListener != null) {
                    functionListener.prepared();
                }
                if (playWhenPrepared) {
                    play();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Set before the callback so isPrepared is still true inside onCompletion, where
                // duration and position can be read. The reset that follows makes them read 0.
                state = STATE_COMPLETED;
                stopProgress();
                if (infoListener != null) {
                    infoListener.onCompletion(mp);
                }
                reset();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stopProgress();
                if (infoListener != null) {
                    infoListener.onError(mp, what, extra);
                }
                // An error also ends in reset(), so the function listener's reset fires and a new
                // source must be set.
                reset();
                // Handled: no completion callback follows.
                return true;
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (infoListener != null) {
                    infoListener.onBufferingUpdate(mp, percent);
                }
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (infoListener != null) {
                    infoListener.onSeekComplete(mp);
                }
            }
        });
    }

    public void setMediaPlayFunctionListener(MediaPlayFunctionListener listener) {
        this.functionListener = listener;
    }

    public void setMediaPlayInfoListener(MediaPlayInfoListener listener) {
        this.infoListener = listener;
    }

    /**
     * Sets a network address as the source, replacing any current one.
     */
    public void setNetPath(String url) {
        setSource(url);
    }

    /**
     * Sets a local file as the source, replacing any current one.
     */
    public void setFilePlay(File file) {
        setSource(file.getAbsolutePath());
    }

    private void setSource(String path) {
        if (mediaPlayer == null) {
            return;
        }
        stopProgress();
        playWhenPrepared = false;
        // MediaPlayer accepts setDataSource only in its idle state, so any earlier source is
        // dropped first.
        mediaPlayer.reset();
        state = STATE_IDLE;
        try {
            mediaPlayer.setDataSource(path);
            state = STATE_INITIALIZED;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the player is reset again and state stays IDLE, so a following start()
            // prepares nothing.
            mediaPlayer.reset();
            if (infoListener != null) {
                infoListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    /**
     * Prepares the source set last and plays it from the beginning once prepared.
     */
    public void start() {
        if (mediaPlayer == null) {
            return;
        }
        // Set in every state. Only INITIALIZED starts preparing; during preparation the flag alone
        // makes playback begin once prepared.
        playWhenPrepared = true;
        if (state == STATE_INITIALIZED) {
            state = STATE_PREPARING;
            mediaPlayer.prepareAsync();
        }
    }

    /**
     * Pauses playback; the position is kept for resume.
     */
    public void pause() {
        if (mediaPlayer == null) {
            return;
        }
        // A preparing player cannot be paused, so only the pending auto-play is cancelled.
        if (state == STATE_PREPARING) {
            playWhenPrepared = false;
        } else if (state == STATE_STARTED) {
            mediaPlayer.pause();
            state = STATE_PAUSED;
            stopProgress();
            if (functionListener != null) {
                functionListener.pause();
            }
        }
    }

    /**
     * Continues a paused playback from its position. Does nothing when nothing was paused (no
     * source, stopped, or already playing).
     */
    public void resume() {
        if (mediaPlayer == null) {
            return;
        }
        if (state == STATE_PREPARING) {
            playWhenPrepared = true;
        } else if (state == STATE_PAUSED) {
            play();
        }
    }

    /**
     * Stops playback and drops the source; a new source must be set before playing again.
     */
    public void stop() {
        if (mediaPlayer == null) {
            return;
        }
        stopProgress();
        playWhenPrepared = false;
        // The stop callback fires only when a source had been set, so repeated stops notify once.
        boolean hadsource = state != STATE_IDLE;
        mediaPlayer.reset();
        state = STATE_IDLE;
        if (hadsource && functionListener != null) {
            functionListener.stop();
        }
    }

    /**
     * Releases the player; the object cannot play afterwards.
     */
    public void destroy() {
        // Pending ticks are removed before release. Afterwards mediaPlayer is null, and every
        // public method except setFilePlay returns early. setFilePlay still dereferences its file.
        stopProgress();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        state = STATE_IDLE;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && state == STATE_STARTED;
    }

    /**
     * Position in ms; 0 when no source is prepared.
     */
    public int getCurrentPosition() {
        // Before preparation ends, and again after the reset that follows completion or an error,
        // the player is not asked.
        if (mediaPlayer == null || !isPrepared()) {
            return 0;
        }
        return mediaPlayer.getCurrentPosition();
    }

    /**
     * Duration in ms; 0 when no source is prepared.
     */
    public int getDuration() {
        if (mediaPlayer == null || !isPrepared()) {
            return 0;
        }
        return mediaPlayer.getDuration();
    }

    /**
     * Moves to the position in ms, kept within the clip.
     */
    public void seekTo(int position) {
        if (mediaPlayer == null || !isPrepared()) {
            return;
        }
        int duration = mediaPlayer.getDuration();
        // Example: duration 120000, position 150000 gives 120000; position -300 gives 0. A
        // duration of 0 or less leaves only the lower bound.
        if (duration > 0 && position > duration) {
            position = duration;
        }
        if (position < 0) {
            position = 0;
        }
        mediaPlayer.seekTo(position);
    }

    private boolean isPrepared() {
        // COMPLETED counts as prepared for the short time before reset() returns to IDLE.
        return state == STATE_STARTED || state == STATE_PAUSED || state == STATE_COMPLETED;
    }

    private void play() {
        mediaPlayer.start();
        state = STATE_STARTED;
        playWhenPrepared = false;
        if (functionListener != null) {
            functionListener.start();
        }
        // Removes any running chain before posting, so calling play twice never runs two tick
        // loops.
        stopProgress();
        handler.post(progressTask);
    }

    /**
     * Puts the player back to no source after completion or an error.
     */
    private void reset() {
        stopProgress();
        playWhenPrepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        state = STATE_IDLE;
        if (functionListener != null) {
            functionListener.reset();
        }
    }

    private void stopProgress() {
        handler.removeCallbacks(progressTask);
    }
}
