/*
 * Lists frequently asked questions with expandable items. On the first window focus, initData
 * requests the list through QaListPresenter, which createPresenter creates and registers. The
 * result arrives in onSuccess, which keeps the data only when the code is 0. HandlePageData then
 * fills the adapter built in dealAfterInitView and attaches it to the RecyclerView. Tapping an
 * item flips its expand flag and pushes the list back into the adapter.
 */
package com.prilelin.zhongbao.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.adapter.FAQAdapter;
import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.base.BaseMvpActivity;
import com.prilelin.zhongbao.bean.usercenter.QaInfo;
import com.prilelin.zhongbao.contract.QaListContract;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.presenter.QaListPresenter;
import com.prilelin.zhongbao.utility.SignUtility;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

//常见问题
public class FAQActivity extends BaseMvpActivity<MultiPresenter> implements QaListContract.View{

    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.ll_right)
    LinearLayout ll_right;
    @BindView(R.id.center_title)
    TextView center_title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Created in dealAfterInitView but attached to the RecyclerView only after data arrives, so an
     * empty result leaves the list with no adapter.
     */
    private FAQAdapter adapter=null;
    /**
     * Holds the last successful result; it keeps its previous value when a response is null or has
     * a non-zero code.
     */
    private List<QaInfo> list;
    private Boolean isload=true;
    /**
     * Kept in a field so getqalist can call it directly; it is the only child registered in the
     * MultiPresenter.
     */
    private QaListPresenter qaListPresenter=null;
    @Override
    public void BeforeLayoutId() {

    }
    @Override
    public void dealBeforeInitView() {

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_faq;
    }
    @Override
    public void initView() {
    }
    @Override
    public void dealAfterInitView() {
        //设置沉浸式顶部样式
        ImmersionBar.setTitleBar(this, toolbar);
        center_title.setText("常见问题");
        ll_left.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        recyclerview.setLayoutManager(layoutManager);
        //创建适配器
        adapter=new FAQAdapter(R.layout.item_faqlist);
    }
    @Override
    protected void initData() {
        //获取常见问题数据
        getqalist();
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
    protected MultiPresenter createPresenter() {
        MultiPresenter presenter=new MultiPresenter<>(this);
        qaListPresenter=new QaListPresenter();
        presenter.addPresenter(qaListPresenter);
        return presenter;
    }

    @Override
    public void initListener() {
        //返回界面
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //适配器单项选择事件
        adapter.setOnItemClickListener((adapter, view, position) -> {
            QaInfo qaInfo=(QaInfo)adapter.getData().get(position);
            if (qaInfo.getExpand()){
                qaInfo.setExpand(false);
            }else{
                qaInfo.setExpand(true);
            }
            list.set(position,qaInfo);
            this.adapter.setNewData(list);
        });
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).
                statusBarDarkFont(true, 0.2f).
                navigationBarColor(R.color.white_color).
                navigationBarDarkIcon(true).
                keyboardEnable(false).init();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        // Loads once, on the first focus gain; later focus changes leave the list as it is.
        if (hasFocus&&isload){
            isload=false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    //获取常见问题数据
    private void getqalist(){
        // Signs a request for the getqalist action with an empty JSON string, and getbody builds
        // the request body from the same empty string.
        String url= SignUtility.GetRequestParams(FAQActivity.this,"getqalist","");
        qaListPresenter.getqalist(this,url, SignUtility.getbody(""));
    }
    @Override
    public void onSuccess(BaseArrayBean<QaInfo> bean) {
        // A null bean or a non-zero code leaves list unchanged, so HandlePageData shows the
        // earlier data or nothing.
        if(bean!=null){
            if (bean.getCode()==0){
                list=bean.getData();
            }
        }
        HandlePageData();
    }
    //常见问题数据
    private void HandlePageData(){
        // Missing or empty data leaves the RecyclerView untouched, and no empty-state view is
        // shown.
        if (list==null||list.size()==0){
            //没有记录
        }else{
            //数据源放到适配器中
            adapter.setNewData(list);
            //设置适配器
            recyclerview.setAdapter(adapter);
        }
    }
}
