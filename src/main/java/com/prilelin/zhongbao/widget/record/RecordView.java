/*
 * Hosts a dubbing recorder: it inflates a waveform, a timer and two button bars, and drives a
 * RecordingPresenter through a state held in currentrecordaction (ready, onrecording, pause,
 * playback, cut). Each click changes that state, calls updateui to show or hide panels, and then
 * tells the presenter or the WAV preview player what to do. Elapsed time from the presenter is
 * posted to a Handler, which also handles ResetRecord and CutRecord messages; the confirmation
 * popups are given that Handler. Recording never starts directly: the record button asks the host
 * callback for permission, and the host must then call canrecord.
 */
package com.prilelin.zhongbao.widget.record;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.bean.DubDeviceInfo;
import com.prilelin.zhongbao.interfaces.RecordDataCallback;
import com.prilelin.zhongbao.interfaces.RecordPlayCallback;
import com.prilelin.zhongbao.interfaces.RecordTimeCallback;
import com.prilelin.zhongbao.popup.RecordCutPopUp;
import com.prilelin.zhongbao.popup.RecordResetPopUp;
import com.prilelin.zhongbao.presenter.RecordingPresenter;
import com.prilelin.zhongbao.utility.record.RecordConstant;
import com.prilelin.zhongbao.utility.record.RecordUtility;
import com.prilelin.zhongbao.utility.record.WAVPlayUtility;

import java.io.File;

public class RecordView extends LinearLayout {

    //==================基本
    private Context ctx;

    //===================状态
    public enum VoiceRecordActionEnum {ready, onrecording, pause, playback, cut}

