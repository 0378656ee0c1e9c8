/*
 * Shows a paged list of completed dub tasks. It reuses the task-list contract and
 * DubTaskListPresenter, the fragment_dubtask layout and the item_peiyinlist row layout. A user who
 * is missing or has userid "0" is sent to login. Otherwise a page of ten rows is requested under
 * the method name "getcompletedubtasklist", and the callbacks append it to alllist and hand the
 * whole list to FinishTaskAdapter. Pull-to-refresh and a DubTaskRefresh event restart from page 1.
 */
package com.prilelin.zhongbao.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.adapter.FinishTaskAdapter;
import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.base.BaseMvpFragment;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.bean.DubTaskLisInfo;
import com.prilelin.zhongbao.contract.DubTaskListContract;
import com.prilelin.zhongbao.presenter.DubTaskListPresenter;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.utility.EventHome;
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

public class FinishTaskFragment extends BaseMvpFragment<MultiPresenter> implements DubTaskListContract.View{
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;
    /**
     * Added to the MultiPresenter in createPresenter and used directly by getcompletedubtasklist,
     * so it is null until then.
     */
    private DubTaskListPresenter dubTaskListPresenter;
    /**
     * Rows from every page loaded since the last reset; a reset replaces the list object.
     */
    private List<DubTaskLisInfo> alllist = new ArrayList<>();
    private FinishTaskAdapter adapter = null;
    /**
     * One-based page to request next.
     */
    private int pageindex = 1;
    private int pagesize = 10;
    private CommandHelper helper = null;

    @Override
    public void dealBeforeInitView() {
        // FinishTaskAdapter takes this helper in dealAfterInitView, so it has to exist first.
        helper = new CommandHelper(hostactivity, null);
    }

    @Override
    public void dealAfterInitView() {
        EventBus.getDefault().register(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostactivity, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        // Built with no data and attached to the RecyclerView only by HandlePageData; rows get no
        // click listener in this fragment.
        adapter = new FinishTaskAdapter(R.layout.item_peiyinlist, null, helper);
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
        ShowUI();
    }

    private void ShowUI() {
        // A missing user, or a userid of "0" in any letter case, counts as not logged in, and no
        // request is sent in that case.
        if (application.GetUserInfo(hostactivity) == null || application.GetUserInfo(hostactivity).getUserid().equalsIgnoreCase("0")) {
            helper.ToLoginActivity();
            EventBus.getDefault().post(new EventHome(EventHome.EventType.Tab, 1));
        } else {
            getcompletedubtasklist();
        }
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
                // Example: after page 1, this asks for page 2; if that fails, onError steps back
                // to 1.
                pageindex++;
                getcompletedubtasklist();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dubtask;
    }

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter presenter = new MultiPresenter(this);
        dubTaskListPresenter = new DubTaskListPresenter();
        presenter.addPresenter(dubTaskListPresenter);
        return presenter;
    }

    @Override
    public void onError(Throwable e) {
        // A page above 1 can only come from load-more, so stepping back makes the next load-more
        // ask for the same page.
        if (pageindex > 1) {
            pageindex--;
        }
        // Both animations end, since this cannot tell which one started the failed request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onSuccess(BaseArrayBean<DubTaskLisInfo> baseArrayBean) {
        if (baseArrayBean != null) {
            // Code 0 appends the rows; code 999 updates the view with nothing added; any other
            // code only ends the animations.
            if (baseArrayBean.getCode() == 0) {
                HandlePageData(baseArrayBean.getData());
            } else if (baseArrayBean.getCode() == 999) {
                HandlePageData(null);
            }
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void HandlePageData(List<DubTaskLisInfo> list) {
        // A null or empty page adds nothing, but the visibility and adapter updates below still
        // run.
        if (list != null && list.size() > 0) {
            alllist.addAll(list);
        }
        // Example: a refresh that returns no rows leaves the list empty, so the no-data text shows
        // and the RecyclerView is hidden.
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
        // Attaching only on the first response keeps the scroll position on later pages.
        if (recyclerview.getAdapter() != adapter) {
            recyclerview.setAdapter(adapter);
        }
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Requests subscribed through this converter are disposed when this fragment reaches
        // ON_DESTROY.
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    private void getcompletedubtasklist() {
        String formbodybase = "pagesize=" + pagesize + "&pageindex=" + pageindex;
        String body = StringUtility.getjsonstr(formbodybase);
        // Only this method name differs from the task list; the presenter call is the same
        // getdubtasklist, with the converted body also passed through SignUtility.getbody.
        String queryUrl = SignUtility.GetRequestParams(hostactivity, "getcompletedubtasklist", body);
        dubTaskListPresenter.getdubtasklist(hostactivity, queryUrl, SignUtility.getbody(body));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        // Reacts to DubTaskRefresh, the same type DubTaskFragment reloads on, so one event reloads
        // both lists.
        if (eventMessage.messagetype == EventMessage.EventType.DubTaskRefresh) {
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
