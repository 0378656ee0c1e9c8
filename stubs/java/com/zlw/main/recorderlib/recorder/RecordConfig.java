// Stand-in replacement for ZlwAudioRecorder's RecordConfig (com.zlw.main.recorderlib.recorder), which
// no registry serves. Written from the app's calls: RecordFormat, setSampleRate, setEncodingConfig,
// plus the format and directory RecordManager's changeFormat / changeRecordDir set.
package com.zlw.main.recorderlib.recorder;

import android.media.AudioFormat;

/**
 * The recording settings: file format, sample rate, channels, sample encoding and the directory
 * files go to.
 */
public class RecordConfig {

    private RecordFormat format = RecordFormat.WAV;
    private int sampleRate = 16000;
    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private int encodingConfig = AudioFormat.ENCODING_PCM_16BIT;
    private String recordDir = "";

    public RecordFormat getFormat() {
        return format;
    }

    public RecordConfig setFormat(RecordFormat format) {
        this.format = format;
        return this;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public RecordConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    /** An AudioFormat.CHANNEL_IN_* value. */
    public int getChannelConfig() {
        return channelConfig;
    }

    /** An AudioFormat.ENCODING_PCM_* value: 8 or 16 bit. */
    public int getEncodingConfig() {
        return encodingConfig;
    }

    public RecordConfig setEncodingConfig(int encodingConfig) {
        this.encodingConfig = encodingConfig;
        return this;
    }

    public String getRecordDir() {
        return recordDir;
    }

    public RecordConfig setRecordDir(String recordDir) {
        this.recordDir = recordDir;
        return this;
    }

    public int getChannelCount() {
        return channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
    }

    public int getBitsPerSample() {
        return encodingConfig == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
    }

    /**
     * The file formats, by extension. PCM writes the raw samples; WAV writes them after a RIFF
     * header. No MP3 encoder is available to this stand-in, so MP3 writes the same content as WAV
     * under the .mp3 name (players read the content, not the name).
     */
    public enum RecordFormat {
        MP3(".mp3"),
        WAV(".wav"),
        PCM(".pcm");

        private final String extension;

        RecordFormat(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }
    }
}
