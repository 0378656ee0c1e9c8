/*
 * Shows one role's dubbing clips as a list with four status counts, plays each clip's dubbed
 * audio, and hands a chosen clip id back to the calling screen. The role info arrives as the
 * "info" extra in BeforeLayoutId. On the first window focus, initData sends a signed
 * getroledupclipdata request through RoleDupClipDataPresenter, and onSuccess stores the reply in
 * info for HandlePageData to render. Play requests reach the callback Handler, which drives
 * MediaPlayerUtils and keeps each ClipDataBean's isplay flag in step, while currentvoice remembers
 * the last clip played for toggling and for onPause/onResume.
 */
package com.prilelin.zhongbao.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.adapter.ChapterClipListAdapter;
import com.prilelin.zhongbao.base.BaseMvpActivity;
import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.bean.ChapterClipinfo;
import com.prilelin.zhongbao.bean.ClipDataBean;
import com.prilelin.zhongbao.bean.JsonBean;
import com.prilelin.zhongbao.bean.RoleDupClipDataBean;
import com.prilelin.zhongbao.contract.RoleDupClipDataContract;
import com.prilelin.zhongbao.player.MediaPlayFunctionListener;
import com.prilelin.zhongbao.player.MediaPlayerUtils;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.presenter.RoleDupClipDataPresenter;
import com.prilelin.zhongbao.utility.CustomToAst;
import com.prilelin.zhongbao.utility.SignUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

/**
 * 角色片段列表
 */
public class ChapterClipListActivity extends BaseMvpActivity<MultiPresenter> implements RoleDupClipDataContract.View {

