/*
 * Hosts the start screen. Before views are set up it requests audio and storage permissions, then
 * creates a CommandHelper bound to a message handler, and its button opens ChapterClipActivity.
 * Data loading runs once, on the first window focus. The back key must be pressed twice within two
 * seconds to finish. Activity results are forwarded to every attached fragment and, recursively,
 * to their child fragments.
 */
package com.prilelin.zhongbao;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.prilelin.zhongbao.activity.ChapterClipActivity;
import com.prilelin.zhongbao.base.BaseMvpActivity;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.utility.CustomToAst;
import com.prilelin.zhongbao.utility.TurnToActivityUtility;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;

public class MainActivity extends BaseMvpActivity<MultiPresenter> {

    @BindView(R.id.start_peiyin)
    Button start_peiyin;
    private Boolean isload = true;//用这个变量来避免窗口获得焦点时重复加载数据
    private long firstTime = 0;//记录退出事件
    private CommandHelper helper = null;
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    protected MultiPresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void dealBeforeInitView() {
        //请求录音及存储权限
        requestPermission();

    }

    //录音及存储权限申请
    private void requestPermission() {
        // Request code 100 tags this permission request so its result can be matched in the
        // permission callback.
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WAKE_LOCK,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .request();
    }
    @Override
    public void initView() {

    }

    @Override
    public void dealAfterInitView() {
        //播音指令消息处理
        helper = new CommandHelper(this, callback);
    }
    /**
     * Created during construction, so it uses the looper of the thread building the activity; its
     * switch has no cases, so any message it receives is ignored.
     */
    private Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };
    @Override
    protected void initData() {
    }

    @Override
    public void initListener() {
        start_peiyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //直接进入章节选择页面
                TurnToActivityUtility.turnToActivty(MainActivity.this, new Intent(), ChapterClipActivity.class);
            }
        });
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)     //状态栏字体是深色，不写默认为亮色
                .navigationBarColor(R.color.white_color)  //用预先设置好的颜色值设置底部导航栏
                .navigationBarDarkIcon(true)  //当前设置的是底部导航栏的颜色，如果当前导航栏颜色为亮色，为了导航栏底部图标更清晰，建议设置该属性为true，
                .keyboardEnable(false)
                .init();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // isload turns false on the first focus gain, so later focus changes, such as coming
            // back from another screen, do not call initData again.
            if (isload) {
                isload = false;
                initData();
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK && event.getAction() == event.ACTION_DOWN) {
            // Example: with firstTime 0, a press at 10000 ms gives a gap of 10000, over 2000, so a
            // toast shows and firstTime becomes 10000; a second press at 11500 gives 1500, so the
            // activity finishes.
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {//如果两次按键时间间隔大于2秒，则不退出
                CustomToAst.ShowToast(MainActivity.this, "再次点击返回键退出");
                firstTime = secondTime;//更新firstTime
                return true;
            } else {
                // After finish() the event still reaches super.onKeyDown, so the default back
                // handling also runs.
                finish();
            }

            return super.onKeyDown(keyCode, event);

        }
        return super.onKeyDown(keyCode, event);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity passes results on explicitly; nested fragments are reached only through
        // callActivityResult's recursion.
        FragmentManager fragmentManager = getSupportFragmentManager();
        for(int j = 0; j < fragmentManager.getFragments().size(); j++){
            Fragment tmpFrament = fragmentManager.getFragments().get(j);
            if(tmpFrament != null){
                callActivityResult(tmpFrament, requestCode, resultCode, data);
            }
        }
    }

    /**
     * iter call fragment onActivityResult
     */
    private void callActivityResult(Fragment baseFragment,int requestCode, int resultCode, Intent data){
        // Depth-first: each fragment gets the result before its children, each child recurses into
        // its own child manager, and null entries are skipped.
        baseFragment.onActivityResult(requestCode, resultCode, data);
        List<Fragment> mb = baseFragment.getChildFragmentManager().getFragments();
        if(mb != null){
            for (Fragment m2 : mb) {
                if (m2 != null) {
                    callActivityResult(m2, requestCode, resultCode, data);
                }
            }
        }
    }
}
