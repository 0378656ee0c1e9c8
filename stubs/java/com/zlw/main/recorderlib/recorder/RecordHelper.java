// Stand-in replacement for ZlwAudioRecorder's RecordHelper (com.zlw.main.recorderlib.recorder), which
// no registry serves. Written from the app's calls: only its RecordState enum is used; the
// recording itself is in RecordManager.
package com.zlw.main.recorderlib.recorder;

/**
 * Holds the recorder's states.
 */
public final class RecordHelper {

    private RecordHelper() {
    }

    /**
     * IDLE: nothing recording; RECORDING; PAUSE: held, only stop goes on from here; STOP: stopped,
     * the file being written; FINISH: the file is written (the state goes back to IDLE after).
     */
    public enum RecordState {
        IDLE,
        RECORDING,
        PAUSE,
        STOP,
        FINISH
    }
}
