/*
 * Shows customer-service contact data that is requested from the server through KeFuDataPresenter
 * on the first window focus. A code-0 reply is stored in info and written into the phone and two
 * other contact labels. Three copy buttons put the matching value on the clipboard with a "copied"
 * toast, doing nothing until info has loaded or when that value is null or empty. The left toolbar
 * button closes the screen.
 */
package com.prilelin.zhongbao.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.base.BaseMvpActivity;
import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.bean.usercenter.KeFuDataInfo;
import com.prilelin.zhongbao.contract.KeFuDataContract;
import com.prilelin.zhongbao.presenter.KeFuDataPresenter;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.utility.AppUtility;
import com.prilelin.zhongbao.utility.SignUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.gyf.immersionbar.ImmersionBar;

import okhttp3.RequestBody;

public class KeFuActivity extends BaseMvpActivity<MultiPresenter> implements KeFuDataContract.View {

    @BindView(R.id.toolbar)
    View toolbar;

    @BindView(R.id.ll_left)
    LinearLayout ll_left;

    @BindView(R.id.ll_right)
    LinearLayout ll_right;

    @BindView(R.id.center_title)
    TextView center_title;

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.tv_qqqun)
    TextView tv_qqqun;

    @BindView(R.id.tv_weixin)
    TextView tv_weixin;

    @BindView(R.id.tv_copy_phonenum)
    TextView tv_copy_phonenum;

    @BindView(R.id.tv_copy_qqqun)
    TextView tv_copy_qqqun;

    @BindView(R.id.tv_copy_weixin)
    TextView tv_copy_weixin;

    /**
     * Lets initData send the request only once, on the first window focus.
     */
    private Boolean isload=true;

    private KeFuDataPresenter keFuPresenter=null;

    /**
     * Stays null until a code-0 reply arrives; the copy listeners and HandlePageData return early
     * while it is null.
     */
    private KeFuDataInfo info=null;

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter presenter = new MultiPresenter(this);
        keFuPresenter=new KeFuDataPresenter();
        presenter.addPresenter(keFuPresenter);
        return presenter;
    }

    @Override
    public void initView() {

    }

    @Override
    public void dealAfterInitView() {
        // Lets ImmersionBar fit the toolbar to the status bar area before the title is set.
        ImmersionBar.setTitleBar(this, toolbar);

        center_title.setText("联系客服");
        ll_left.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        getkefu();
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_copy_phonenum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //复制到剪切板
                if(info==null){return;}
                if(StringUtility.isNullOrEmpty(info.getTel())){return;}
                AppUtility.copyStr(KeFuActivity.this,info.getTel(),"复制成功！");
            }
        });

        tv_copy_qqqun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //复制到剪切板
                if(info==null){return;}
                if(StringUtility.isNullOrEmpty(info.getQq())){return;}
                AppUtility.copyStr(KeFuActivity.this,info.getQq(),"复制成功！");
            }
        });

        tv_copy_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //复制到剪切板
                if(info==null){return;}
                if(StringUtility.isNullOrEmpty(info.getWeixin())){return;}
                AppUtility.copyStr(KeFuActivity.this,info.getWeixin(),"复制成功！");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kefu;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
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
    public void onWindowFocusChanged(boolean hasFocus) {
        // isload is cleared before initData so later focus changes do not send the request again.
        if(hasFocus && isload){
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void onSuccess(BaseObjectBean<KeFuDataInfo> data) {
        // Any other code, or a null reply, leaves info and the labels as they were.
        if(data!=null && data.getCode()==0){
            info=data.getData();
            HandlePageData();
        }
    }

    /**
     * 获取客服信息
     */
    private void getkefu(){
        String datastr= StringUtility.getjsonstr("");
        // The same data string is passed to GetRequestParams, with the method name "getkefudata",
        // and to getbody for the request body.
        String RequestParams= SignUtility.GetRequestParams(KeFuActivity.this,"getkefudata",datastr);
        RequestBody body= SignUtility.getbody(datastr);
        keFuPresenter.getkefu(this,RequestParams,body);
    }

    /**
     * 刷新页面数据
     */
    private void HandlePageData(){
        if(info==null){return;}
        // Each label is its prefix joined to the value, so a null value shows as the text "null".
        tv_phone.setText("客服电话：" + info.getTel());
        tv_qqqun.setText("客服QQ：" + info.getQq());
        tv_weixin.setText("客服微信：" + info.getWeixin());
    }
}