    @BindView(R.id.parentview)
    LinearLayout parentview;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_wpy)
    TextView tv_wpy;
    @BindView(R.id.tv_wtg)
    TextView tv_wtg;
    @BindView(R.id.tv_ytj)
    TextView tv_ytj;
    @BindView(R.id.tv_tg)
    TextView tv_tg;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;

    /**
     * Makes sure initData runs only the first time the window gains focus, not on every refocus.
     */
    private Boolean isload = true;
    private ChapterClipListAdapter adapter = null;

    @Override
    protected MultiPresenter createPresenter() {
        // MultiPresenter wraps the single RoleDupClipDataPresenter; the field is kept so
        // getroledupclipdata can call it directly.
        MultiPresenter p = new MultiPresenter(this);
        roleDupClipDataPresenter = new RoleDupClipDataPresenter();
        p.addPresenter(roleDupClipDataPresenter);
        return p;
    }

    @Override
    public void BeforeLayoutId() {
        // Without this extra, clipinfo stays null and initData returns early, so no request is
        // sent and the screen stays empty.
        if (getIntent().hasExtra("info")) {
            clipinfo = (ChapterClipinfo) getIntent().getSerializableExtra("info");
        }
    }

    @Override
    public void dealBeforeInitView() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chaptercliplist;
    }

    @Override
    public void initView() {
    }

    @Override
    public void dealAfterInitView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);

        // The adapter receives the callback Handler. It is attached to the RecyclerView only
        // later, in HandlePageData, once there is data.
        adapter = new ChapterClipListAdapter(R.layout.item_chaptercliplist, callback);
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
        // initListener registers listeners on both mediaPlayerUtils and adapter, so it relies on
        // this method having run first.
        mediaPlayerUtils = new MediaPlayerUtils();
    }

    @Override
    protected void initData() {
        if (clipinfo == null) {
            return;
        }

        // The title changes only when a role name is present; otherwise the layout's own text
        // stays.
        if (StringUtility.isNotNull(clipinfo.getRolename())) {
            tv_title.setText(clipinfo.getRolename() + "角色片段列表");
        }
        getroledupclipdata();
    }

    private RoleDupClipDataPresenter roleDupClipDataPresenter = null;
    private ChapterClipinfo clipinfo = null;

    /**
     * Requires clipinfo to be non-null, which initData checks before calling. The JSON holds only
     * roleid, and the same string feeds both the signed query parameters and the request body; the
     * reply comes back through onSuccess.
     */
    private void getroledupclipdata() {
        JsonBean json = new JsonBean();

        json.addjsonitem("roleid", clipinfo.getRoleid());

        String jsonstring = json.getjsonstring();

        String params = SignUtility.GetRequestParams(this, "getroledupclipdata", jsonstring);

        roleDupClipDataPresenter.getroledupclipdata(this, params, SignUtility.getbody(jsonstring));
    }

    @Override
    public void initListener() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
            }
        });

        parentview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
            }
        });

        // A row tap either returns the clip id to the caller or only shows a toast, depending on
        // dubstatus and auditstatus; status values not tested below do nothing.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ClipDataBean clipbean = this.adapter.getItem(position);
            // dubstatus "0" returns the clip id with result code 1001 and closes the screen.
            if (clipbean.getDubstatus().equalsIgnoreCase("0")){
                //回调页面
                Intent intent = new Intent();
                intent.putExtra("clipid", clipbean.getClipid());
                setResult(1001, intent);
                finish();
                overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
            }else if(clipbean.getDubstatus().equalsIgnoreCase("1")){
                if(clipbean.getAuditstatus().equalsIgnoreCase("0")){//审核中
                    //已经配音，并且审核中
                    CustomToAst.ShowToast(this, "当前配音片段已提交审核，请耐心等待。");
                }else if(clipbean.getAuditstatus().equalsIgnoreCase("1")) {//审核通过
                    CustomToAst.ShowToast(this, "当前配音片段已通过审核。");
                }else if(clipbean.getAuditstatus().equalsIgnoreCase("2")){//审核不通过
                    //回调页面
                    Intent intent = new Intent();
                    intent.putExtra("clipid",  clipbean.getClipid());
                    setResult(1001, intent);
                    finish();
                    overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
                }else if(clipbean.getAuditstatus().equalsIgnoreCase("3")){//提交审核
                    CustomToAst.ShowToast(this, "当前配音片段已提交审核，请耐心等待。");
                }else if(clipbean.getAuditstatus().equalsIgnoreCase("4")){
                    //回调页面
                    Intent intent = new Intent();
                    intent.putExtra("clipid", clipbean.getClipid());
                    setResult(1001, intent);
                    finish();
                    overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
                }
            }
        });

        // Only reset changes state here; the other callbacks just log.
        mediaPlayerUtils.setMediaPlayFunctionListener(new MediaPlayFunctionListener() {
            @Override
            public void prepared() {
                Log.e("anshuai","prepared");
            }

            @Override
            public void start() {
                Log.e("anshuai","start");
            }

            @Override
            public void pause() {
                Log.e("anshuai","pause");
            }

            @Override
            public void stop() {
                Log.e("anshuai","stop");
            }

            @Override
            public void reset() {
                // Clears every row's play flag and redraws, so no row still shows as playing after
                // the player resets.
                Log.e("anshuai","reset");
                List<ClipDataBean> data = adapter.getData();
                for (ClipDataBean rbean : data) {
                    rbean.setIsplay(false);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private RoleDupClipDataBean info =null;
    private MediaPlayerUtils mediaPlayerUtils = null;
    @Override
    public void onSuccess(BaseObjectBean<RoleDupClipDataBean> objBean) {
        // A null reply is ignored and a non-zero code shows the server message; only code 0
        // replaces info and redraws.
        if (objBean != null) {
            if (objBean.getCode() == 0) {
                info = objBean.getData();
                HandlePageData();
            } else {
                CustomToAst.ShowToast(this, objBean.getMessage());
            }
        }
    }

    private void HandlePageData() {
        if (info == null) {
            return;
        }
        //设置数据到界面
        SpannableStringBuilder ssb = new SpannableStringBuilder("未配音：" + info.getNodubcnt()+"个");
        ForegroundColorSpan highlightColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_F96D13));
        // The span starts right after the 4-character prefix "未配音：" and covers just the count. For
        // example, count "12" gives "未配音：12个" and colours characters 4 to 6, leaving "个" in the
        // default colour.
        ssb.setSpan(highlightColorSpan, 4, info.getNodubcnt().length()+4 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置指定位置颜色
        tv_wpy.setText(ssb);


        SpannableStringBuilder ssb1 = new SpannableStringBuilder("审核未通过：" + info.getAuditfailcnt()+"个");
        ForegroundColorSpan highlightColorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.color_F96D13));
        // Same scheme with the 6-character prefix "审核未通过：", so the count spans 6 to 6 plus its
        // length.
        ssb1.setSpan(highlightColorSpan1, 6, info.getAuditfailcnt().length()+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置指定位置颜色
        tv_wtg.setText(ssb1);

        SpannableStringBuilder ssb2 = new SpannableStringBuilder("已提交审核：" + info.getSubauditcnt()+"个");
        ForegroundColorSpan highlightColorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.color_F96D13));
        // The prefix "已提交审核：" is also 6 characters, hence the start offset 6.
        ssb2.setSpan(highlightColorSpan2, 6, info.getSubauditcnt().length()+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置指定位置颜色
        tv_ytj.setText(ssb2);

        SpannableStringBuilder ssb3 = new SpannableStringBuilder("审核通过：" + info.getAuditsuccesscnt()+"个");
        ForegroundColorSpan highlightColorSpan3 = new ForegroundColorSpan(getResources().getColor(R.color.color_F96D13));
        // The prefix "审核通过：" has 5 characters, so this span starts at 5; editing any prefix text
        // requires changing its offset to match.
        ssb3.setSpan(highlightColorSpan3, 5, info.getAuditsuccesscnt().length()+5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置指定位置颜色
        tv_tg.setText(ssb3);

        List<ClipDataBean> data = info.getClipdata();
        // With no clips, the placeholder replaces the list and the adapter is not attached.
        if (data == null || data.size() == 0) {
            tv_nodata.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
        } else {
            tv_nodata.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
            // The new data replaces the adapter's list, and setAdapter is called again on each
            // successful load.
            adapter.setNewData(data);
            recyclerview.setAdapter(adapter);

        }
    }

    /**
     * Handles only what 10000018, whose obj carries the ClipDataBean to play; other what values
     * are ignored.
     */
    private Handler callback = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10000018://播放当前媒体
                    if (msg.obj != null) {
                        // A clip with no dub file only gets a toast and leaves currentvoice
                        // unchanged.
                        ClipDataBean clipBean = (ClipDataBean) msg.obj;

                        //判断是否可以播放
                        if(StringUtility.isNotNull(clipBean.getDubfile())){

                            List<ClipDataBean> adapterData = adapter.getData();

                            // Tapping the clip held in currentvoice toggles it. If it is playing,
                            // it is paused and all play flags are cleared; otherwise its row is
                            // flagged and playback continues.
                            if (currentvoice != null && clipBean.getClipid().equalsIgnoreCase(currentvoice.getClipid())) {
                                //当前点击的是正在播放的媒体
                                if (mediaPlayerUtils.isPlaying()) {
                                    //停止播放
                                    mediaPlayerUtils.pause();
                                    for (ClipDataBean rbean : adapterData) {
                                        rbean.setIsplay(false);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    //开始播放

                                    //设置当前播放的状态
                                    for (ClipDataBean rbean : adapterData) {
                                        if (rbean.getClipid().equalsIgnoreCase(clipBean.getClipid())) {
                                            rbean.setIsplay(true);
                                        } else {
                                            rbean.setIsplay(false);
                                        }
                                    }
                                    adapter.notifyDataSetChanged();

                                    //当前没有播放，判断是不是播放暂停的地方
                                    int currentpos = mediaPlayerUtils.getCurrentPosition();
                                    // Position 0 leads to setting the file and starting from the
                                    // beginning; any other position seeks back there and resumes.
                                    if (currentpos == 0) {
                                        mediaPlayerUtils.setNetPath(clipBean.getDubfile());
                                        mediaPlayerUtils.start();
                                    } else {
                                        //按照以前播放的位置
                                        mediaPlayerUtils.seekTo(currentpos);
                                        mediaPlayerUtils.resume();
                                    }

                                }
                            } else {
                                //当前点击的是不是正在播放的媒体，开始播放新的媒体
                                mediaPlayerUtils.stop();
                                // For a different clip, the current one is stopped first, then the
                                // new file is loaded and started, and only rows with its clip id
                                // are flagged as playing.
                                mediaPlayerUtils.setNetPath(clipBean.getDubfile());
                                mediaPlayerUtils.start();

                                //设置当前播放的状态
                                for (ClipDataBean rbean : adapterData) {
                                    if (rbean.getClipid().equalsIgnoreCase(clipBean.getClipid())) {
                                        rbean.setIsplay(true);
                                    } else {
                                        rbean.setIsplay(false);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }

                            // Set after both branches, so the next tap on the same clip takes the
                            // toggle path.
                            currentvoice = clipBean;
                        }else{
                            CustomToAst.ShowToast(ChapterClipListActivity.this,"配音文件为空，无法播放！");
                        }
                    }
                    break;
            }
        }
    };

    private ClipDataBean currentvoice = null;

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // initData runs on the first focus gain rather than at creation, and isload stays false
        // afterwards.
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the player when the screen goes away; the null check covers a destroy that
        // happens before dealAfterInitView created it.
        if (mediaPlayerUtils != null) {
            mediaPlayerUtils.destroy();
        }
    }

    /**
     * Whether the current clip was playing, or about to, when the screen paused; only then is
     * playback resumed.
     */
    private boolean wasplaying = false;

    @Override
    protected void onResume() {
        super.onResume();
        //开始播放
        if (mediaPlayerUtils != null && wasplaying) {
            // Resumes only what onPause recorded as playing, and clears that record so a later
            // resume does not repeat it.
            wasplaying = false;
            mediaPlayerUtils.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //停止播放
        if (mediaPlayerUtils != null) {
            // Captured before pausing, from currentvoice's isplay flag, which this pause does not
            // clear. A clip the user already paused through the Handler has its flag false, so it
            // is not resumed on return.
            wasplaying = currentvoice != null && currentvoice.getIsplay();
            mediaPlayerUtils.pause();
        }
    }
}
