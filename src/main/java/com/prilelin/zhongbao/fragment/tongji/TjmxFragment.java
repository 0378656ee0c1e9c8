/*
 * Shows a paged withdrawal-record list with pull-to-refresh and load-more, and it can also be
 * reloaded from page 1 by an EventBus TjmxRefresh message. Each request sends the current
 * pageindex through the withdrawal presenter, and results come back through onSuccess or onError.
 * Successful rows are appended to alllist, which is handed to the adapter in full. The adapter
 * must exist, from dealAfterInitView, before any result is handled.
 */
package com.prilelin.zhongbao.fragment.tongji;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.adapter.TjmxListAdapter;
import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.base.BaseMvpFragment;
import com.prilelin.zhongbao.bean.WithDrawListInfo;
import com.prilelin.zhongbao.contract.WithDrawListContract;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.presenter.WithDrawListPresenter;
import com.prilelin.zhongbao.utility.EventMessage;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TjmxFragment extends BaseMvpFragment<MultiPresenter> implements WithDrawListContract.View
{
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;

    /**
     * 1-based page number. It is reset to 1 by refresh or by the event, raised by load-more, and
     * lowered again only in onError.
     */
    private int pageindex = 1;
    private int pagesize = 10;
    /**
     * Rows received since the last reset. A reset assigns a new list instead of clearing this one.
     */
    private List<WithDrawListInfo> alllist = new ArrayList<>();
    private TjmxListAdapter adapter = null;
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
        // The adapter is only created here. HandlePageData attaches it the first time it runs.
        adapter = new TjmxListAdapter(R.layout.item_tjmxlist);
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

                // Same reset as the TjmxRefresh event handler below: a new list, page 1, then a
                // fresh request.
                alllist = new ArrayList<>();
                pageindex = 1;
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // Rolled back in onError, so a failed page is requested again next time.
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
        // On page 1 nothing is undone. On page 4 it drops to 3, so the next load-more retries page
        // 4.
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

            // Codes other than 0 and 999 change nothing on screen, and pageindex keeps any
            // load-more step.
            if(watdrawlistinfo.getCode()==0)
            {
                HandlePageData(watdrawlistinfo.getData());
            }
            else if(watdrawlistinfo.getCode()==999) {
                // 999 is handled as a page with no rows. If alllist is empty, tv_nodata is shown
                // and the list is hidden.
                HandlePageData(null);
            }
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose()
    {
        // Disposes streams that apply this converter when the fragment reaches ON_DESTROY.
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * Appends the page and reapplies the whole list to the adapter. Null or empty input adds
     * nothing but still updates which of tv_nodata and the list is visible.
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
        // Compared by reference, so setAdapter runs only the first time through.
        if(recyclerview.getAdapter()!=adapter)
        {
            recyclerview.setAdapter(adapter);
        }
    }

    private void getwithdrawlist()
    {
        // The query-style text, for example pageindex=2&pagesize=10, goes through
        // StringUtility.getjsonstr. Its result feeds both the signed params and the body.
        String jsonstr = StringUtility.getjsonstr("pageindex="+pageindex+"&"+"pagesize="+pagesize);

        String param = SignUtility.GetRequestParams(hostactivity,"getwithdrawlist",jsonstr);

        withDrawListPresenter.getwithdrawlist(hostactivity,param,SignUtility.getbody(jsonstr));
    }

    /**
     * Delivered on the main thread, so touching views and alllist here needs no hand-off. Other
     * message types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage messageEvent)
    {
        if(messageEvent.messagetype==EventMessage.EventType.TjmxRefresh) {
            alllist = new ArrayList<>();
            pageindex = 1;
            initData();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // It is only registered between onStart and onStop, so a TjmxRefresh message posted while
        // the fragment is stopped is not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
