/*
 * Captures microphone audio into an in-memory list of 16-bit samples and keeps a waveform view and
 * an elapsed-time callback in step with it. startrecord(false) creates the AudioRecord and read
 * buffer, then runs an RxJava loop whose map step reads blocks and appends samples. At fixed
 * sample counts the loop posts a Runnable that reports seconds and redraws the WaveSurfaceView.
 * stop halts capture and startrecord(true) resumes with the same recorder. replace, cutdata and
 * reset rewrite the sample list, and the WAV file is built lazily and cached until the samples
 * change.
 */
package com.prilelin.zhongbao.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioDeviceInfo;
import android.media.AudioRecord;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.prilelin.zhongbao.bean.DubDeviceInfo;
import com.prilelin.zhongbao.interfaces.RecordTimeCallback;
import com.prilelin.zhongbao.utility.record.RecordConstant;
import com.prilelin.zhongbao.utility.record.RecordUtility;
import com.prilelin.zhongbao.widget.record.RecordView;
import com.prilelin.zhongbao.widget.record.WaveSurfaceView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscription;

public class RecordingPresenter {

    private Context context;

    public WaveSurfaceView waveSfv;
    private RecordView recordview;
    private RecordTimeCallback recordtimecallback;

    /**
     * Vertical midpoint of the wave view, recomputed from its height on every startrecord.
     */
    public int baseLine = 0;
    /**
     * Minimum size from AudioRecord.getMinBufferSize for the configured rate, channel and
     * encoding; used both as the recorder's buffer size and as the length of each read.
     */
    public int recBufSize;
    public AudioRecord audioRecord;
    private Paint circlePaint, mPaint, paintLine, center;
    private int circleColor = Color.parseColor("#f86f12");

    /**
     * Set true by startrecord and false by reset and by stop types 0 and 2; the read loop does not
     * check it and gates on recordview.currentrecordaction instead.
     */
    public boolean isRecording = false;
    public int Type = 0;
    public short[] buffer;

    private int readsize;
    //录音数据
    private ArrayList<Short> originalvoicedata = new ArrayList<>();
    /**
     * Every path that changes the samples (the posted runnable, replace, cutdata, reset) sets this
     * back to null so getVoicewavfile rebuilds it.
     */
    private File voicewavfile = null;
    private DubDeviceInfo deviceinfo = null;
    private int TIME = 1000;

