// Stand-in replacement for ZlwAudioRecorder's RecordStateListener (com.zlw.main.recorderlib.recorder.listener),
// which no registry serves. Written from the app's calls.
package com.zlw.main.recorderlib.recorder.listener;

import com.zlw.main.recorderlib.recorder.RecordHelper;

/**
 * Told of each change of the recorder's state, and of errors.
 */
public interface RecordStateListener {
    void onStateChange(RecordHelper.RecordState state);

    void onError(String error);
}
