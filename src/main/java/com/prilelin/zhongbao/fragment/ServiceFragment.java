package com.prilelin.zhongbao.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BaseMvpFragment;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.popup.CopyRightPopUp;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.utility.DisplayUtility;
import com.prilelin.zhongbao.utility.db.LocalData;
import com.prilelin.zhongbao.widget.shadow.ShadowDrawable;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class ServiceFragment extends BaseMvpFragment<MultiPresenter> {
    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.ll_right)
    LinearLayout ll_right;
    @BindView(R.id.center_title)
    TextView center_title;
    @BindView(R.id.layout_ysbqsc)
    RelativeLayout layout_ysbqsc;
    @BindView(R.id.layout_znhbpt)
    RelativeLayout layout_znhbpt;

    private CommandHelper helper = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service;
    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(hostactivity, toolbar);
        center_title.setText("服务");
        //设置阴影
        ShadowDrawable.setShadowDrawable(layout_ysbqsc, Color.parseColor("#ffffff"), DisplayUtility.dip2px(hostactivity, 10), Color.parseColor("#10000000"), DisplayUtility.dip2px(hostactivity, 10), 0, 0);
        ShadowDrawable.setShadowDrawable(layout_znhbpt, Color.parseColor("#ffffff"), DisplayUtility.dip2px(hostactivity, 10), Color.parseColor("#10000000"), DisplayUtility.dip2px(hostactivity, 10), 0, 0);
        helper = new CommandHelper(hostactivity,  null);
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        layout_ysbqsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click does nothing further when CheckLogin returns false.
                if(!helper.CheckLogin())
                    return;
                // A flag from local storage chooses between showing the popup first and going
                // straight to the page.
                boolean copyright_open = LocalData.getInstance(hostactivity).getCopyRightOpen();                   //是否显示版权声明
                if(copyright_open){
                    // The popup gets the Handler so it can send its result back to this fragment.
                    CopyRightPopUp pop = new CopyRightPopUp(hostactivity, callback);
                    pop.ShowPopupFromCenter(hostactivity);
                }
                else {
                    // The id and hash of the current user are added as query parameters of the
                    // page that ToBbcWebActivity opens.
                    String userid = application.GetUserInfo(hostactivity).getUserid();
                    String userhash = application.GetUserInfo(hostactivity).getUserhash();
                    helper.ToBbcWebActivity("https://c2.ys.banquancheng.cn/#/?opensite=peiyinyun&openhash=" + userhash + "&openid=" + userid);
                }
            }
        });
    }

    @Override
    protected MultiPresenter createPresenter() {
        return new MultiPresenter(this);
    }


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
    protected void initImmersionBar() {

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Created while the fragment is being built, so it handles messages on that thread's looper.
     * Any what value except the one below is ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler callback = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // Only this what value opens the page, with the same parameters as the direct path
                // in the click listener.
                case 10000017:
                {
                    String userid = application.GetUserInfo(hostactivity).getUserid();
                    String userhash = application.GetUserInfo(hostactivity).getUserhash();
                    helper.ToBbcWebActivity("https://c2.ys.banquancheng.cn/#/?opensite=peiyinyun&openhash=" + userhash + "&openid=" + userid);
                }
                break;
            }
        }
    };

    private void HandlePageData() {
    }
}