    //用Handler来更新UI
    Handler handler = new Handler();
    /**
     * Whole seconds recorded, as sample count divided by getrecordsecondstep with integer
     * division.
     */
    private Integer timesecond = 0;
    /**
     * Posted by the read loop through the no-argument Handler, which binds to the constructing
     * thread's Looper, so build the presenter on a Looper thread such as the main thread. It skips
     * updates while the record view is ready; otherwise it drops the cached WAV, reports
     * timesecond and redraws.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (recordview.currentrecordaction == RecordView.VoiceRecordActionEnum.ready) {
                    return;
                }
                voicewavfile = null;

                recordtimecallback.onrecordtimechange(timesecond);
                waveSfv.updaterecorddata(originalvoicedata);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    };

    public RecordingPresenter(Context context, RecordView recordview, WaveSurfaceView waveSfv, RecordTimeCallback recordtimecallback) {
        this.context = context;
        this.disposable = new CompositeDisposable();
        this.waveSfv = waveSfv;
        this.recordview = recordview;

        // The wrapper captures the parameter, not the field, so events the wave view raises even
        // during inithandler reach the caller's callback.
        this.waveSfv.inithandler(recordview, new RecordTimeCallback() {
            @Override
            public void onrecordtimechange(int currenttime) {
                recordtimecallback.onrecordtimechange(currenttime);
            }

            @Override
            public void onrecordstatuschange(RecordView.VoiceRecordActionEnum voiceRecordActionEnum) {
                recordtimecallback.onrecordstatuschange(voiceRecordActionEnum);
            }
        });

        this.recordtimecallback = recordtimecallback;
    }


    public DubDeviceInfo getdeviceinfo(){
        return deviceinfo;
    }

    /**
     * Holds the active read loop; startrecord clears it first so a resume never leaves two loops
     * reading one recorder.
     */
    public CompositeDisposable disposable;
    /**
     * Without RECORD_AUDIO permission it shows a toast and returns, leaving audioRecord as it was
     * (null on first use). The new recorder is built before the old one is released.
     */
    private void createAudio() {
        recBufSize = AudioRecord.getMinBufferSize(RecordConstant.getInstance().getAUDIO_FREQUENCY(),
                RecordConstant.getInstance().getAUDIO_CHANNEL(),
                RecordConstant.getInstance().getAUDIO_ENCODING());

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context,"没有录音权限",Toast.LENGTH_LONG).show();
            return;
        }

        @SuppressLint("MissingPermission") AudioRecord tempaudioRecord = new AudioRecord(RecordConstant.getInstance().getAUDIO_SOURCE(),
                RecordConstant.getInstance().getAUDIO_FREQUENCY(),
                RecordConstant.getInstance().getAUDIO_CHANNEL(),
                RecordConstant.getInstance().getAUDIO_ENCODING(),
                recBufSize);

        if (audioRecord != null) {
            audioRecord.release();
        }
        audioRecord = tempaudioRecord;
    }

    public void init() {

        circlePaint = new Paint();
        circlePaint.setStrokeWidth(4);
        circlePaint.setColor(circleColor);

        center = new Paint();
        center.setColor(Color.parseColor("#ececec"));
        center.setStrokeWidth(1);
        center.setAntiAlias(true);
        center.setFilterBitmap(true);
        center.setStyle(Paint.Style.FILL);

        paintLine = new Paint();
        paintLine.setColor(Color.rgb(169, 169, 169));

        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#f86f12"));
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Stops the recorder if present and clears samples, time, cached file and wave view, reporting
     * zero seconds; the subscription in disposable is left as is.
     */
    public void reset(){
        isRecording = false;
        if( audioRecord != null ){
           audioRecord.stop();
        }
        timesecond = 0;
        originalvoicedata = new ArrayList<Short>();
        voicewavfile = null;
        recordtimecallback.onrecordtimechange(timesecond);

        if( waveSfv != null)
        {
            waveSfv.reset();
        }
    }

    /***
     * 选中区域替换
     */
    public void replace() {
        synchronized (originalvoicedata) {
            // Keeps only samples before the wave view's current time, rounded up to a sample
            // index: currenttime 2.5 with a step of 1000 gives replace_endtime 2500, so indices 0
            // to 2499 survive.
            int replace_endtime = (int) Math.ceil(waveSfv.currenttime * 1.0 * RecordConstant.getInstance().getrecordsecondstep());
            ArrayList<Short> newdata = new ArrayList<>();

            for (int i = 0; i < originalvoicedata.size(); i++) {
                if (i < replace_endtime) {
                    newdata.add(originalvoicedata.get(i));
                } else {
                    break;
                }
            }

            originalvoicedata = newdata;
        }
        voicewavfile = null;
        // Integer division drops the partial second: 2500 samples at a step of 1000 report 2
        // seconds.
        timesecond = originalvoicedata.size() / RecordConstant.getInstance().getrecordsecondstep();

        recordtimecallback.onrecordtimechange(timesecond);
        waveSfv.updaterecorddata(originalvoicedata);
    }

    /***
     * 剪切其中一段区域数据
     */
    public void cutdata() {
        synchronized (originalvoicedata) {

            // A bound of -1 or any other negative value aborts the cut with no callback or redraw.
            if( waveSfv.cut_begintime == -1 || waveSfv.cut_endtime == -1 )
            {
                return;
            }
            if (waveSfv.cut_begintime < 0 || waveSfv.cut_endtime < 0) {
                return;
            }

            //参照点的长度
            int cutbeginpoint = (int) Math.ceil(waveSfv.cut_begintime * 1.0 * RecordConstant.getInstance().getrecordsecondstep());
            // Both bounds are inclusive: cut times 1 and 2 at a step of 1000 give points 1000 and
            // 2000 and remove 1001 samples. A begin point past the end point removes nothing.
            int cutendpoint = (int) Math.ceil(waveSfv.cut_endtime * 1.0 * RecordConstant.getInstance().getrecordsecondstep() );

            ArrayList<Short> newdata = new ArrayList<>();
            for (int i = 0; i < originalvoicedata.size(); i++) {
                if (i >= cutbeginpoint && i <= cutendpoint) {
                    continue;
                } else {
                    newdata.add(originalvoicedata.get(i));
                }
            }
            originalvoicedata = newdata;
        }
        voicewavfile = null;
        timesecond = originalvoicedata.size() / RecordConstant.getInstance().getrecordsecondstep();

        recordtimecallback.onrecordtimechange(timesecond);
        waveSfv.updaterecorddata(originalvoicedata);
    }

    /**
     * Device info is read before stopping. A built-in or USB mic sets the type, any other routed
     * device keeps only its product name, and any exception leaves the result null.
     */
    public DubDeviceInfo stop(int type) {
        Type = type;
        DubDeviceInfo tmpinfo = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AudioDeviceInfo device = audioRecord.getRoutedDevice();
                if (device != null) {
                    tmpinfo = new DubDeviceInfo();
                    if (device.getType() == AudioDeviceInfo.TYPE_BUILTIN_MIC) {
                        tmpinfo.setDubdevicetype(DubDeviceInfo.DubDeviceTypeEnum.builtinmic);
                    } else if (device.getType() == AudioDeviceInfo.TYPE_USB_DEVICE) {
                        tmpinfo.setDubdevicetype(DubDeviceInfo.DubDeviceTypeEnum.usbmic);
                    }
                    tmpinfo.setDubdevicename(device.getProductName().toString());
                }
            }
        } catch (java.lang.Exception ex) {
        }

        // Only types 0 and 2 stop capture; any other type just records Type while the recorder
        // keeps running.
        switch (type) {
            case 0:
                isRecording = false;
                audioRecord.stop();
                break;
            case 2:
                isRecording = false;
                audioRecord.stop();
                break;
        }

        return tmpinfo;
    }

    /**
     * isresume false creates a new recorder, paints and buffer, while true reuses them, so the
     * first call must pass false. Exceptions during setup are swallowed, and then no loop is
     * subscribed.
     */
    public void startrecord(boolean isresume) {

        try {
            disposable.clear();

            isRecording = true;
            if (isresume == false) {
                createAudio();
                init();
                buffer = new short[recBufSize];
            }
            baseLine = waveSfv.getHeight() / 2;
            audioRecord.startRecording();

            // repeatWhen with a zero delay re-emits the single item endlessly, so map runs once
            // per round. The subscribeOn(Schedulers.io()) nearest the source decides where each
            // emission, and so each blocking read, runs.
            Disposable d = Flowable.just("1")
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Consumer<Subscription>() {
                        @Override
                        public void accept(Subscription subscription) throws Exception {
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .repeatWhen(new Function<Flowable<Object>, Flowable<Object>>() {
                        @Override
                        public Flowable<Object> apply(Flowable<Object> objectFlowable) throws Exception {
                            return objectFlowable.delay(0, TimeUnit.MILLISECONDS);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(String s) throws Exception {

                            try {
                                // Reads up to recBufSize shorts; a zero or negative count skips
                                // the round.
                                readsize = audioRecord.read(buffer, 0, recBufSize);
                                if( readsize <= 0 )
                                {
                                    return "2";
                                }

                                Log.e("readsize","readsize: " + readsize );

                                // Blocks read while the view is not in onrecording are discarded,
                                // so a pause drops audio instead of queuing it.
                                if( recordview.currentrecordaction != RecordView.VoiceRecordActionEnum.onrecording )
                                {
                                    return "2";
                                }
                                if (AudioRecord.ERROR_INVALID_OPERATION != readsize) {
                                    // The list is also the lock shared with replace and cutdata.
                                    synchronized (originalvoicedata)
                                    {
                                        for (int i = 0; i < readsize; i++) {
                                            originalvoicedata.add(buffer[i]);

                                            // With a second step of 1000 and a wave step of 100,
                                            // size 1000 sets timesecond to 1 and posts, size 1100
                                            // only posts a redraw, and size 1050 posts nothing.
                                            if (originalvoicedata.size() % RecordConstant.getInstance().getrecordsecondstep() == 0) {
                                                timesecond = originalvoicedata.size() / RecordConstant.getInstance().getrecordsecondstep();
                                                handler.post(runnable);
                                            } else if (originalvoicedata.size() % RecordConstant.getInstance().getrecordwavestep() == 0) {
                                                handler.post(runnable);
                                            }
                                        }
                                    }
                                }
                            } catch (Throwable ex) {
                                // Any failure becomes a RuntimeException that ends the stream.
                                // repeatWhen does not resubscribe after an error, so capture stops
                                // until startrecord runs again, and onError only logs.
                                throw Exceptions.propagate(new RuntimeException("錄音錯誤1"));
                            }
                            return "2";
                        }

                    }).observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableSubscriber<String>() {
                        @Override
                        public void onNext(String s) {
                        }

                        @Override
                        public void onError(Throwable t) {
                            Log.i("錯誤", t.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });


            disposable.add(d);
        } catch (Exception ex) {
        }
    }

    /**
     * Returns the live list, not a copy. replace, cutdata and reset swap in a new list, so a
     * reference kept from earlier stops tracking the recording.
     */
    public ArrayList<Short> getvoicedata() {
        return originalvoicedata;
    }

    /**
     * Unboxes the current samples into a primitive array for WAV encoding.
     */
    private short[] getvoicedataarray() {
        ArrayList<Short> tmplist = getvoicedata();
        short[] array = new short[tmplist.size()];

        for (int i = 0; i < tmplist.size(); i++) {
            array[i] = tmplist.get(i);
        }
        return array;
    }

    /**
     * Returns the cached file if present. Otherwise it builds one from the samples and caches it
     * only when it is non-null and exists, and returns null in every other case.
     */
    public File getVoicewavfile() {

        if (voicewavfile != null) {
            return voicewavfile;
        } else {
            File wavfile = RecordUtility.getvoicewav(getvoicedataarray());

            if (wavfile != null && wavfile.exists()) {
                voicewavfile = wavfile;
            }
        }
        return voicewavfile;
    }
}
