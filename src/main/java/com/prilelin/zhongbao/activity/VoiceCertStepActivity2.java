/*
 * Runs a three-step voice recording screen. Step texts come from the server, and for each step the
 * user records an MP3 through the shared RecordManager, can replay it with MediaPlayerUtils, and
 * moves between steps while finished recordings upload in the background. The field pos is the
 * shared cursor: it picks the step text, the file name from filenames and the certaudio slot an
 * upload result goes to, and reaching 3 switches to the final page. startrecord also works as a
 * lock that blocks step changes while a recording runs. Submitting deletes the local files and
 * posts the collected UserCertInfo on EventBus.
 */
package com.prilelin.zhongbao.activity;

import android.graphics.Color;
import android.media.AudioFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BaseMvpActivity;
import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.CustumApplication;
import com.prilelin.zhongbao.bean.usercenter.UserCertInfo;
import com.prilelin.zhongbao.bean.usercenter.VoiceCertStepInfo;
import com.prilelin.zhongbao.contract.VoiceCertStepInfoContract;
import com.prilelin.zhongbao.player.MediaPlayFunctionListener;
import com.prilelin.zhongbao.player.MediaPlayInfoListener;
import com.prilelin.zhongbao.player.MediaPlayerUtils;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.presenter.VoiceCertStepInfoPresenter;
import com.prilelin.zhongbao.utility.AppUtility;
import com.prilelin.zhongbao.utility.CustomToAst;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.utility.FileUtility;
import com.prilelin.zhongbao.utility.GlideUtils;
import com.prilelin.zhongbao.utility.NetUtility;
import com.prilelin.zhongbao.utility.SignUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.prilelin.zhongbao.widget.shadow.ShadowDrawable;
import com.gyf.immersionbar.ImmersionBar;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the View of VoiceCertStepInfoContract, receiving step info in
 * onSuccessVoiceCertStepInfo; the MultiPresenter built in createPresenter holds the one
 * VoiceCertStepInfoPresenter.
 */
