/*
 * Shows a paged list of in-transit income records, with pull-to-refresh and load-more. initData
 * and the load-more listener both call getonroaddatas, which sends pageindex and pagesize through
 * onRoadDatasPresenter; the answer comes back through onSuccess or onError on this View. Each page
 * received is appended to alllist, which HandlePageData hands to the adapter and uses to switch
 * between the list and the no-data text. Refresh resets alllist and pageindex before reloading
 * page 1.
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
import com.prilelin.zhongbao.adapter.ZaiTuListAdapter;
import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.base.BaseMvpFragment;
import com.prilelin.zhongbao.bean.JsonBean;
import com.prilelin.zhongbao.bean.tongji.OnRoadDatasBean;
import com.prilelin.zhongbao.contract.OnRoadDatasContract;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.presenter.OnRoadDatasPresenter;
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

public class ZtmxFragment extends BaseMvpFragment<MultiPresenter> implements OnRoadDatasContract.View{

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_intro)
    TextView tv_intro;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;

    /**
     * 1-based page number sent with each request; refresh sets it back to 1, load more raises it,
     * and onError lowers it but never below 1.
     */
    private int pageindex =1 ;
    private int pagesize = 10;
    /**
     * Every record received since the last refresh, in arrival order, e.g. 10 rows after page 1
     * and 13 after a page 2 of 3 rows.
     */
    private List<OnRoadDatasBean> alllist = new ArrayList<>();

    private ZaiTuListAdapter adapter = null;
    /**
     * Kept apart from the MultiPresenter so getonroaddatas can call it directly; it is set only in
     * createPresenter.
     */
    private OnRoadDatasPresenter onRoadDatasPresenter = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_usersettlement;
    }

    @Override
    protected void initImmersionBar() {

    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void dealAfterInitView() {
        tv_intro.setText("您参与的计时任务或者保底+分成任务，未完成全部配音但已通过审核的片段收入会计算为在途收入。");
        tv_intro.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostactivity,LinearLayoutManager.VERTICAL,false);
        recyclerview.setLayoutManager(linearLayoutManager);
        // Built here but not attached; HandlePageData calls adapter.setNewData, so it relies on
        // this method having run before the first answer arrives.
        adapter = new ZaiTuListAdapter(R.layout.item_usersettlementlist);
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        getonroaddatas();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Dropping the old records makes the reload's page 1 the whole list in
                // HandlePageData instead of being appended after them.
                alllist = new ArrayList<>();
                pageindex = 1;
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request and stepped back in onError, so a
                // failed load more asks for the same page on the next try.
                pageindex = pageindex+1;
                getonroaddatas();
            }
        });
    }

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter(this);
        onRoadDatasPresenter = new OnRoadDatasPresenter();
        multiPresenter.addPresenter(onRoadDatasPresenter);
        return multiPresenter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable t) {
        // Only load more moves pageindex above 1, so this takes back its step; a failed first load
        // or refresh leaves the index at 1.
        if(pageindex>1){
            pageindex = pageindex-1;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onSuccess(BaseArrayBean<OnRoadDatasBean> data) {
        // Code 0 appends the returned page; code 999 appends nothing but still updates the empty
        // view, e.g. showing the no-data text when nothing has loaded; any other code or a null
        // response leaves the list unchanged.
        if(data!=null){
            if(data.getCode()==0){
                HandlePageData(data.getData());
            }else if(data.getCode()==999){
                HandlePageData(null);
            }
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this,Lifecycle.Event.ON_DESTROY));
    }
    private void HandlePageData(List<OnRoadDatasBean> data) {
        // A null or empty page adds nothing, so the list stays as it was.
        if(data!=null&&data.size()>0){
            alllist.addAll(data);
        }
        // Visibility follows the total collected, not the latest page: an empty page 3 after 20
        // rows still shows the list.
        if(alllist==null||alllist.size()==0){
            tv_nodata.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
        }else{
            tv_nodata.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
        }
        adapter.setNewData(alllist);
        // The adapter is attached on the first response after dealAfterInitView only, so later
        // pages keep the scroll position.
        if(recyclerview.getAdapter()!=adapter){
            recyclerview.setAdapter(adapter);
        }
    }

    /**
     * 获取在途明细
     */
    private void getonroaddatas(){
        JsonBean jsonBean = new JsonBean();
        // Both go in as strings, e.g. pageindex "2" and pagesize "10" on the first load more.
        jsonBean.addjsonitem("pageindex",String.valueOf(pageindex));
        jsonBean.addjsonitem("pagesize",String.valueOf(pagesize));
        String jsonstring = jsonBean.getjsonstring();
        // The request params come from the action name plus the same JSON string that
        // SignUtility.getbody turns into the body.
        String params = SignUtility.GetRequestParams(hostactivity,"getonroaddatas",jsonstring);
        onRoadDatasPresenter.getonroaddatas(hostactivity,params, SignUtility.getbody(jsonstring));
    }
}
