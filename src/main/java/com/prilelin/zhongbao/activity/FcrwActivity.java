/*
 * Shows a paged list of UseRendFctaskInfo entries with pull-to-refresh and load-more, and opens a
 * record screen for the tapped entry. Each load puts pageindex and pagesize into a JSON body,
 * signs it through SignUtility and passes it to the task presenter. Results come back in onSuccess
 * or onError, which append to the shared alllist, switch between the list and the empty view, and
 * stop the refresh or load-more animation. The first load waits for window focus; later loads come
 * from the refresh and load-more gestures.
 */
package com.prilelin.zhongbao.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.adapter.FcrwListAdapter;
import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.base.BaseMvpActivity;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.bean.JsonBean;
import com.prilelin.zhongbao.bean.usercenter.UseRendFctaskInfo;
import com.prilelin.zhongbao.contract.UseRendFcTaskContract;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.presenter.UseRendFcTaskPresenter;
import com.prilelin.zhongbao.utility.SignUtility;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FcrwActivity extends BaseMvpActivity<MultiPresenter> implements UseRendFcTaskContract.View {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.center_title)
    TextView center_title;
    @BindView(R.id.toolbar)
    View toolbar;


    private CommandHelper helper = null;

    /**
     * Lets onWindowFocusChanged start the first load only once; it is cleared before that load, so
     * later focus changes fetch nothing.
     */
    private Boolean isload = true;
    /**
     * One-based page number sent to the server. Refresh resets it to 1, load-more raises it, and
     * onError lowers it again.
     */
    private int pageindex = 1;
    private int pagesize = 10;
    private FcrwListAdapter adapter = null;
    /**
     * Holds every page received since the last refresh. The same list object is handed to the
     * adapter, so appending to it and calling setNewData updates the rows.
     */
    private List<UseRendFctaskInfo> alllist = new ArrayList<>();

    /**
     * Kept in a field as well as registered with the MultiPresenter, so getuserendfctask can call
     * it directly.
     */
    private UseRendFcTaskPresenter useRendFcTaskPresenter = null;


    @Override
    public void initView() {

    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter(this);
        useRendFcTaskPresenter=new UseRendFcTaskPresenter();
        multiPresenter.addPresenter(useRendFcTaskPresenter);
        return multiPresenter;
    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);
        center_title.setText("我参与的分成任务");
        ll_left.setVisibility(View.VISIBLE);
        // Created without a callback; here it is only used to open the record screen from an item
        // click.
        helper=new CommandHelper(this, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        // The adapter is created but not attached yet; HandlePageData attaches it when the first
        // result arrives. It must exist before initListener runs, because initListener registers
        // the item click on it.
        adapter=new FcrwListAdapter(R.layout.item_fcrwlist);
    }

    @Override
    protected void initData() {
        getuserendfctask();
    }

    private void getuserendfctask(){
        JsonBean jsonBean=new JsonBean();
        jsonBean.addjsonitem("pageindex",String.valueOf(pageindex));
        jsonBean.addjsonitem("pagesize",String.valueOf(pagesize));
        String json = jsonBean.getjsonstring();
        // The method name "getuserendfctask" and the JSON go into the signed request parameters,
        // and the raw JSON is sent as the body.
        String requestparams = SignUtility.GetRequestParams(this, "getuserendfctask", json);
        useRendFcTaskPresenter.getuserendfctask(this,requestparams,SignUtility.getbody(json));
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A fresh list is used, so earlier pages are dropped before page 1 is appended
                // again.
                alllist =new ArrayList<>();
                pageindex = 1;
                initData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Asks for the next page. If that request fails, onError undoes this increment.
                pageindex=pageindex+1;
                getuserendfctask();
            }
        });

        adapter.setOnItemClickListener((BaseQuickAdapter adapter1, View view, int position) -> {
            List<UseRendFctaskInfo> data = adapter1.getData();
            UseRendFctaskInfo entity = data.get(position);
            // Passes only the role id of the tapped entry to the next screen.
            helper.ToFcRecordActivity(entity.getRoleid());
          });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fcrw;
    }

    @Override
    public void onError(Throwable e) {
        // Rolls back the load-more step so the next gesture asks for the same page again. For
        // example, if page 3 fails, pageindex goes back to 2 and the next load-more requests 3
        // again. A failed page 1 stays at 1.
        if (pageindex > 1) {
            pageindex--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onSuccess(BaseArrayBean<UseRendFctaskInfo> pagedata) {
        if (pagedata!=null){
            // Code 0 appends the page. Code 999 is handled as an empty page, which only refreshes
            // the empty view. Any other code leaves the list and views as they are. The spinners
            // below stop in every case.
            if (pagedata.getCode()==0){
                HandlePageData(pagedata.getData());
            }
            else if (pagedata.getCode()==999){
                HandlePageData(null);
            }
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void HandlePageData(List<UseRendFctaskInfo> updatedatalist) {
        // A null or empty page adds nothing, so load-more past the last page keeps the rows
        // already shown.
        if (updatedatalist!=null&&updatedatalist.size()>0){
            alllist.addAll(updatedatalist);
        }

        if (alllist!=null&&alllist.size()!=0) {
            tv_nodata.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
        } else {
            tv_nodata.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
        }
        adapter.setNewData(alllist);
        // The adapter is attached only once, on the first result, and the visibility switch above
        // runs on every result.
        if (recyclerview.getAdapter() != adapter) {
            recyclerview.setAdapter(adapter);
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true).keyboardEnable(false).init();
    }
    /**
     * 这里界面回调执行顺序
     * onCreate-onResume-onWindowFocusChanged
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on the first focus gain only, after onResume, so the request starts once the window
        // is shown.
        if (hasFocus&&isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
