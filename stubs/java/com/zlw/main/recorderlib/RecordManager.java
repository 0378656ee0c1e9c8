// Stand-in replacement for ZlwAudioRecorder's RecordManager (com.zlw.main.recorderlib), which no
// registry serves. Written from the app's calls: getInstance, init, changeFormat,
// changeRecordConfig, getRecordConfig, changeRecordDir, the state / sound size / result / FFT
// listeners, start(fileName), pause and stop.
package com.zlw.main.recorderlib;

import android.app.Application;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Records the microphone with AudioRecord on a background thread into recordDir + fileName + the
 * format's extension (see RecordConfig.RecordFormat). Listeners are told on the main thread: each
 * state change, the loudness and spectrum of each block read, and the finished file.
 * <p>
 * start works from IDLE (or STOP, while the last file is being written); pause holds the
 * recording; stop (from RECORDING or PAUSE) ends it and writes the file: STOP, then the result,
 * FINISH and IDLE.
 */
public class RecordManager {

    private static final String TAG = "RecordManager";
    private static final int FFT_MAX_SIZE = 1024;

    private static volatile RecordManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Runs the recordings and the file writing one after the other. */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private Application application;
    private boolean showLog;
    private RecordConfig recordConfig = new RecordConfig();

    private volatile RecordHelper.RecordState state = RecordHelper.RecordState.IDLE;
    /** The recording now running or held, or the last one. */
    private volatile Session session;

    private RecordStateListener recordStateListener;
    private RecordSoundSizeListener recordSoundSizeListener;
    private RecordResultListener recordResultListener;
    private RecordFftDataListener recordFftDataListener;

    private RecordManager() {
    }

    public static RecordManager getInstance() {
        if (instance == null) {
            synchronized (RecordManager.class) {
                if (instance == null) {
                    instance = new RecordManager();
                }
            }
        }
        return instance;
    }

    /** Keeps the application; showLog turns the recorder's log lines on. */
    public void init(Application application, boolean showLog) {
        this.application = application;
        this.showLog = showLog;
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        recordConfig.setFormat(format);
    }

    public void changeRecordConfig(RecordConfig recordConfig) {
        this.recordConfig = recordConfig;
    }

    public RecordConfig getRecordConfig() {
        return recordConfig;
    }

    /** The directory new recordings go to. */
    public void changeRecordDir(String recordDir) {
        recordConfig.setRecordDir(recordDir);
    }

    public void setRecordStateListener(RecordStateListener listener) {
        this.recordStateListener = listener;
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        this.recordSoundSizeListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        this.recordResultListener = listener;
    }

    public void setRecordFftDataListener(RecordFftDataListener listener) {
        this.recordFftDataListener = listener;
    }

    /** Starts recording into recordDir + fileName + the format's extension, replacing that file. */
    public synchronized void start(String fileName) {
        if (state != RecordHelper.RecordState.IDLE && state != RecordHelper.RecordState.STOP) {
            log("start refused in state " + state);
            notifyError("状态异常当前状态：" + state.name());
            return;
        }
        final Session current = new Session(recordConfig, fileName);
        session = current;
        setState(RecordHelper.RecordState.RECORDING);
        // The recording runs on this object's single worker thread. The library instead starts it
        // through its own recording service.
        worker.execute(new Runnable() {
            @Override
            public void run() {
                record(current);
            }
        });
    }

    /** Holds the recording; only stop goes on from here. */
    public synchronized void pause() {
        if (state != RecordHelper.RecordState.RECORDING) {
            log("pause ignored in state " + state);
            return;
        }
        setState(RecordHelper.RecordState.PAUSE);
    }

