/*
 * Shows a paged list of dub tries, ten rows per request, with pull-to-refresh and load-more.
 * getdubtrylist sends the request through the presenter. The response callbacks append each page
 * to alllist, hand the whole list to the adapter, and end the refresh animations. Unlike the task
 * lists, initData sends the request without checking login, and rows get no click listener.
 * Pull-to-refresh and a DubTryRefresh event both restart from page 1 with a new list.
 */
package com.prilelin.zhongbao.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.adapter.ShiyinAdapter;
import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.base.BaseMvpFragment;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.bean.DubTryListInfo;
import com.prilelin.zhongbao.contract.DubTryListContract;
import com.prilelin.zhongbao.presenter.DubTryListPresenter;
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

public class DubTryFragment extends BaseMvpFragment<MultiPresenter> implements DubTryListContract.View {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;
    /**
     * Added to the MultiPresenter in createPresenter; getdubtrylist uses it directly, so it is
     * null until then.
     */
    private DubTryListPresenter dubTryListPresenter = null;

    /**
     * Rows from every page loaded since the last reset; a reset replaces the list object.
     */
    private List<DubTryListInfo> alllist = new ArrayList<>();
    private ShiyinAdapter adapter = null;
    /**
     * One-based page to request next.
     */
    private int pageindex = 1;
    private int pagesize = 10;
    private CommandHelper helper = null;

    @Override
    public void dealBeforeInitView() {
        helper = new CommandHelper(hostactivity, null);
    }

    @Override
    public void dealAfterInitView() {
        EventBus.getDefault().register(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostactivity, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        // Built with no data and no helper, and attached to the RecyclerView only by
        // HandlePageData.
        adapter = new ShiyinAdapter(R.layout.item_shiyinlist, null);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void initImmersionBar() {

    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        // No login check here, so each call sends a request for the current pageindex.
        getdubtrylist();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A new list keeps the reloaded first page from being appended after the old rows.
                alllist = new ArrayList<>();
                pageindex = 1;
                initData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before the request. Example: if page 2 fails, onError sets this back to
                // 1, and the next load-more asks for page 2 again.
                pageindex++;
                getdubtrylist();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dubtry;
    }

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter presenter = new MultiPresenter(this);
        dubTryListPresenter = new DubTryListPresenter();
        presenter.addPresenter(dubTryListPresenter);
        return presenter;
    }

    @Override
    public void onError(Throwable e) {
        // Ends both refresh and load-more animations, since this cannot tell which one started the
        // failed request.
        // A page above 1 can only come from load-more, so step back to request it again.
        if (pageindex > 1) {
            pageindex--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onSuccess(BaseArrayBean<DubTryListInfo> baseArrayBean) {
        if (baseArrayBean != null) {
            // Code 0 appends the rows; code 999 updates the view with nothing added; any other
            // code only ends the animations below.
            if (baseArrayBean.getCode() == 0) {
                HandlePageData(baseArrayBean.getData());
            } else if (baseArrayBean.getCode() == 999) {
                HandlePageData(null);
            }
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Requests subscribed through this converter are disposed when this fragment reaches
        // ON_DESTROY.
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    private void HandlePageData(List<DubTryListInfo> list) {
        // A null or empty page adds nothing, but the visibility and adapter updates below still
        // run.
        if (list != null && list.size() > 0) {
            alllist.addAll(list);
        }
        // Example: when the first page comes back empty, the no-data text shows and the
        // RecyclerView is hidden.
        if (alllist == null || alllist.size() == 0) {
            tv_nodata.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
        } else {
            tv_nodata.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
        }
        // User and app settings are read from application again on every page.
        adapter.setAppSettingInfo(application.GetUserInfo(hostactivity), application.getAppSettingInfo());
        adapter.setNewData(alllist);
        // Attaching only on the first response keeps the scroll position when later pages arrive.
        if (recyclerview.getAdapter() != adapter) {
            recyclerview.setAdapter(adapter);
        }
    }

    private void getdubtrylist() {
        // Example: pagesize 10 and pageindex 2 give "pagesize=10&pageindex=2".
        String formbodybase = "pagesize=" + pagesize + "&pageindex=" + pageindex;
        String body = StringUtility.getjsonstr(formbodybase);
        // Signed with the method name "getdubtrylist"; the same converted body also goes through
        // SignUtility.getbody as the request body.
        String queryUrl = SignUtility.GetRequestParams(hostactivity, "getdubtrylist", body);
        dubTryListPresenter.getdubtrylist(hostactivity, queryUrl, SignUtility.getbody(body));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        // Only DubTryRefresh resets and reloads; other types are ignored.
        if (eventMessage.messagetype == EventMessage.EventType.DubTryRefresh) {
            alllist = new ArrayList<>();
            pageindex = 1;
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in dealAfterInitView, so the bus stops calling into this
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
