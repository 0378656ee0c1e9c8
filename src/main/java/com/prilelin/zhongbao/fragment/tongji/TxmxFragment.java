/*
 * Shows a paged withdrawal list, using the same request name as the withdrawal statistics list but
 * its own adapter and row layout. It supports pull-to-refresh and load-more. Requests send the
 * current pageindex through the withdrawal presenter. onSuccess appends returned rows to alllist
 * and reapplies the whole list, while onError logs the failure and steps the page back. The
 * presenter from createPresenter and the adapter from dealAfterInitView must both exist before a
 * request or result.
 */
package com.prilelin.zhongbao.fragment.tongji;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.adapter.WithDrawListAdapter;
import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.base.BaseMvpFragment;
import com.prilelin.zhongbao.bean.WithDrawListInfo;
import com.prilelin.zhongbao.contract.WithDrawListContract;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.presenter.WithDrawListPresenter;
import com.prilelin.zhongbao.utility.SignUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

public class TxmxFragment extends BaseMvpFragment<MultiPresenter> implements WithDrawListContract.View
{
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;

    /**
     * 1-based page counter; reset on refresh, incremented before each load-more and rolled
     * back when that load-more fails.
     */
    private int pageindex = 1;
    private int pagesize = 10;
    /**
     * Rows received since the last refresh. Refresh assigns a new list instead of clearing this
     * one.
     */
    private List<WithDrawListInfo> alllist = new ArrayList<>();
    private WithDrawListAdapter adapter = null;
    private WithDrawListPresenter withDrawListPresenter = null;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_usersettlement;
    }

    @Override
    protected MultiPresenter createPresenter()
    {
        MultiPresenter multiPresenter  = new MultiPresenter(this);
        // Kept in a field so getwithdrawlist can call it directly.
        withDrawListPresenter = new WithDrawListPresenter();
        multiPresenter.addPresenter(withDrawListPresenter);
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
        // The adapter is only created here. HandlePageData attaches it on its first run.
        adapter = new WithDrawListAdapter(R.layout.item_withdrawlist);
    }

    @Override
    protected void initData()
    {
        getwithdrawlist();
    }

    @Override
    protected void initListener()
    {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // A new list and page 1 make the next result replace the earlier rows instead of
                // extending them.
                alllist = new ArrayList<>();
                pageindex = 1;
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // For example, 1 becomes 2 and page 2 is requested. onError brings it back to 1 if
                // that request fails.
                pageindex = pageindex + 1;
                getwithdrawlist();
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
        // The error is logged; rows already loaded stay on screen.
        Log.e("devtag","throwable:"+e.getMessage());
        // Page 1 stays at 1, and any higher page drops by one so the next load-more asks for it
        // again.
        if (pageindex > 1) {
            pageindex = pageindex - 1;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onSuccess(BaseArrayBean<WithDrawListInfo> watdrawlistinfo)
    {
        if (watdrawlistinfo != null) {

            // Only 0 and 999 reach HandlePageData. Other codes leave the screen and pageindex as
            // they are.
            if(watdrawlistinfo.getCode()==0)
            {
                HandlePageData(watdrawlistinfo.getData());
            }
            else if(watdrawlistinfo.getCode()==999) {
                // A 999 result counts as no rows. With nothing loaded yet, tv_nodata is shown and
                // the list is hidden.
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
     * Null or empty input adds no rows but still updates the empty-state views. The adapter is
     * then given alllist in full and attached if it is not already set.
     */
    private void HandlePageData(List<WithDrawListInfo> templlist)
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

        adapter.setNewData(alllist);
        if(recyclerview.getAdapter()!=adapter)
        {
            recyclerview.setAdapter(adapter);
        }
    }

    private void getwithdrawlist()
    {
        // The query-style text, for example pageindex=3&pagesize=10, is passed through
        // StringUtility.getjsonstr. Its result feeds both the signed params and the body.
        String jsonstr = StringUtility.getjsonstr("pageindex="+pageindex+"&"+"pagesize="+pagesize);

        String param = SignUtility.GetRequestParams(hostactivity,"getwithdrawlist",jsonstr);

        withDrawListPresenter.getwithdrawlist(hostactivity,param,SignUtility.getbody(jsonstr));
    }
}