    //===================播放工具
    private WAVPlayUtility wavplayutility = null;
    //===================录音控制
    public RecordingPresenter presenter;
    //===================录音进度
    private int recordtime = 0;
    //================控件对象
    private WaveSurfaceView waveview;
    /**
     * Lower control bar: center records, left re-records, right finishes; upper tool bar: left
     * leaves cut mode, center plays or stops, centerleft and centerright jump to the start or end,
     * right enters or confirms cut. updateui sets which of these are shown for each state.
     */
    private LinearLayout ll_voicecontrol_center, ll_voicecontrol_left, ll_voicecontrol_right,
            ll_voicetool_center, ll_voicetool_left, ll_voicetool_right, ll_voicetool_centerleft, ll_voicetool_centerright;
    private ImageView btn_voicecontrol_center, btn_voicecontrol_left, btn_voicecontrol_right,
            btn_voicetool_center, btn_voicetool_right, btn_voicetool_centerleft, btn_voicetool_centerright;
    private TextView tv_voicecontrol_center, tv_voicecontrol_left, tv_voicecontrol_right,
            tv_voicetool_left, tv_voicetool_right, timetext;
    //===================回调
    private RecordDataCallback datacallback;
    //===================状态
    public VoiceRecordActionEnum currentrecordaction = VoiceRecordActionEnum.ready;
    /**
     * Playback progress forces the playback state and UI on every tick unless cut mode is active,
     * so any other state set during playback is overwritten at the next progress report.
     */
    private RecordPlayCallback recordplaycallback=new RecordPlayCallback() {
        @Override
        public void onrecordplayprogress(double progress) {
            Log.e("action","wav播放时间:"+progress);
            wavplaystatus=VoiceWavPlayStatusEnum.play;
            if(currentrecordaction!=VoiceRecordActionEnum.cut){
                currentrecordaction=VoiceRecordActionEnum.playback;
            }
            updateui(currentrecordaction);
            presenter.waveSfv.updatecurrenttime(progress);
        }

        @Override
        public void onrecordplayfinish() {
            wavplaystatus=VoiceWavPlayStatusEnum.pause;
            btn_voicetool_center.setImageResource(R.mipmap.play);
            // The player is stopped before the state returns to pause (cut mode is kept), so a
            // later play tap starts a fresh playback instead of resuming a finished one.
            wavplayutility.stop();
            if(currentrecordaction!=VoiceRecordActionEnum.cut){
                currentrecordaction=VoiceRecordActionEnum.pause;
            }
            updateui(currentrecordaction);
            presenter.waveSfv.updatecurrenttime(-1);
        }
    };
    //===================工具状态
    public enum VoiceWavPlayStatusEnum {play, pause}
    /**
     * Tracks only the WAV preview player, apart from currentrecordaction; the play tool button
     * toggles on it, and stopwavplay, resetrecord and the finish callback put it back to pause.
     */
    public VoiceWavPlayStatusEnum  wavplaystatus=VoiceWavPlayStatusEnum.pause;
    //===============消息
    private Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The time callback sends this, with msg.obj holding the elapsed time as a boxed
                // Integer. updateui runs before the timer text is set, so that the finish and
                // re-record panels can appear once enough audio exists.
                case RecordConstant.RecordTimeChanged:
                    updateui(currentrecordaction);
                    timetext.setText(RecordUtility.formatTime((int) msg.obj));
                    break;
                case RecordConstant.ResetRecord:
                    resetrecord();
                    break;
                // A confirmed cut leaves cut mode for pause before the presenter removes the
                // marked audio.
                case RecordConstant.CutRecord:
                    currentrecordaction = VoiceRecordActionEnum.pause;
                    updateui(currentrecordaction);
                    presenter.cutdata();
                    break;
            }
        }
    };

    //==============构造
    public RecordView(Context context) {
        // Every constructor runs init after super, so the layout, player and presenter exist
        // however the view is created.
        super(context);
        init(context);
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RecordView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * 外部添加监听器
     *
     * @param callback
     */
    public void bindlistener(RecordDataCallback callback) {
        // The record button's click calls onrecordpermission on this callback, so one must be
        // bound before that button is tapped; the finish button skips its callback when none is
        // bound.
        this.datacallback = callback;
    }

    /**
     * @param context
     */
    private void init(Context context) {
        ctx = context;
        LayoutInflater.from(context).inflate(R.layout.layout_recordview, this);
        // Views must be found before updateui touches them. Only the ready branch can run here,
        // because it doesn't use presenter, which is still null at this point.
        findviewid();
        wavplayutility = new WAVPlayUtility();
        updateui(VoiceRecordActionEnum.ready);
        // The presenter gets this view and the waveform. Its time callback keeps the value in
        // recordtime and passes it to the Handler instead of touching views, while status changes
        // set the state and UI directly.
        presenter = new RecordingPresenter(context, this, this.waveview, new RecordTimeCallback() {
            @Override
            public void onrecordtimechange(int time) {
                recordtime = time;
                Message msg = new Message();
                msg.what = RecordConstant.RecordTimeChanged;
                msg.obj = time;
                callback.sendMessage(msg);
            }

            @Override
            public void onrecordstatuschange(VoiceRecordActionEnum action) {
                currentrecordaction = action;
                updateui(currentrecordaction);
            }
        });
        bindbtnclickevent();
    }

    /**
     * 初始化获取view
     */
    private void findviewid() {
        waveview = findViewById(R.id.voice_waveview);
        timetext = findViewById(R.id.timetext);

        btn_voicecontrol_center = findViewById(R.id.voice_controlbar_centerbtn);
        btn_voicecontrol_left = findViewById(R.id.voice_controlbar_leftbtn);
        btn_voicecontrol_right = findViewById(R.id.voice_controlbar_rightbtn);

        tv_voicecontrol_center = findViewById(R.id.voice_controlbar_centertext);
        tv_voicecontrol_left = findViewById(R.id.voice_controlbar_lefttext);
        tv_voicecontrol_right = findViewById(R.id.voice_controlbar_righttext);

        ll_voicecontrol_center = findViewById(R.id.voice_controlbar_centerpanel);
        ll_voicecontrol_left = findViewById(R.id.voice_controlbar_leftpanel);
        ll_voicecontrol_right = findViewById(R.id.voice_controlbar_rightpanel);

        ll_voicetool_center = findViewById(R.id.voice_toolbar_centerpanel);
        ll_voicetool_left = findViewById(R.id.voice_toolbar_leftpanel);
        ll_voicetool_right = findViewById(R.id.voice_toolbar_rightpanel);

        ll_voicetool_centerleft = findViewById(R.id.voice_toolbar_centerleft);
        ll_voicetool_centerright = findViewById(R.id.voice_toolbar_centerright);

        btn_voicetool_center = findViewById(R.id.voice_toolbar_centerbtn);
        btn_voicetool_right = findViewById(R.id.voice_toolbar_rightbtn);

        tv_voicetool_left = findViewById(R.id.voice_toolbar_lefttext);
        tv_voicetool_right = findViewById(R.id.voice_toolbar_righttext);

        btn_voicetool_centerleft = findViewById(R.id.voice_toolbar_centerleftbtn);
        btn_voicetool_centerright = findViewById(R.id.voice_toolbar_centerrightbtn);
    }

    /**
     * 更新UI显示
     */
    private void updateui(VoiceRecordActionEnum action) {
        // Each branch sets only the panels it lists, and the rest keep their previous visibility,
        // so the result depends on the state before. For example, onrecording leaves the left tool
        // panel as it was.
        switch (action) {
            case cut:
                // Cut mode hides the timer and the whole control bar and shows the left tool
                // panel. The right tool panel shows its text instead of its button because a tap
                // there now confirms the cut.
                timetext.setVisibility(INVISIBLE);

                ll_voicetool_center.setVisibility(VISIBLE);
                ll_voicetool_centerright.setVisibility(VISIBLE);
                ll_voicetool_centerleft.setVisibility(VISIBLE);
                ll_voicetool_right.setVisibility(VISIBLE);

                ll_voicetool_right.setVisibility(VISIBLE);
                ll_voicetool_left.setVisibility(VISIBLE);

                btn_voicetool_right.setVisibility(GONE);
                tv_voicetool_right.setVisibility(VISIBLE);

                ll_voicecontrol_right.setVisibility(GONE);
                ll_voicecontrol_left.setVisibility(GONE);
                ll_voicecontrol_center.setVisibility(GONE);
                break;
            case playback:
                timetext.setVisibility(VISIBLE);

                ll_voicetool_center.setVisibility(VISIBLE);
                ll_voicetool_centerright.setVisibility(VISIBLE);
                ll_voicetool_centerleft.setVisibility(VISIBLE);
                ll_voicetool_right.setVisibility(VISIBLE);

                ll_voicetool_center.setVisibility(VISIBLE);
                ll_voicetool_right.setVisibility(VISIBLE);
                btn_voicetool_right.setVisibility(VISIBLE);
                tv_voicetool_right.setVisibility(GONE);
                ll_voicetool_left.setVisibility(GONE);

                ll_voicecontrol_right.setVisibility(VISIBLE);
                ll_voicecontrol_left.setVisibility(VISIBLE);
                ll_voicecontrol_center.setVisibility(VISIBLE);
                btn_voicecontrol_center.setImageResource(R.mipmap.btn_replace);

                tv_voicecontrol_center.setText("覆盖配音");
                break;
            case pause:
                timetext.setVisibility(VISIBLE);
                ll_voicetool_center.setVisibility(VISIBLE);
                ll_voicetool_centerright.setVisibility(VISIBLE);
                ll_voicetool_centerleft.setVisibility(VISIBLE);
                ll_voicetool_right.setVisibility(VISIBLE);

                ll_voicetool_left.setVisibility(GONE);
                ll_voicetool_right.setVisibility(VISIBLE);

                btn_voicetool_right.setVisibility(VISIBLE);
                tv_voicetool_right.setVisibility(GONE);

                ll_voicecontrol_right.setVisibility(VISIBLE);
                ll_voicecontrol_left.setVisibility(VISIBLE);
                ll_voicecontrol_center.setVisibility(VISIBLE);
                btn_voicecontrol_center.setImageResource(R.mipmap.btn_recording);

                tv_voicecontrol_center.setText("继续配音");
                break;
            case onrecording:
                timetext.setVisibility(VISIBLE);

                tv_voicecontrol_center.setText("暂停配音");

                ll_voicetool_center.setVisibility(INVISIBLE);
                ll_voicetool_right.setVisibility(INVISIBLE);
                ll_voicetool_centerright.setVisibility(INVISIBLE);
                ll_voicetool_centerleft.setVisibility(INVISIBLE);

                // The *1.0 forces floating-point division. With a step of 50, for example, 9
                // entries give 0.18 and keep finish and re-record hidden, while 10 entries give
                // 0.2 and show them.
                if (presenter.getvoicedata().size() * 1.0 / RecordConstant.getInstance().getrecordsecondstep() >= 0.2) {
                    ll_voicecontrol_right.setVisibility(VISIBLE);
                    ll_voicecontrol_left.setVisibility(VISIBLE);
                } else {
                    ll_voicecontrol_right.setVisibility(GONE);
                    ll_voicecontrol_left.setVisibility(GONE);
                }

                ll_voicecontrol_center.setVisibility(VISIBLE);
                btn_voicecontrol_center.setImageResource(R.mipmap.btn_recording);
                break;
            case ready:
                // Left and right control panels are set INVISIBLE and then GONE below; the later
                // GONE wins, so only the center record button takes space.
                ll_voicecontrol_left.setVisibility(INVISIBLE);
                ll_voicecontrol_right.setVisibility(INVISIBLE);

                ll_voicetool_centerright.setVisibility(INVISIBLE);
                ll_voicetool_centerleft.setVisibility(INVISIBLE);
                ll_voicetool_center.setVisibility(INVISIBLE);
                ll_voicetool_left.setVisibility(INVISIBLE);
                ll_voicetool_right.setVisibility(INVISIBLE);

                ll_voicecontrol_right.setVisibility(GONE);
                ll_voicecontrol_left.setVisibility(GONE);
                ll_voicecontrol_center.setVisibility(VISIBLE);

                timetext.setVisibility(INVISIBLE);
                btn_voicecontrol_center.setImageResource(R.mipmap.btn_recording);
                tv_voicecontrol_center.setText("开始配音");
                break;
            default:
                break;
        }
    }

    /**
     * 绑定按钮事件
     */
    private void bindbtnclickevent() {
        //===============去空
        ll_voicetool_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("action","voicetool:左侧点击");
                // Acts only in cut mode. It leaves cut mode for the state matching the waveform's
                // time pointer, with a recording pointer mapped to pause; taps in any other state
                // do nothing.
                switch (currentrecordaction) {
                    case cut:
                        switch (presenter.waveSfv.gettimepointerstatus()){
                            case recording:
                                currentrecordaction = VoiceRecordActionEnum.pause;
                                updateui(currentrecordaction);
                                presenter.waveSfv.fouceinvalidate();
                                break;
                            case playback:
                                currentrecordaction= VoiceRecordActionEnum.playback;
                                updateui(currentrecordaction);
                                presenter.waveSfv.fouceinvalidate();
                                break;
                            case pause:
                                currentrecordaction = VoiceRecordActionEnum.pause;
                                updateui(currentrecordaction);
                                presenter.waveSfv.fouceinvalidate();
                                break;
                            default:
                                break;
                        }
                        break;
                }
            }
        });
        //==========================去空 切换当前模式
        ll_voicetool_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (currentrecordaction) {
                    case pause:
                    case playback:
                        // Entering cut mode needs a maximum time of at least 1 and a pointer at
                        // 0.2 or later. A 0.8 recording, or a pointer at 0.1, only shows a toast
                        // and keeps the current state.
                        if (presenter.waveSfv.getmaxtime() < 1) {
                            Toast.makeText(ctx, "当前配音时间较短，无法进入剪切模式，可以直接重新配音", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (presenter.waveSfv.currenttime < 0.2) {
                            Toast.makeText(ctx, "当前所在的时间过短，无法进入剪切模式", Toast.LENGTH_LONG).show();
                            return;
                        }
                        currentrecordaction = VoiceRecordActionEnum.cut;
                        updateui(currentrecordaction);
                        presenter.waveSfv.fouceinvalidate();
                        break;
                    case cut:
                        // A second tap in cut mode asks for confirmation; the popup is given the
                        // Handler, whose CutRecord case performs the cut.
                        RecordCutPopUp popup = new RecordCutPopUp(ctx, callback, " 红色区域的声音将会被剪掉，是否确认剪掉配音？");
                        popup.ShowPopupFromCenter(ctx);
                        break;
                    default:
                        break;
                }
            }
        });
        //==================开始
        ll_voicecontrol_center.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only asks the host for permission; the host then calls canrecord, which
                // picks the action from the current state.
                datacallback.onrecordpermission();
            }
        });
        //================完成
        ll_voicecontrol_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing pauses, stops recording and keeps the DubDeviceInfo returned by
                // stop(0). From API level M it then needs write-storage permission before the WAV
                // file is handed on. A null or nonexistent file shows a save-failure toast
                // instead.
                currentrecordaction = VoiceRecordActionEnum.pause;
                updateui(currentrecordaction);
                DubDeviceInfo deviceInfo = presenter.stop(0);
                presenter.waveSfv.fouceinvalidate();
                //写入wav文件
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ctx.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(ctx, "没有权限", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                File file = presenter.getVoicewavfile();
                if (file != null && file.exists()) {
                    if (datacallback != null) {
                        datacallback.onrecordsuccess(file, deviceInfo);
                    }
                } else {
                    Toast.makeText(ctx, "保存音频文件失败", Toast.LENGTH_LONG).show();
                }
            }
        });
        //===========重录
        ll_voicecontrol_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirmation goes through the Handler's ResetRecord case, which calls
                // resetrecord.
                RecordResetPopUp popup = new RecordResetPopUp(ctx, callback, "重录将会丢失该片段已录配音，是否确定重录当前片段？");
                popup.ShowPopupFromCenter(ctx);
            }
        });
        //========================播放
        ll_voicetool_center.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // wavplaystatus becomes play before playback starts, and each progress tick keeps
                // it there until the finish callback sets pause.
                switch (wavplaystatus){
                    case play:
                        stopwavplay();
                        break;
                    case pause:
                        wavplaystatus=VoiceWavPlayStatusEnum.play;
                        btn_voicetool_center.setImageResource(R.mipmap.stop);
                        //从当前时间位置开始播放
                        if (presenter.waveSfv.currenttime >= presenter.waveSfv.maxtime-0.1) {
                            wavplayutility.play(presenter.getVoicewavfile(), 0D,recordplaycallback);
                        } else {
                            wavplayutility.play(presenter.getVoicewavfile(), presenter.waveSfv.currenttime,recordplaycallback);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        //========================跳转到开头/结尾
        ll_voicetool_centerleft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both jump buttons first stop preview playback, then move the pointer, and they
                // keep cut mode if it is active. Jumping to the start selects playback, where the
                // center button replaces audio; jumping to the end selects pause, where it
                // continues recording.
                stopwavplay();
                waveview.timemoveto(0D);
                if(currentrecordaction!=VoiceRecordActionEnum.cut){
                    currentrecordaction = VoiceRecordActionEnum.playback;
                }
                updateui(currentrecordaction);
            }
        });
        ll_voicetool_centerright.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                stopwavplay();
                waveview.timemoveto(waveview.getmaxtime());
                if(currentrecordaction!=VoiceRecordActionEnum.cut){
                    currentrecordaction = VoiceRecordActionEnum.pause;
                }
                updateui(currentrecordaction);
            }
        });
    }

    /**
     * 权限通过后再开始录音
     */
    public void canrecord() {
        // The state and UI are updated before the presenter acts. ready starts with
        // startrecord(false), pause resumes with startrecord(true), onrecording pauses through
        // stop(0), and playback records over existing audio. Cut mode does nothing.
        switch (currentrecordaction) {
            case pause:
                currentrecordaction = VoiceRecordActionEnum.onrecording;
                updateui(currentrecordaction);
                presenter.startrecord(true);
                presenter.waveSfv.fouceinvalidate();
                break;
            case ready:
                currentrecordaction = VoiceRecordActionEnum.onrecording;
                updateui(currentrecordaction);
                presenter.startrecord(false);
                break;
            case onrecording:
                currentrecordaction = VoiceRecordActionEnum.pause;
                updateui(currentrecordaction);
                presenter.stop(0);
                presenter.waveSfv.fouceinvalidate();
                break;
            case playback:
                currentrecordaction = VoiceRecordActionEnum.onrecording;
                updateui(currentrecordaction);
                // Preview playback is stopped before replace runs and the new recording starts.
                wavplayutility.stop();
                presenter.replace();
                presenter.waveSfv.fouceinvalidate();
                presenter.startrecord(true);
                break;
            default:
                break;
        }
    }

    /**
     * 重置配音
     */
    public void resetrecord() {
        // Returns both the player and the recorder to their start: the preview is paused and
        // stopped, the state goes back to ready, and the presenter's data is reset with the
        // waveform redrawn.
        wavplaystatus=VoiceWavPlayStatusEnum.pause;
        btn_voicetool_center.setImageResource(R.mipmap.play);
        if (wavplayutility != null) {
            wavplayutility.stop();
        }
        currentrecordaction = VoiceRecordActionEnum.ready;
        updateui(currentrecordaction);
        if (presenter != null) {
            presenter.reset();
            presenter.waveSfv.fouceinvalidate();
        }

    }

    //short数组转换成byte数组
    private static byte[] short2byte(short[] sData) {
        // Packs each sample little-endian, low byte first, so 0x1234 gives 0x34 then 0x12. It
        // zeroes the input array as it goes, so the caller's samples are lost.
        int shortArrsize = sData.length;
        byte[] bytes = new byte[shortArrsize * 2];
        for (int i = 0; i < shortArrsize; i++) {
            bytes[i * 2] = (byte) (sData[i] & 0x00FF);
            // The arithmetic shift keeps the sign, so -2 (0xFFFE) gives 0xFE then 0xFF.
            bytes[(i * 2) + 1] = (byte) (sData[i] >> 8);
            sData[i] = 0;
        }
        return bytes;
    }

    /**
     * 停止wav播放
     */
    public void stopwavplay(){
        // Resets only the preview player and its button icon; currentrecordaction is left to the
        // caller, as the jump buttons show.
        wavplaystatus=VoiceWavPlayStatusEnum.pause;
        btn_voicetool_center.setImageResource(R.mipmap.play);
        wavplayutility.stop();
    }
}
