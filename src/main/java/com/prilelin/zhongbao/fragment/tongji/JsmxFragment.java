/*
 * Shows a paged list of user settlement records with pull-to-refresh and load-more.
 * createPresenter builds the presenter that getusersettlementlist calls, and dealAfterInitView
 * builds the adapter that HandlePageData needs, so both must have run before a request is sent or
 * a result arrives. Each request sends the current pageindex, and the result comes back through
 * onSuccess or onError. Rows from successful pages are appended to alllist, which HandlePageData
 * hands to the adapter in full while it switches between the list and the no-data text.
 */
package com.prilelin.zhongbao.fragment.tongji;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.adapter.UserSettlementListAdapter;
import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.base.BaseMvpFragment;
import com.prilelin.zhongbao.bean.JsonBean;
import com.prilelin.zhongbao.bean.UserSettlementListInfo;
import com.prilelin.zhongbao.contract.UserSettlementListContract;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.presenter.UserSettlementListPresenter;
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

public class JsmxFragment extends BaseMvpFragment<MultiPresenter> implements UserSettlementListContract.View
{
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;

    /**
     * 1-based page number sent with each request. Refresh sets it to 1 and load-more adds 1 before
     * sending. onError, or any nonzero result code, takes that step back, but never below 1.
     */
    private int pageindex = 1;
    private int pagesize = 10;
    /**
     * Rows received since the last refresh, in arrival order. Refresh assigns a new list instead
     * of clearing this one.
     */
    private List<UserSettlementListInfo> alllist = new ArrayList<>();
    private UserSettlementListAdapter adapter = null;
    private UserSettlementListPresenter userSettlementListPresenter = null;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_usersettlement;
    }

    @Override
    protected MultiPresenter createPresenter()
    {
        MultiPresenter multiPresenter  = new MultiPresenter(this);
        // Also kept in a field, so getusersettlementlist can call this presenter directly instead
        // of going through MultiPresenter.
        userSettlementListPresenter = new UserSettlementListPresenter();
        multiPresenter.addPresenter(userSettlementListPresenter);
        return multiPresenter;
    }

    @Override
    protected void initImmersionBar()
    {

    }

    @Override
    protected void initView(View view)
    {

    }

    @Override
    public void dealBeforeInitView()
    {

    }

    @Override
    public void dealAfterInitView()
    {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostactivity, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        // The adapter is only created here. It is attached to the RecyclerView later, in
        // HandlePageData, once a result arrives.
        adapter = new UserSettlementListAdapter(R.layout.item_usersettlementlist);
    }

    @Override
    protected void initData()
    {
        getusersettlementlist();
    }

    @Override
    protected void initListener()
    {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // The new list and the reset page mean the next page 1 replaces the earlier rows
                // instead of extending them.
                alllist = new ArrayList<>();
                pageindex = 1;
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // The page is advanced before the request and rolled back if the request fails,
                // so a failed load-more retries that page on the next attempt.
                pageindex = pageindex + 1;
                getusersettlementlist();
            }
        });
    }

    @Override
    public void showLoading()
    {

    }

    @Override
    public void hideLoading()
    {

    }

    @Override
    public void onError(Throwable e)
    {
        // This undoes the load-more step. A failed page 3 request leaves pageindex at 2, so the
        // next load-more asks for page 3 again.
        if(pageindex>1)
        {
            pageindex = pageindex - 1;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onSuccess(BaseArrayBean<UserSettlementListInfo> usersettlementlistinfo)
    {
        if (usersettlementlistinfo != null) {

            // Here any nonzero code counts as a failure, 999 included. For example, code 999 on
            // page 3 sets pageindex back to 2 and still runs the empty-page handling below.
            if(usersettlementlistinfo.getCode()!=0 && pageindex>1)
            {
                pageindex = pageindex - 1;
            }
            if(usersettlementlistinfo.getCode()==0)
            {
                HandlePageData(usersettlementlistinfo.getData());
            }
            else if(usersettlementlistinfo.getCode()==999) {
                // Code 999 is treated as a page with no rows, so straight after a refresh it shows
                // tv_nodata. Any other nonzero code leaves the screen unchanged.
                HandlePageData(null);
            }
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose()
    {
        // Streams that apply this converter are disposed when the fragment reaches ON_DESTROY.
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * Null or empty input adds nothing, but the empty-state check still runs. So a first page with
     * no rows shows tv_nodata and hides the list.
     */
    private void HandlePageData(List<UserSettlementListInfo> templlist)
    {
        if(templlist!=null)
        {
            if(templlist.size()>0)
            {
                alllist.addAll(templlist);
            }
        }

        if(alllist==null || alllist.size()==0) {
            tv_nodata.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
        }else
        {
            tv_nodata.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
        }

        // The adapter is attached on the first page only; every page reapplies alllist in full.
        adapter.setNewData(alllist);
        if(recyclerview.getAdapter()!=adapter)
        {
            recyclerview.setAdapter(adapter);
        }
    }

    private void getusersettlementlist()
    {
        JsonBean jsonparams = new JsonBean();
        jsonparams.addjsonitem("pageindex", String.valueOf(pageindex));
        jsonparams.addjsonitem("pagesize", String.valueOf(pagesize));

        String jsonstr = jsonparams.getjsonstring();

        // The request name and the JSON built from the current pageindex feed both the params and
        // the body. pageindex must already hold the wanted page when this runs.
        String param = SignUtility.GetRequestParams(hostactivity,"getusersettlementlist",jsonstr);

        userSettlementListPresenter.getusersettlementlist(hostactivity,param,SignUtility.getbody(jsonstr));
    }
}
