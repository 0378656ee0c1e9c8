/*
 * Shows a paged list of rejected dub clips. Requests go through DubRejectListPresenter, which is
 * registered inside the MultiPresenter, and results come back through onSuccess and onError.
 * Pull-to-refresh and the DubRejectRefresh event reset alllist and set pageindex to 1, while
 * load-more raises pageindex before asking. Each page is appended by HandlePageData, and tapping a
 * row opens the chapter clip using its role, book and clip ids.
 */
package com.prilelin.zhongbao.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.adapter.BohuiAdapter;
import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.base.BaseMvpFragment;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.bean.DubRejectListInfo;
import com.prilelin.zhongbao.contract.DubRejectListContract;
import com.prilelin.zhongbao.presenter.DubRejectListPresenter;
import com.prilelin.zhongbao.presenter.MultiPresenter;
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

public class DubRejectFragment extends BaseMvpFragment<MultiPresenter> implements DubRejectListContract.View {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;

    /**
     * Set in createPresenter, and getdubrejectlist relies on it not being null.
     */
    private DubRejectListPresenter dubRejectListPresenter=null;
    private List<DubRejectListInfo> alllist=new ArrayList<>();
    private BohuiAdapter adapter=null;
    private int pageindex=1;
    private int pagesize=10;
    private CommandHelper helper=null;

    /**
     * Runs on the main thread while the fragment is registered, from dealAfterInitView until
     * onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if(event.messagetype== EventMessage.EventType.DubRejectRefresh) {
            alllist=new ArrayList<>();
            pageindex=1;
            initData();
        }
    }

    @Override
    protected void initData() {
        getdubrejectlist();
    }

    @Override
    public void dealBeforeInitView() {
        // No Handler is passed, so the helper has nothing to report back to.
        helper=new CommandHelper(hostactivity,null);
    }

    @Override
    public void dealAfterInitView() {
        EventBus.getDefault().register(this);

        LinearLayoutManager layoutmanager = new LinearLayoutManager(hostactivity, LinearLayoutManager.VERTICAL,false);
        recyclerview.setLayoutManager(layoutmanager);
        // The adapter is attached to the RecyclerView only when the first page is handled.
        adapter=new BohuiAdapter(R.layout.item_bohuilist,null);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                alllist=new ArrayList<>();
                pageindex=1;
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request is sent, and rolled back in onError.
                pageindex+=1;
                getdubrejectlist();
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Reads the row from the adapter's own data through the lambda parameter, so the cast
            // must match the adapter's item type.
            DubRejectListInfo info=(DubRejectListInfo)adapter.getData().get(position);
            helper.ToChapterClipActivity(info.getRoleid(),info.getBookid(),info.getDubclipid());
        });
    }

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter mPresenter=new MultiPresenter<>(this);
        dubRejectListPresenter=new DubRejectListPresenter();
        // The sub-presenter is added to the MultiPresenter so its requests share this view.
        mPresenter.addPresenter(dubRejectListPresenter);
        return mPresenter;
    }

    @Override
    protected void initView(View view) {

    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dubreject;
    }

    @Override
    protected void initImmersionBar() {

    }
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * On failure the spinners are stopped. The list stays as it is and a load-more page is rolled back.
     */
    @Override
    public void onError(Throwable e) {
        if(pageindex>1) {
            pageindex-=1;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onSuccess(BaseArrayBean<DubRejectListInfo> response) {
        // A null response only stops the spinners. Code 0 appends the page, code 999 updates the
        // empty state, and any other code leaves the list as it is without a message.
        if(response!=null)
        {
            if(response.getCode()==0) {
                HandlePageData(response.getData());
            }
            else if(response.getCode()==999){
                HandlePageData(null);
            }
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }


    /**
     * Unlike the invited list, this method touches the views and adapter without null checks, so
     * it must run while the views are bound.
     */
    private void HandlePageData(List<DubRejectListInfo> list)
    {
        if(list!=null&&list.size()>0)
        {
            alllist.addAll(list);
        }
        if(alllist==null||alllist.size()==0)
        {
            tv_nodata.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
        }
        else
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

    private void getdubrejectlist()
    {
        // The paging values are written as a query-style string and turned into JSON. That JSON is
        // then signed into v and also sent as the body.
        String jsonstr=StringUtility.getjsonstr("pagesize="+pagesize+"&pageindex="+pageindex);
        String interfacename="getdubrejectlist";
        String v=SignUtility.GetRequestParams(hostactivity,interfacename,jsonstr);
        dubRejectListPresenter.getdubrejectlist(hostactivity,v,SignUtility.getbody(jsonstr));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
