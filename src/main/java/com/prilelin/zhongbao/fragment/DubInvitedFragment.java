/*
 * Shows a paged list of roles the user has been invited to audition for, loading each page from
 * the "getinvitedubdata" endpoint with its own AsyncTask and adding it to alllist. Pull-to-refresh
 * and the DubInviteRefresh event both reset alllist and set pageindex back to 1 before reloading.
 * Load-more raises pageindex first, and the request lowers it again when no new rows arrive.
 * HandlePageData appends a page, switches between the empty-state text and the list, and hands the
 * whole list to the adapter. The callback Handler is shared with the helper, the adapter and the
 * refuse popup.
 */
package com.prilelin.zhongbao.fragment;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.adapter.DubInvitedAdapter;
import com.prilelin.zhongbao.base.BaseMvpFragment;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.bean.DubIndexListInfo;
import com.prilelin.zhongbao.bean.JsonBean;
import com.prilelin.zhongbao.popup.RefuseInvitePopUp;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.utility.CustomToAst;
import com.prilelin.zhongbao.utility.EventMessage;
import com.prilelin.zhongbao.utility.NetUtility;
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

public class DubInvitedFragment extends BaseMvpFragment<MultiPresenter> {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;

    /**
     * Holds the rows of every page loaded so far. A reset replaces it with a new list rather than
     * clearing it, and the next HandlePageData passes the new instance to the adapter. Case
     * 10000016 edits this list and only notifies the adapter, so it relies on the adapter holding
     * this same list.
     */
    private List<DubIndexListInfo> alllist=new ArrayList<>();
    private DubInvitedAdapter adapter=null;
    /**
     * A 1-based page number. Every decrement checks for pageindex>1 first, so it never drops below
     * 1.
     */
    private int pageindex=1;
    /**
     * A fixed page size, sent with every request.
     */
    private int pagesize=10;
    private CommandHelper helper=null;
    /**
     * Runs on the main thread, so it can touch views. It only reacts while registered, which is
     * from dealAfterInitView until onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if(event.messagetype== EventMessage.EventType.DubInviteRefresh) {
            alllist=new ArrayList<>();
            pageindex=1;
            initData();
        }
    }

    @Override
    protected void initData() {
        getinvitedubdata();
    }

    @Override
    public void dealBeforeInitView() {
        // The helper gets the callback Handler and is used for navigation on item click.
        helper=new CommandHelper(hostactivity,callback);
    }

    @Override
    public void dealAfterInitView() {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        LinearLayoutManager layoutmanager = new LinearLayoutManager(hostactivity, LinearLayoutManager.VERTICAL,false);
        recyclerview.setLayoutManager(layoutmanager);
        // The adapter is created here but is attached to the RecyclerView only when HandlePageData
        // first runs, so the list stays blank until the first response arrives.
        adapter=new DubInvitedAdapter(R.layout.item_dubindexlist,callback);
        // This empty-state text is set once, and HandlePageData shows it whenever alllist is
        // empty.
        tv_nodata.setText("您还没有收到邀请试音的角色");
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
                // The page number is bumped before the request is sent. If the request fails,
                // returns no rows or there is no network, it is stepped back again.
                pageindex+=1;
                getinvitedubdata();
            }
        });

        // The adapter must already exist here, so this relies on dealAfterInitView having run
        // first. Otherwise this line throws a NullPointerException.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Uses this.adapter because the lambda parameter has the same name as the field.
            DubIndexListInfo info=this.adapter.getItem(position);
            helper.ToDubRoleTryActivity(info.getRoleid());
        });
    }

    @Override
    protected MultiPresenter createPresenter() {
        // No sub-presenter is added, because this fragment does its own networking in
        // getinvitedubdata.
        return new MultiPresenter<>(this);
    }

    @Override
    protected void initView(View view) {

    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dubtry;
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

    @Override
    public void onError(Throwable e) {

    }


    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Requests routed through the presenter are disposed at ON_DESTROY. The AsyncTask in
        // getinvitedubdata is not tied to this.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }


    /**
     * A null or empty page appends nothing but still updates visibility. For example, if page 2
     * comes back empty while 10 rows are already loaded, the list keeps those 10 rows and stays
     * visible.
     */
    private void HandlePageData(List<DubIndexListInfo> list)
    {
        if(list!=null&&list.size()>0)
        {
            alllist.addAll(list);
        }
        if(alllist==null||alllist.size()==0)
        {
            if (tv_nodata!=null)
                tv_nodata.setVisibility(View.VISIBLE);
            if (recyclerview!=null)
                recyclerview.setVisibility(View.GONE);
        }
        else
        {
            if (tv_nodata!=null)
                tv_nodata.setVisibility(View.GONE);
            if (recyclerview!=null)
                recyclerview.setVisibility(View.VISIBLE);
        }
        if(adapter==null)
            return;
        // Passes the whole accumulated list, not just the new page.
        adapter.setNewData(alllist);
        if(recyclerview.getAdapter()!=adapter)
        {
            recyclerview.setAdapter(adapter);
        }
    }

