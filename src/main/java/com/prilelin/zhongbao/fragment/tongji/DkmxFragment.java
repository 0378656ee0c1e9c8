/*
 * Pages through the user's settlement details ten rows at a time into a vertical list, with
 * pull-to-refresh, load-more and a no-data placeholder. getuserpaymentdata sends the current
 * pageindex through UserPayMentDataPresenter. The answer arrives in onSuccess or onError:
 * onSuccess appends to alllist, onError rolls back the page counter, and both then stop the
 * refresh indicators. Refresh, and a DkmxRefresh event received while the fragment is started,
 * reset alllist and set pageindex to 1 before requesting again, so the list is rebuilt from the
 * first page.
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
import com.prilelin.zhongbao.adapter.UserPayMentDataAdapter;
import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.base.BaseMvpFragment;
import com.prilelin.zhongbao.bean.JsonBean;
import com.prilelin.zhongbao.bean.UserPayMentDataInfo;
import com.prilelin.zhongbao.contract.UserPayMentDataContract;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.presenter.UserPayMentDataPresenter;
import com.prilelin.zhongbao.utility.EventMessage;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DkmxFragment extends BaseMvpFragment<MultiPresenter> implements UserPayMentDataContract.View{

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;

    //翻页变量
    private int pageindex = 1;
    private int pagesize = 10;
    private List<UserPayMentDataInfo> alllist = new ArrayList<>();
    private UserPayMentDataAdapter adapter = null;

    //用户结算详情
    private UserPayMentDataPresenter userPayMentDataPresenter = null;

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter(this);
        // The presenter field is assigned as a side effect of this call; getuserpaymentdata
        // dereferences it, so createPresenter must have run before the first request.
        multiPresenter.addPresenter(userPayMentDataPresenter = new UserPayMentDataPresenter());
        return multiPresenter;
    }

    @Override
    public void onError(Throwable e) {
        // Undoes the increment from load-more so the same page is asked for again: a failed
        // request for page 3 leaves pageindex at 2, and the next load-more retries 3. Page 1 never
        // goes below 1.
        if (pageindex > 1) {
            pageindex = pageindex - 1;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onSuccess(BaseArrayBean<UserPayMentDataInfo> result) {
        if(result != null){
            if(result.getCode() == 0){
                HandlePageData(result.getData());
            }else if(result.getCode() == 999){
                HandlePageData(null);
            }
        }
        // Both indicators are stopped on every response because this one callback answers both
        // refresh and load-more requests.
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

        LinearLayoutManager layoutManager = new LinearLayoutManager(hostactivity,LinearLayoutManager.VERTICAL,false);
        recyclerview.setLayoutManager(layoutManager);

        adapter = new UserPayMentDataAdapter(R.layout.item_userpaymentdatalist);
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

        getuserpaymentdata();

    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A new list rather than clear() leaves the list the adapter was last given
                // unchanged, so the old rows remain until the first page returns and
                // HandlePageData hands over the new list.
                alllist = new ArrayList<>();
                pageindex = 1;
                initData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageindex = pageindex + 1;
                getuserpaymentdata();
            }
        });
    }

    @Override
    protected void initImmersionBar() {

    }

    private void HandlePageData(List<UserPayMentDataInfo> data){
        if(data != null && data.size() > 0){
            // Pages are appended in arrival order; an empty page adds nothing, so reaching the end
            // only re-renders the current rows.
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
        // Attached once, on the first response, so later pages do not reset the RecyclerView;
        // before that response the list has no adapter.
        if (recyclerview.getAdapter() != adapter) {
            recyclerview.setAdapter(adapter);
        }
    }


    /**
     * 获取结算明细列表
     */
    private void getuserpaymentdata(){
        JsonBean jsonBean = new JsonBean();
        // Both paging values go into the body as strings, and the same body string feeds
        // GetRequestParams and getbody, so both are built from one payload.
        jsonBean.addjsonitem("pageindex",String.valueOf(pageindex));
        jsonBean.addjsonitem("pagesize",String.valueOf(pagesize));
        String body = jsonBean.getjsonstring();
        String requestparams = SignUtility.GetRequestParams(hostactivity, "getuserpaymentdata", body);
        userPayMentDataPresenter.getuserpaymentdata(hostactivity, requestparams, SignUtility.getbody(body));
    }

    /**
     * 消息通信
     *
     * @param message 事件消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {

        //刷新明细列表
        if (message.messagetype == EventMessage.EventType.DkmxRefresh) {
            alllist = new ArrayList<>();
            pageindex = 1;
            initData();
        }
    }

    @Override
    public void onStart(){
        super.onStart();
        // Registered only between onStart and onStop, so a DkmxRefresh posted while the fragment
        // is stopped does not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
