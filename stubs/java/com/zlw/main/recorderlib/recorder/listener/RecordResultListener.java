// Stand-in replacement for ZlwAudioRecorder's RecordResultListener (com.zlw.main.recorderlib.recorder.listener),
// which no registry serves. Written from the app's calls.
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

/**
 * Told of the finished recording's file.
 */
public interface RecordResultListener {
    void onResult(File result);
}
