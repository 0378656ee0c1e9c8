/*
 * Shows a paged list of dub tasks to a logged-in user, and sends a user with no account to login
 * instead. Each request asks the presenter for one page of ten rows. onSuccess appends the rows to
 * alllist and hands the whole list to the adapter, and onError or onSuccess ends the refresh
 * animations. Pull-to-refresh and a DubTaskRefresh event both restart from page 1 with a new list,
 * while load-more only advances pageindex.
 */
package com.prilelin.zhongbao.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.adapter.PeiyinAdapter;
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

public class DubTaskFragment extends BaseMvpFragment<MultiPresenter> implements DubTaskListContract.View {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;
    /**
     * Child presenter added to the MultiPresenter in createPresenter; getdubtasklist calls it
     * directly, so it stays null until createPresenter has run.
     */
    private DubTaskListPresenter dubTaskListPresenter;
    /**
     * Holds every page received since the last reset, in arrival order; a reset swaps in a new
     * list rather than clearing this one.
     */
    private List<DubTaskLisInfo> alllist = new ArrayList<>();
    private PeiyinAdapter adapter = null;
    /**
     * One-based page to request next.
     */
    private int pageindex = 1;
    private int pagesize = 10;
    private CommandHelper helper = null;

    @Override
    public void dealBeforeInitView() {
        // The adapter built in dealAfterInitView takes this helper, so it has to exist before that
        // call.
        helper = new CommandHelper(hostactivity, null);
    }

    @Override
    public void dealAfterInitView() {
        // Registering lets onEventMainThread receive DubTaskRefresh; onDestroy undoes it.
        EventBus.getDefault().register(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostactivity, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        // The adapter starts with no data and is not attached to the RecyclerView here;
        // HandlePageData attaches it on the first response.
        adapter = new PeiyinAdapter(R.layout.item_peiyinlist, null, helper);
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
            getdubtasklist();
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
                // Example: after page 1 has loaded this asks for page 2; if that request fails,
                // onError sets it back to 1.
                pageindex++;
                getdubtasklist();
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Reads the row from the adapter's own data at the clicked position, then passes its
            // role id and book id to ToChapterClipActivity with null as the third argument.
            DubTaskLisInfo dubTaskLisInfo = (DubTaskLisInfo) adapter.getData().get(position);
            helper.ToChapterClipActivity(dubTaskLisInfo.getRoleid(), dubTaskLisInfo.getBookid(), null);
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
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A failed load-more steps the page back so the next load-more asks for the same page.
        if (pageindex > 1) {
            pageindex--;
        }
    }

    @Override
    public void onSuccess(BaseArrayBean<DubTaskLisInfo> baseArrayBean) {
        if (baseArrayBean != null) {
            // Code 0 appends the returned rows; code 999 updates the view with nothing added, so
            // an empty list shows the no-data text. Any other code changes only the animations
            // below.
            if (baseArrayBean.getCode() == 0) {
                HandlePageData(baseArrayBean.getData());
            } else if (baseArrayBean.getCode() == 999) {
                HandlePageData(null);
            }
        }
        // Both animations end on every response, since this cannot tell whether refresh or
        // load-more sent the request.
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
        // and the RecyclerView hides; once any page has rows, a later empty page keeps the list
        // shown.
        if (alllist == null || alllist.size() == 0) {
            tv_nodata.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
        } else {
            tv_nodata.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
        }
        // User and app settings are read from application again on every page.
        adapter.setAppSettingInfo(application.GetUserInfo(hostactivity), application.getAppSettingInfo());
        // The adapter always gets the whole accumulated list, not only the new page.
        adapter.setNewData(alllist);
        // Attaching the adapter on the first response is what makes it visible; later pages keep
        // the scroll position.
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

    private void getdubtasklist() {
        // Example: with pagesize 10 and pageindex 3 this gives "pagesize=10&pageindex=3".
        String formbodybase = "pagesize=" + pagesize + "&pageindex=" + pageindex;
        // The converted body is used twice: signed with the method name "getdubtasklist" into the
        // value passed as queryUrl, and passed through SignUtility.getbody as the request body.
        String body = StringUtility.getjsonstr(formbodybase);
        String queryUrl = SignUtility.GetRequestParams(hostactivity, "getdubtasklist", body);
        dubTaskListPresenter.getdubtasklist(hostactivity, queryUrl, SignUtility.getbody(body));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        // Other event types are ignored; FinishTaskFragment also reloads on this same type.
        if (eventMessage.messagetype == EventMessage.EventType.DubTaskRefresh) {
            alllist = new ArrayList<>();
            pageindex = 1;
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering balances dealAfterInitView, so the bus stops calling into this fragment.
        EventBus.getDefault().unregister(this);
    }
}
