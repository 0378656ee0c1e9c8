// Stand-in replacement for ZlwAudioRecorder's RecordFftDataListener (com.zlw.main.recorderlib.recorder.listener),
// which no registry serves. Written from the app's calls.
package com.zlw.main.recorderlib.recorder.listener;

/**
 * Told of the spectrum of each block of recorded samples: one byte per frequency band, the band's
 * level in dB (0 to 127).
 */
public interface RecordFftDataListener {
    void onFftData(byte[] data);
}
