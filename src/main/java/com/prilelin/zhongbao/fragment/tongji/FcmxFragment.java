/*
 * Shows the user's revenue-share details ten rows per page in a vertical list, with an intro line,
 * pull-to-refresh, load-more and a no-data placeholder. getfenchengdatas sends pageindex and
 * pagesize through FenChengDatasPresenter. onSuccess appends code-0 pages to alllist and onError
 * steps pageindex back, and both stop the refresh indicators. Refresh swaps in an empty alllist
 * and restarts at page 1, so the rows are rebuilt from the first page.
 */
package com.prilelin.zhongbao.fragment.tongji;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.adapter.FcmxListAdapter;
import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.base.BaseMvpFragment;
import com.prilelin.zhongbao.bean.JsonBean;
import com.prilelin.zhongbao.bean.tongji.FenChengDatasBean;
import com.prilelin.zhongbao.contract.FenChengDatasContract;
import com.prilelin.zhongbao.presenter.FenChengDatasPresenter;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.utility.SignUtility;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

public class FcmxFragment extends BaseMvpFragment<MultiPresenter> implements FenChengDatasContract.View{

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_intro)
    TextView tv_intro;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;

    //翻页变量
    private int pageindex = 1;
    private int pagesize = 10;
    private FcmxListAdapter adapter = null;

    //分成明细
    private FenChengDatasPresenter fenChengDatasPresenter = null;
    private List<FenChengDatasBean> alllist = new ArrayList<>();

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter(this);
        // The field is set inside this call; getfenchengdatas dereferences it, so createPresenter
        // must run before the first request.
        multiPresenter.addPresenter(fenChengDatasPresenter = new FenChengDatasPresenter());;
        return multiPresenter;
    }

    @Override
    public void onSuccess(BaseArrayBean<FenChengDatasBean> result) {
        if(result != null){
            if(result.getCode() == 0){
                HandlePageData(result.getData());
            }else if(result.getCode() == 999){
                // Code 999 only re-renders the rows already held, showing the placeholder when
                // none are loaded; other non-zero codes change no views.
                HandlePageData(null);
            }
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onError(Throwable e) {
        // Rolls back the load-more increment so the failed page is retried: failing on page 2
        // restores 1, and the next load-more asks for 2 again.
        if(pageindex > 1){
            pageindex = pageindex - 1;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void dealAfterInitView() {

        // The intro text is fixed and made visible here, whether or not any rows load later.
        tv_intro.setText("您参与的保底+分成任务以及全分成任务，有声作品开始运营后的分成收入会录入为分成明细。");
        tv_intro.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostactivity,LinearLayoutManager.VERTICAL,false);
        recyclerview.setLayoutManager(layoutManager);

        adapter = new FcmxListAdapter(R.layout.item_fcmxlist);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_usersettlement;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void initData() {

        getfenchengdatas();

    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A new list instead of clear() leaves the adapter's current list untouched, so
                // existing rows remain until the first page arrives and HandlePageData passes the
                // new list.
                alllist = new ArrayList<>();
                pageindex = 1;
                initData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page counter moves before the request is sent; onError moves it back if that
                // page fails.
                pageindex = pageindex + 1;
                getfenchengdatas();
            }
        });
    }

    @Override
    protected void initImmersionBar() {

    }

    private void HandlePageData(List<FenChengDatasBean> data){
        if(data != null && data.size() > 0){
            alllist.addAll(data);
        }
        if(alllist == null || alllist.size() == 0){
            tv_nodata.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
        }else{
            tv_nodata.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
        }
        adapter.setNewData(alllist);
        // The adapter is attached on the first response only; later pages just replace its data.
        if(recyclerview.getAdapter() != adapter){
            recyclerview.setAdapter(adapter);
        }
    }


    /**
     * 获取分成明细列表
     */
    private void getfenchengdatas() {
        JsonBean jsonBean = new JsonBean();
        // The same body string feeds both GetRequestParams and getbody, so they describe one
        // payload.
        jsonBean.addjsonitem("pageindex", String.valueOf(pageindex));
        jsonBean.addjsonitem("pagesize", String.valueOf(pagesize));
        String body = jsonBean.getjsonstring();
        String requestparams = SignUtility.GetRequestParams(hostactivity, "getfenchengdatas", body);
        fenChengDatasPresenter.getfenchengdatas(hostactivity, requestparams, SignUtility.getbody(body));
    }
}