    /** Ends the recording and writes its file. */
    public synchronized void stop() {
        if (state != RecordHelper.RecordState.RECORDING && state != RecordHelper.RecordState.PAUSE) {
            log("stop ignored in state " + state);
            return;
        }
        final Session current = session;
        setState(RecordHelper.RecordState.STOP);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                finish(current);
            }
        });
    }

    /** Reads the microphone into the session's sample file while the state is RECORDING. */
    private void record(Session current) {
        AudioRecord audioRecord = null;
        OutputStream out = null;
        try {
            File dir = current.resultFile.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            out = new BufferedOutputStream(new FileOutputStream(current.pcmFile));
            int bufferSize = AudioRecord.getMinBufferSize(current.sampleRate, current.channelConfig,
                    current.encodingConfig);
            if (bufferSize <= 0) {
                throw new IOException("unsupported recording settings");
            }
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, current.sampleRate,
                    current.channelConfig, current.encodingConfig, bufferSize);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IOException("cannot open the microphone");
            }
            audioRecord.startRecording();
            log("recording " + current.resultFile);
            byte[] buffer = new byte[bufferSize];
            while (state == RecordHelper.RecordState.RECORDING && session == current) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read < 0) {
                    throw new IOException("AudioRecord.read: " + read);
                }
                if (read > 0) {
                    out.write(buffer, 0, read);
                    reportBlock(toSamples(buffer, read, current.bitsPerSample));
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "recording failed", e);
            synchronized (this) {
                if (session == current) {
                    setState(RecordHelper.RecordState.IDLE);
                }
            }
            notifyError("录音失败：" + e.getMessage());
        } finally {
            if (audioRecord != null) {
                try {
                    audioRecord.stop();
                } catch (IllegalStateException ignored) {
                    // never started
                }
                audioRecord.release();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e(TAG, "closing " + current.pcmFile, e);
                }
            }
        }
    }

    /** Turns the session's samples into the result file, then reports it. */
    private void finish(Session current) {
        try {
            if (current.resultFile.exists() && !current.resultFile.delete()) {
                throw new IOException("cannot replace " + current.resultFile);
            }
            if (current.format == RecordConfig.RecordFormat.PCM) {
                if (!current.pcmFile.renameTo(current.resultFile)) {
                    throw new IOException("cannot write " + current.resultFile);
                }
            } else {
                // Every format other than PCM is written here as a WAV file, with a 44-byte header
                // over the raw samples. The library itself encodes its MP3 format with LAME, so an
                // MP3 setting gives a WAV body in this stub.
                writeWav(current);
                current.pcmFile.delete();
            }
        } catch (IOException e) {
            Log.e(TAG, "writing the recording failed", e);
            synchronized (this) {
                if (session == current) {
                    setState(RecordHelper.RecordState.IDLE);
                }
            }
            notifyError("录音文件保存失败：" + e.getMessage());
            return;
        }
        log("recorded " + current.resultFile);
        final File result = current.resultFile;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (recordResultListener != null) {
                    recordResultListener.onResult(result);
                }
            }
        });
        synchronized (this) {
            if (session == current && state == RecordHelper.RecordState.STOP) {
                setState(RecordHelper.RecordState.FINISH);
                setState(RecordHelper.RecordState.IDLE);
            }
        }
    }

    /** Writes a 44-byte RIFF/WAVE header for the session's settings, then its samples. */
    private static void writeWav(Session current) throws IOException {
        long dataLength = current.pcmFile.length();
        int byteRate = current.sampleRate * current.channelCount * current.bitsPerSample / 8;
        int blockAlign = current.channelCount * current.bitsPerSample / 8;
        byte[] header = new byte[44];
        putAscii(header, 0, "RIFF");
        putInt(header, 4, (int) (dataLength + 36));
        putAscii(header, 8, "WAVE");
        putAscii(header, 12, "fmt ");
        putInt(header, 16, 16);
        putShort(header, 20, 1);
        putShort(header, 22, current.channelCount);
        putInt(header, 24, current.sampleRate);
        putInt(header, 28, byteRate);
        putShort(header, 32, blockAlign);
        putShort(header, 34, current.bitsPerSample);
        putAscii(header, 36, "data");
        putInt(header, 40, (int) dataLength);

        OutputStream out = new BufferedOutputStream(new FileOutputStream(current.resultFile));
        try {
            out.write(header);
            InputStream in = new FileInputStream(current.pcmFile);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
            }
        } finally {
            out.close();
        }
    }

    private static void putAscii(byte[] target, int offset, String text) {
        for (int i = 0; i < text.length(); i++) {
            target[offset + i] = (byte) text.charAt(i);
        }
    }

    private static void putInt(byte[] target, int offset, int value) {
        target[offset] = (byte) value;
        target[offset + 1] = (byte) (value >> 8);
        target[offset + 2] = (byte) (value >> 16);
        target[offset + 3] = (byte) (value >> 24);
    }

    private static void putShort(byte[] target, int offset, int value) {
        target[offset] = (byte) value;
        target[offset + 1] = (byte) (value >> 8);
    }

    /** The block's samples on a 16-bit scale (8-bit samples are unsigned and scaled up). */
    private static int[] toSamples(byte[] data, int length, int bitsPerSample) {
        if (bitsPerSample == 8) {
            int[] samples = new int[length];
            for (int i = 0; i < length; i++) {
                samples[i] = ((data[i] & 0xff) - 128) << 8;
            }
            return samples;
        }
        int[] samples = new int[length / 2];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
        }
        return samples;
    }

    /** Reports the block's loudness and spectrum to their listeners, if set. */
    private void reportBlock(int[] samples) {
        if (samples.length == 0) {
            return;
        }
        if (recordSoundSizeListener != null) {
            final int soundSize = soundSize(samples);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (recordSoundSizeListener != null) {
                        recordSoundSizeListener.onSoundSize(soundSize);
                    }
                }
            });
        }
        if (recordFftDataListener != null) {
            final byte[] fft = fft(samples);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (recordFftDataListener != null) {
                        recordFftDataListener.onFftData(fft);
                    }
                }
            });
        }
    }

    /** The block's loudness in dB: 10 log10 of its mean square, 0 for silence. */
    private static int soundSize(int[] samples) {
        double sum = 0;
        for (int sample : samples) {
            sum += (double) sample * sample;
        }
        double mean = sum / samples.length;
        return mean <= 1 ? 0 : (int) (10 * Math.log10(mean));
    }

    /**
     * The spectrum of the block's first 2^n samples (up to 1024): for each of the n/2 bands, the
     * band's amplitude in dB, from 0 to 127.
     */
    private static byte[] fft(int[] samples) {
        int n = 1;
        while (n * 2 <= samples.length && n * 2 <= FFT_MAX_SIZE) {
            n *= 2;
        }
        double[] re = new double[n];
        double[] im = new double[n];
        for (int i = 0; i < n; i++) {
            re[i] = samples[i];
        }
        // Bit-reversal permutation, then iterative radix-2 butterflies.
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) {
                j ^= bit;
            }
            j ^= bit;
            if (i < j) {
                double t = re[i];
                re[i] = re[j];
                re[j] = t;
            }
        }
        for (int len = 2; len <= n; len <<= 1) {
            double angle = -2 * Math.PI / len;
            for (int i = 0; i < n; i += len) {
                for (int k = 0; k < len / 2; k++) {
                    double wr = Math.cos(angle * k);
                    double wi = Math.sin(angle * k);
                    int a = i + k;
                    int b = a + len / 2;
                    double xr = re[b] * wr - im[b] * wi;
                    double xi = re[b] * wi + im[b] * wr;
                    re[b] = re[a] - xr;
                    im[b] = im[a] - xi;
                    re[a] += xr;
                    im[a] += xi;
                }
            }
        }
        byte[] bands = new byte[Math.max(1, n / 2)];
        for (int k = 0; k < bands.length; k++) {
            double amplitude = Math.sqrt(re[k] * re[k] + im[k] * im[k]) * 2 / n;
            double db = amplitude <= 1 ? 0 : 20 * Math.log10(amplitude);
            bands[k] = (byte) Math.min(127, (int) db);
        }
        return bands;
    }

    private void setState(final RecordHelper.RecordState newState) {
        state = newState;
        log("state " + newState);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (recordStateListener != null) {
                    recordStateListener.onStateChange(newState);
                }
            }
        });
    }

    private void notifyError(final String error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (recordStateListener != null) {
                    recordStateListener.onError(error);
                }
            }
        });
    }

    private void log(String message) {
        if (showLog) {
            Log.d(TAG, message);
        }
    }

    /** One recording: its files and the settings it started with. */
    private static final class Session {
        final RecordConfig.RecordFormat format;
        final int sampleRate;
        final int channelConfig;
        final int encodingConfig;
        final int channelCount;
        final int bitsPerSample;
        final File resultFile;
        final File pcmFile;

        Session(RecordConfig config, String fileName) {
            format = config.getFormat();
            sampleRate = config.getSampleRate();
            channelConfig = config.getChannelConfig();
            encodingConfig = config.getEncodingConfig();
            channelCount = config.getChannelCount();
            bitsPerSample = config.getBitsPerSample();
            resultFile = new File(config.getRecordDir(), fileName + format.getExtension());
            pcmFile = new File(config.getRecordDir(), fileName + format.getExtension() + ".pcm.tmp");
        }
    }
}