public class VoiceCertStepActivity2 extends BaseMvpActivity<MultiPresenter> implements VoiceCertStepInfoContract.View{
    private static final String TAG =VoiceCertStepActivity2.class.getName();

    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.rl_tip)
    RelativeLayout rl_tip;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.ll_voicecertstep)
    LinearLayout ll_voicecertstep;
    @BindView(R.id.tv_rolename)
    TextView tv_rolename;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.rl_usercert)
    NestedScrollView rl_usercert;
    @BindView(R.id.ll_bottom_record)
    LinearLayout ll_bottom_record;
    @BindView(R.id.ll_bottom_lastpage)
    LinearLayout ll_bottom_lastpage;

    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.ll_right)
    LinearLayout ll_right;
    @BindView(R.id.center_title)
    TextView center_title;
    /**
     * Guards onWindowFocusChanged so initData is called only on the first gain of focus; it stays
     * false after that.
     */
    private Boolean isload=true;
    @BindView(R.id.tv_certmessage)
    TextView tv_certmessage;
    @BindView(R.id.image_record)
    ImageView image_record;

    @BindView(R.id.tv_pre)
    TextView tv_pre;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.tv_pre_lastpage)
    TextView tv_pre_lastpage;
    @BindView(R.id.ll_record)
    LinearLayout ll_record;

    /**
     * Step texts from the server; null until onSuccessVoiceCertStepInfo gets code 0, and
     * HandlePageData and InitStepUI do nothing while it is null.
     */
    private VoiceCertStepInfo info = null;
    /**
     * Base names of the three recordings, indexed by pos; a full path is recordDir + name +
     * ".mp3", e.g. pos 1 gives recordDir + "step2.mp3".
     */
    private List<String> filenames = null;
    private VoiceCertStepInfoPresenter voiceCertStepInfoPresenter = null;
    @BindView(R.id.tv_pagenum)
    TextView tv_pagenum;

    @BindView(R.id.tv_recordduration)
    TextView tv_recordduration;

    @BindView(R.id.image_back)
    ImageView image_back;
    @BindView(R.id.image_play)
    ImageView image_play;
    @BindView(R.id.image_pause)
    ImageView image_pause;
    @BindView(R.id.image_speed)
    ImageView image_speed;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.tv_schedule)
    TextView tv_schedule;
    @BindView(R.id.seekbar)
    SeekBar seekbar;

    @BindView(R.id.ll_play)
    LinearLayout ll_play;
    /**
     * Current step: 0 to 2 for the recording steps and 3 for the final submit page; tv_pre,
     * tv_next, tv_pre_lastpage and MyPagerChangeListener are the places that change it.
     */
    private int pos = 0;
    private MediaPlayerUtils mMediaPlayerUtils;

    private RecordManager recordManager = null;
    /**
     * Directory the recorder writes to, ending in a slash so names can be appended; empty until
     * initRecord runs, and clearvoicecertcache returns early while it is empty.
     */
    private String recordDir = "";
    /**
     * Collects one uploaded file URL per step; written from upload threads and posted on EventBus
     * by tv_submit.
     */
    private UserCertInfo usercertinfo = new UserCertInfo();
    @BindView(R.id.ll_tishi)
    LinearLayout ll_tishi;

    @BindView(R.id.tv_tishi)
    TextView tv_tishi;

    @BindView(R.id.tv_submit)
    TextView tv_submit;

    /**
     * True after image_pause is tapped, so the next image_play tap resumes instead of reloading
     * the file; InitStepUI and onPageSelected clear it.
     */
    private Boolean ispause = false;
    /**
     * Created while the activity is constructed, so the delayed tip update posted from ll_record
     * runs on that thread's looper.
     */
    private Handler handler = new Handler();

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_voicecertstep2;
    }

    @Override
    public void BeforeLayoutId() {
    }


    @Override
    protected MultiPresenter createPresenter() {
        // Registers the step-info presenter inside MultiPresenter and keeps a direct reference so
        // getvoicecertstepinfo can call it.
        MultiPresenter multiPresenter=new MultiPresenter(this);
        voiceCertStepInfoPresenter= new VoiceCertStepInfoPresenter();
        multiPresenter.addPresenter(voiceCertStepInfoPresenter);
        return multiPresenter;
    }

    @Override
    public void dealBeforeInitView() {
        // The recorder comes from the application object, so the format, directory and listeners
        // set in this class go onto that shared instance.
        recordManager = application.recordManager;
        mMediaPlayerUtils = new MediaPlayerUtils();
        // One Timer serves every recording; startClick schedules a new TimerTask on it each time.
        timer1 = new Timer();
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this,toolbar);
        center_title.setText("声音认证");
        ll_left.setVisibility(View.VISIBLE);
        ll_right.setVisibility(View.VISIBLE);

        ShadowDrawable.setShadowDrawable(ll_voicecertstep,
                Color.parseColor("#ffffff"), DisplayUtility.dip2px(this,10 ),
                Color.parseColor("#10000000"),
                DisplayUtility.dip2px(this, 10), 0, 0);
        // initEvent sets MP3, 44100 Hz and 16-bit PCM on the recorder config; initRecord then sets
        // its directory and listeners.
        initEvent();
        initRecord();
    }

    @Override
    public void initView() {
    }

    @Override
    protected void initData() {
        // The three names line up with steps 0 to 2 and with the cases in InitStepUI and
        // uploadvoice.
        filenames = new ArrayList<>();
        filenames.add("step1");
        filenames.add("step2");
        filenames.add("step3");
        // The response is handled in onSuccessVoiceCertStepInfo, which draws the step at pos.
        getvoicecertstepinfo();
    }

    /**
     * True when no recording runs, so the next ll_record tap starts one; false while recording,
     * which also makes tv_pre, tv_next and tv_pre_lastpage refuse to change step.
     */
    private Boolean startrecord = true;

    @Override
    public void initListener() {

        ll_left.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos also names the file the recorder was started with, so the step stays fixed
                // until recording stops.
                if (!startrecord)
                {
                    CustomToAst.ShowToast(VoiceCertStepActivity2.this,"正在认证当前步骤，无法切换！");
                    return;
                }
                if (pos==0){
                    CustomToAst.ShowToast(VoiceCertStepActivity2.this,"已经是第一步了！");
                    return;
                }
                // Hides and stops replay of the current clip before pos moves to another step's
                // file.
                ll_play.setVisibility(View.GONE);
                mMediaPlayerUtils.stop();
                pos--;
                InitStepUI();
            }
        });
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A step counts as done only when its MP3 exists; e.g. at pos 0 the check is
                // recordDir + "step1.mp3".
                String file = recordDir + filenames.get(pos) + ".mp3";
                if (!new File(file).exists()) {
                    CustomToAst.ShowToast(VoiceCertStepActivity2.this,"请完成当前步骤录音再进行下一步");
                    return;
                }
                if (!startrecord)
                {
                    CustomToAst.ShowToast(VoiceCertStepActivity2.this,"正在认证当前片段，无法切换！");
                    return;
                }
                ll_play.setVisibility(View.GONE);
                mMediaPlayerUtils.stop();
                // Runs before the increment, so the clip just recorded is the one sent and its URL
                // goes to that step's slot.
                uploadvoice();
                pos++;
                // At pos 3 there is no step text left, so the final page replaces the recording
                // panel.
                if (pos==3)//说明已经是最后一步了
                {
                    InitUserCertUI();
                }
                else {
                    InitStepUI();
                }
            }
        });

        tv_pre_lastpage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!startrecord)
                {
                    CustomToAst.ShowToast(VoiceCertStepActivity2.this,"正在认证当前片段，无法切换！");
                    return;
                }
                // Goes from the final page (pos 3) back to the last step (pos 2).
                pos--;
                InitStepUI();
            }
        });

        ll_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the base name goes to the recorder; the rest of this class looks for the
                // result at recordDir + name + ".mp3".
                final String path = filenames.get(pos);
                //开始录音，录音期间隐藏播放控件
                if (startrecord ) {
                    ll_tishi.setVisibility(View.GONE);
                    // Shows the tip about tapping again to stop one second after starting, unless
                    // that tip text is already set.
                    if (!tv_tishi.getText().toString().equalsIgnoreCase("再次点击下方按钮结束录音"))
                    {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tv_tishi.setText("再次点击下方按钮结束录音");
                                ll_tishi.setVisibility(View.VISIBLE);
                            }
                        },1000);
                    }
                    // Clears the recording counter and the replay labels and bar for the new take.
                    tv_recordduration.setText("00:00");
                    tv_schedule.setText("00:00");
                    tv_duration.setText("00:00");
                    seekbar.setProgress(0);

                    GlideUtils.load(R.mipmap.ic_voice,image_record);
                    // Flips the state so the next tap stops recording and step changes are refused
                    // until then.
                    startrecord = false;
                    // doPlay starts the recorder on this step's file, and startClick starts the
                    // one-second counter shown in tv_recordduration.
                    doPlay(path);
                    startClick();
                    // Replay controls stay hidden while recording and are shown again by the stop
                    // branch.
                    ll_play.setVisibility(View.GONE);
                }
                else{
                    //当前是处于录音状态，按停止录音的操作；
                    ll_tishi.setVisibility(View.GONE);
                    GlideUtils.load(R.mipmap.btn_record,image_record);

                    // Stops the recorder and the counter, then shows the replay controls so the
                    // new file can be played.
                    startrecord = true;
                    doStop();
                    stopClick();
                    ll_play.setVisibility(View.VISIBLE);
                }
            }
        });

        mMediaPlayerUtils.setMediaPlayFunctionListener(new MediaPlayFunctionListener() {
            @Override
            public void prepared() {
                Log.i(TAG,"准备完毕自动开始播放");
            }

            @Override
            public void start() {
                // The seek bar maximum equals the clip duration, so positions from
                // onSeekBarProgress map straight onto it.
                seekbar.setMax(mMediaPlayerUtils.getDuration());
                tv_duration.setText(AppUtility.formatDuration(mMediaPlayerUtils.getDuration()));
            }

            @Override
            public void pause() {
                Log.i(TAG,"暂停了播放");
            }

            @Override
            public void stop() {
                Log.i(TAG,"停止了播放");
            }

            @Override
            public void reset() {
                Log.i(TAG,"重置了播放");
            }
        });

        mMediaPlayerUtils.setMediaPlayInfoListener(new MediaPlayInfoListener() {
            @Override
            public void onError(MediaPlayer mediaPlayer, int i, int i1) {
                Log.e(TAG,"播放错误");
            }

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Log.i(TAG,"播放完成");
                // On completion the bar is set to the player's final position.
                seekbar.setProgress(mMediaPlayerUtils.getCurrentPosition());
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                Log.i(TAG,String.valueOf(i));
                seekbar.setProgress(i);
            }

            @Override
            public void onSeekComplete(MediaPlayer mediaPlayer) {
                Log.i(TAG,"调整了进度");
            }

            @Override
            public void onSeekBarProgress(int progress) {
                Log.i(TAG,"progress："+ progress);
                // Progress reported by MediaPlayerUtils during playback moves the bar and the
                // elapsed label together.
                seekbar.setProgress(progress);
                tv_schedule.setText(AppUtility.formatDuration(progress));
            }
        });

        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMediaPlayerUtils.isPlaying()) {
                    mMediaPlayerUtils.pause();
                    // Rewinds by 1000, e.g. from position 5300 to 4300, only while playing; near
                    // the start the value can drop below zero and is passed on as is.
                    int progress = mMediaPlayerUtils.getCurrentPosition() -1000;
                    mMediaPlayerUtils.seekTo(progress);
                    tv_schedule.setText(AppUtility.formatDuration(progress));
                    seekbar.setProgress(progress);
                    mMediaPlayerUtils.resume();
                }
            }
        });

        image_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replays the local file of the current step, which must exist on disk.
                final String path = recordDir + filenames.get(pos) + ".mp3";
                if (path==null) {
                    CustomToAst.ShowToast(VoiceCertStepActivity2.this, "认证文件为空，无法播放！");
                    return;
                }

                File file = new File(path);
                if (!file.exists()) {
                    CustomToAst.ShowToast(VoiceCertStepActivity2.this,"认证文件不存在，无法播放！");
                    return;
                }
                // After a pause, resume continues from the paused point; otherwise the file is
                // loaded and started from the beginning.
                if (ispause) {
                    mMediaPlayerUtils.resume();
                    ispause = false;
                }
                else {
                    mMediaPlayerUtils.setFilePlay(file);
                    mMediaPlayerUtils.start();
                }
                image_play.setVisibility(View.GONE);
                image_pause.setVisibility(View.VISIBLE);
            }
        });
        image_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before pausing so the next image_play tap resumes rather than reloading.
                ispause = true;
                image_play.setVisibility(View.VISIBLE);
                image_pause.setVisibility(View.GONE);
                mMediaPlayerUtils.pause();
            }
        });
        image_speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMediaPlayerUtils.isPlaying()) {
                    mMediaPlayerUtils.pause();
                    // Skips forward by 1000, e.g. 5300 to 6300, with no clamp to the duration.
                    int progress = mMediaPlayerUtils.getCurrentPosition() + 1000;
                    mMediaPlayerUtils.seekTo(progress);
                    tv_schedule.setText(AppUtility.formatDuration(progress));
                    seekbar.setProgress(progress);
                    mMediaPlayerUtils.resume();
                }
            }
        });

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the label here; code that calls setProgress sets the
                // label itself.
                if (fromUser) {
                    tv_schedule.setText(AppUtility.formatDuration(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the drag is released, then resumes playback whether or not it
                // was playing before.
                mMediaPlayerUtils.seekTo(seekBar.getProgress());
                tv_schedule.setText(AppUtility.formatDuration(seekBar.getProgress()));
                mMediaPlayerUtils.resume();
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Local MP3s are deleted first; usercertinfo carries only the URLs set by finished
                // uploads, so a step whose upload has not completed or failed has no URL.
                clearvoicecertcache();
                EventBus.getDefault().post(usercertinfo);
            }
        });

        ll_tishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_tishi.setVisibility(View.GONE);
            }
        });

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccessVoiceCertStepInfo(BaseObjectBean<VoiceCertStepInfo> baseObjectBean) {
        // A null bean and a non-zero code both leave info null, so no step is drawn; a non-zero
        // code shows the server message.
        if (baseObjectBean!=null) {
            if (baseObjectBean.getCode() == 0) {
                info = baseObjectBean.getData();
                HandlePageData();
            } else {
                CustomToAst.ShowToast(this, baseObjectBean.getMessage());
            }
        }
        else{
            CustomToAst.ShowToast(this,"获取声音认证信息失败，请稍候重试！");
        }
    }

    @Override
    public void onError(Throwable throwable) {
    }


    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true).keyboardEnable(false)
                .init();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus&&isload)
        {
            isload=false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    private void HandlePageData() {
        if (info==null)
            return;

        InitStepUI();

        // Deletes recordings left from an earlier visit once step data arrives, so every step
        // starts without a file and tv_next asks for a new recording.
        clearvoicecertcache();
    }

    private void InitStepUI() {
        if (info==null)
            return;
        // The label counts four pages, three steps plus the final one; e.g. pos 1 gives "2/4", and
        // only the first character, the current page digit, is coloured.
        tv_pagenum.setText((pos+1)+"/4");
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(tv_pagenum.getText());
        ForegroundColorSpan colorSpan_hd = new ForegroundColorSpan(getResources().getColor(R.color.color_EE5916));
        stringBuilder.setSpan(colorSpan_hd,0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_pagenum.setText(stringBuilder);
        // Values outside 0 to 2 match no case and leave the texts unchanged.
        switch (pos)
        {
            case 0:
                tv_rolename.setText(info.getStep1().getTip());
                tv_content.setText(info.getStep1().getContent());
                break;
            case 1:
                tv_rolename.setText(info.getStep2().getTip());
                tv_content.setText(info.getStep2().getContent());
                break;
            case 2:
                tv_rolename.setText(info.getStep3().getTip());
                tv_content.setText(info.getStep3().getContent());
                break;
        }
        // Shows the recording panel and hides the final page, the reverse of InitUserCertUI.
        tv_certmessage.setVisibility(View.VISIBLE);
        scrollview.setVisibility(View.VISIBLE);
        ll_bottom_record.setVisibility(View.VISIBLE);
        rl_usercert.setVisibility(View.GONE);

        ll_bottom_lastpage.setVisibility(View.GONE);
        ll_bottom_record.setVisibility(View.VISIBLE);

        // Resets replay so the step starts with play visible, ispause cleared and the player
        // stopped.
        tv_recordduration.setText("00:00");
        tv_duration.setText("00:00");
        image_play.setVisibility(View.VISIBLE);
        image_pause.setVisibility(View.GONE);
        ispause = false;
        tv_schedule.setText("00:00");
        seekbar.setProgress(0);
        mMediaPlayerUtils.stop();
        // Uploads this step's recording if its file already exists, e.g. when going back to a step
        // recorded earlier; otherwise uploadvoice returns without a request.
        uploadvoice();
    }

    /**
     * Switches to the final page: step panel and record bar hidden, user cert area and its bottom
     * bar shown.
     */
    private void InitUserCertUI() {
        tv_certmessage.setVisibility(View.GONE);
        scrollview.setVisibility(View.GONE);
        ll_bottom_record.setVisibility(View.GONE);
        rl_usercert.setVisibility(View.VISIBLE);

        ll_bottom_lastpage.setVisibility(View.VISIBLE);
        ll_bottom_record.setVisibility(View.GONE);
    }

    /**
     * Pager adapter over a fragment list passed in by the caller; item and count come straight
     * from that list, so the list must not be null.
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> mlist = null;
        public TabFragmentPagerAdapter(FragmentManager fm,List<Fragment> list) {
            super(fm);
            this.mlist = list;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            return mlist.get(position);
        }

        @Override
        public int getCount() {
            return mlist.size();
        }
    }

    /**
     * Applies the same bottom-bar switch and replay reset as the step and final pages, then sets
     * pos to the selected page.
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Pages 0 to 2 show the record bar and page 3 the final bar; other positions leave
            // both bars as they are.
            switch (position) {
                case 2:
                case 1:
                case 0:
                    ll_bottom_lastpage.setVisibility(View.GONE);
                    ll_bottom_record.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    ll_bottom_lastpage.setVisibility(View.VISIBLE);
                    ll_bottom_record.setVisibility(View.GONE);
                    break;
            }

            tv_recordduration.setText("00:00");
            tv_duration.setText("00:00");
            image_play.setVisibility(View.VISIBLE);
            image_pause.setVisibility(View.GONE);
            ispause = false;
            tv_schedule.setText("00:00");
            seekbar.setProgress(0);
            mMediaPlayerUtils.stop();
            pos=position;
            if (position==0)
                uploadvoice();
            else
                uploadvoice();
        }
    }

    private void getvoicecertstepinfo() {
        // Empty parameters are wrapped as JSON; the signature for method getvoicecertstepinfo and
        // the body built from the same params go to the presenter.
        String params = StringUtility.getjsonstr("");
        String mysign = SignUtility.GetRequestParams(VoiceCertStepActivity2.this, "getvoicecertstepinfo", params);
        voiceCertStepInfoPresenter.getvoicecertstepinfo(VoiceCertStepActivity2.this, mysign, SignUtility.getbody(params));
    }


    /**
     * Stops the recorder when the screen leaves view, so a recording does not continue in the
     * background.
     */
    @Override
    protected void onStop() {
        super.onStop();
        doStop();
    }

    private void doStop() {
        recordManager.stop();
    }

    private void doPause() {
        recordManager.pause();
    }

    /**
     * Starts the recorder, not the player, on the given file name.
     */
    private void doPlay(String path) {
        recordManager.start(path);
    }

    /**
     * 初始化录音参数
     */
    private void initEvent() {
        //录音文件格式
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        //录音参数
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(44100));
        //录音位宽
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
    }
    /**
     * recordDir is the external storage root + "/Record/" + the package name + "/"; the trailing
     * slash lets step names be appended directly.
     */
    private void initRecord() {
        // 初始化录音
        recordManager.init(CustumApplication.getInstance(), false);
        //设置录音文件保存路径
        recordDir = String.format(Locale.getDefault(), "%s/Record/" + AppUtility.getPackageName(this) + "/", Environment.getExternalStorageDirectory().getAbsolutePath());
        // Given to the recorder so its output lands where tv_next, image_play and uploadvoice look
        // for step files.
        recordManager.changeRecordDir(recordDir);
        //设置录音监听
        initRecordEvent();
    }

    /**
     * The listeners only log state changes; onResult and the others are empty, so tv_next and
     * uploadvoice find a finished recording by checking the file on disk.
     */
    private void initRecordEvent() {
        recordManager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                switch (state) {
                    case PAUSE:
                        Log.e(TAG, "暂停中");
                        break;
                    case IDLE:
                        Log.e(TAG, "空闲中");
                        break;
                    case RECORDING:
                        Log.e(TAG, "录音中");
                        break;
                    case STOP:
                        Log.e(TAG, "停止");
                        break;
                    case FINISH:
                        Log.e(TAG, "录音结束");
                        break;
                }
            }

            @Override
            public void onError(String error) {
            }
        });

        //设置录音回调监听事件
        recordManager.setRecordSoundSizeListener(new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int soundSize) {
            }
        });

        //设置录音结果监听事件
        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
            }
        });

        //设置录音频率事件监听
        recordManager.setRecordFftDataListener(new RecordFftDataListener() {
            @Override
            public void onFftData(byte[] data) {

            }
        });
    }

    /**
     * Cancels the duration counter and releases the player after the base teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopClick();
        if (mMediaPlayerUtils!=null)
            mMediaPlayerUtils.destroy();
    }

    /**
     * Whether the clip was playing, or about to, when the screen paused; only then is playback
     * resumed.
     */
    private boolean wasplaying = false;

    /**
     * Stops any recording and sets this screen's listeners on the shared recorder again; replay
     * resumes only if onPause saw the pause button showing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        doStop();
        initRecordEvent();
        if (mMediaPlayerUtils!=null && wasplaying) {
            wasplaying = false;
            mMediaPlayerUtils.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMediaPlayerUtils!=null) {
            // The pause button is shown while replay runs under the play and pause toggles, so its
            // visibility records whether to resume later.
            wasplaying = image_pause.getVisibility() == View.VISIBLE;
            mMediaPlayerUtils.pause();
        }
    }


    /**
     * Uploads the current step's MP3 on a background thread when the network is up and the file
     * exists; otherwise it sends nothing, and errors are only printed.
     */
    private void uploadvoice() {
        if (!NetUtility.isNetworkAvailable(this))
            return;

        final  String voicepath = recordDir + filenames.get(pos) + ".mp3";
        // Copies pos before the thread starts, since pos can change before the reply arrives and
        // the URL must go to the step that was recorded.
        final int uploadpos = pos;

        if (!new File(voicepath).exists()) {
            return;
        }
        new Thread()
        {
            public void run() {
                try {
                    String params = "";
                    boolean isremote = false;
                    if (voicepath.startsWith("http") || voicepath.startsWith("https"))
                    {
                        params = voicepath;
                        params = "filedata=" + params;
                        isremote = true;
                    }

                    params = StringUtility.getjsonstr(params);
                    String mysign = SignUtility.GetRequestParams(VoiceCertStepActivity2.this, "dubclip", params);
                    // The upload URL is the base URL + "audiofile/" + the signature for method
                    // dubclip.
                    final String url = application.GetBaseUrl(VoiceCertStepActivity2.this) + "audiofile/" + mysign;
                    String result = "";
                    if (isremote) {
                        result = NetUtility.request_post(url, params);
                    }
                    else {
                        // The local path is resolved through FileUtility and sent as a file post.
                        Uri returnUri = Uri.parse(voicepath);
                        String realFilePath = FileUtility.getRealFilePath(VoiceCertStepActivity2.this, returnUri);
                        File file = new File(realFilePath);
                        result = NetUtility.post_file(url, file);
                    }
                    // Empty replies are ignored; a parse error, e.g. a non-JSON body, falls to the
                    // catch and leaves the slot unset.
                    if (StringUtility.isNotNull(result)) {
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        String code = jsonObject.getString("code");
                        jsonObject.getString("message");
                        // On code "0", data holds a JSON object whose fileurl is stored in the
                        // slot for the step that was uploaded: certaudio1 to certaudio3.
                        if (code.equalsIgnoreCase("0")) {
                            String fileurl = JSONObject.parseObject(jsonObject.getString("data")).getString("fileurl");
                            switch (uploadpos)
                            {
                                case 0:
                                    usercertinfo.setCertaudio1(fileurl);
                                    break;
                                case 1:
                                    usercertinfo.setCertaudio2(fileurl);
                                    break;
                                case 2:
                                    usercertinfo.setCertaudio3(fileurl);
                                    break;
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    private Timer timer1  ;
    private TimerTask timerTask;
    /**
     * Each call schedules a new task with its own counter starting at 0, running at once and then
     * every second; the label is set through runOnUiThread because Timer runs tasks on its own
     * thread.
     */
    public void startClick() {

        timerTask = new TimerTask() {
            int cnt = 0;

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_recordduration.setText(AppUtility.getStringTime(cnt++));
                    }
                });
            }
        };
        timer1.schedule(timerTask, 0, 1000);
    }

    public void stopClick() {
        // Returns early when no counter has been started yet.
        if (timerTask == null) {
            return;
        }
        if (!timerTask.cancel()) {
            timerTask.cancel();
            timer1.cancel();
        }

    }


    /**
     * Deletes step1.mp3 to step3.mp3 under recordDir where they exist; does nothing while
     * recordDir is empty or filenames is null or empty.
     */
    private void clearvoicecertcache() {
        if (StringUtility.isNullOrEmpty(recordDir))
            return;

        if (filenames==null || filenames.size()==0 )
            return;

        for (String filename: filenames)
        {
            String file =recordDir +filename+".mp3";

            if (new File(file).exists()) {
                FileUtility.deleteFileOrDirectory(new File(file));
            }
        }
    }
}
