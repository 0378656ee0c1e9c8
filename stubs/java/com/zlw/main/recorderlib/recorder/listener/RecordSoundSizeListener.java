// Stand-in replacement for ZlwAudioRecorder's RecordSoundSizeListener (com.zlw.main.recorderlib.recorder.listener),
// which no registry serves. Written from the app's calls.
package com.zlw.main.recorderlib.recorder.listener;

/**
 * Told of the loudness, in dB, of each block of recorded samples.
 */
public interface RecordSoundSizeListener {
    void onSoundSize(int soundSize);
}