    private void getinvitedubdata()
    {
        // With no network, the page number is stepped back and the refresh and load-more spinners
        // are finished before returning.
        if (!NetUtility.isNetworkAvailable(hostactivity))
        {
            CustomToAst.ShowToast(hostactivity, "网络异常，请联网后重试！");
            if(pageindex>1)
                pageindex-=1;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        JsonBean json=new JsonBean();
        json.addjsonitem("pagesize",String.valueOf(pagesize));
        json.addjsonitem("pageindex",String.valueOf(pageindex));
        String jsonstr=json.getjsonstring();
        String interfacename="getinvitedubdata";
        // The signed parameters go into the URL path after "audiouser/", and the unsigned jsonstr
        // is also posted as the body.
        String v=SignUtility.GetRequestParams(hostactivity,interfacename,jsonstr);
        String url = application.GetBaseUrl(hostactivity)+"audiouser/"+v;
        new AsyncTask<Object, Object, String>() {
            @Override
            protected void onPostExecute(String jsonresult) {
                // An empty or non-JSON response or an unrecognised code leaves the list unchanged.
                // The spinners are always stopped at the end.
                boolean loaded=false;
                JSONObject json = NetUtility.parseReply(jsonresult);
                if (json != null) {
                    String status = json.getString("code");
                    String msg = json.getString("message");
                    // The code is compared as a string, and "0" means success.
                    if ("0".equalsIgnoreCase(status)){
                        List<DubIndexListInfo> pagedata=JSONObject.parseArray(json.getString("data"),DubIndexListInfo.class);
                        HandlePageData(pagedata);
                        // Only a page that has rows counts as loaded. If page 3 comes back empty,
                        // pageindex returns to 2, so the next load-more asks for page 3 again.
                        loaded=pagedata!=null&&pagedata.size()>0;
                    }
                    else if ("999".equalsIgnoreCase(status)){
                        // Code 999 is treated as no data. The empty-state view is refreshed but
                        // nothing is appended.
                        HandlePageData(null);
                    }
                    else {
                        // Any other code shows the server's message as a toast, and the list stays
                        // unchanged.
                        CustomToAst.ShowToast(getActivity(),msg);
                    }
                }
                if(!loaded&&pageindex>1)
                    pageindex-=1;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
            @Override
            protected String doInBackground(Object... arg0) {
                // Runs on a background thread, and its result goes to onPostExecute on the main
                // thread.
                return NetUtility.request_post(url,jsonstr);
            }
        }.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only message codes 10000015 and 10000016 are handled, and any other code is ignored.
     */
    private Handler callback=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10000015://拒绝被邀请试音
                {
                    // msg.obj must be a DubIndexListInfo. The popup gets the same callback, so it
                    // can post back to this Handler.
                    if(msg.obj!=null) {
                        DubIndexListInfo data=(DubIndexListInfo)msg.obj;
                        RefuseInvitePopUp refusepopup=new RefuseInvitePopUp(hostactivity,callback,data);
                        refusepopup.ShowPopupFromCenter(hostactivity);
                    }
                    break;
                }
                case 10000016: {
                    // msg.obj must be a role id String. Only the first row with a case-insensitive
                    // match is removed, and if nothing matches, nothing changes.
                    if(msg.obj!=null) {
                        String roleid=(String)msg.obj;
                        for(int i=0;i<alllist.size();i++)
                        {
                            DubIndexListInfo info=alllist.get(i);
                            if(info.getRoleid().equalsIgnoreCase(roleid)) {
                                alllist.remove(i);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                    break;
                }
            }
        }
    };

}
