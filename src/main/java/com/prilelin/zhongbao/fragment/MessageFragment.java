/*
 * Shows the system messages stored on the device in a list, refreshes them from the server and
 * tells the server which unread messages the user has scrolled into view. initData reads the local
 * list and HandlePageData binds it to the adapter and switches between the list and the no-data
 * text. Pull-to-refresh and load-more both call getsystemmessage, which saves the returned items
 * locally and then calls initData again. Scrolling gathers the ids of visible unread items into
 * map, and reportuserreadmessage reports a copy of them on a background thread, marks each one
 * read locally and posts a refresh event once a whole batch succeeds.
 */
package com.prilelin.zhongbao.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.adapter.MessageAdapter;
import com.prilelin.zhongbao.base.BaseMvpFragment;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.bean.JsonBean;
import com.prilelin.zhongbao.bean.SystemMessageInfo;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.utility.CustomToAst;
import com.prilelin.zhongbao.utility.EventHome;
import com.prilelin.zhongbao.utility.NetUtility;
import com.prilelin.zhongbao.utility.SignUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MessageFragment extends BaseMvpFragment<MultiPresenter> {
    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.center_title)
    TextView center_title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;
    /**
     * Built in dealBeforeInitView and handed to the adapter in dealAfterInitView, so it must exist
     * before that later step runs.
     */
    private CommandHelper helper = null;
    private MessageAdapter adapter = null;
    /**
     * Backing list for the adapter and for the position lookups in onScrolled; it is replaced each
     * time initData runs.
     */
    private List<SystemMessageInfo> list = null;
    /**
     * Ids of unread messages seen on screen, with the id as both key and value so that seeing an
     * item twice adds nothing. Nothing in this class removes entries, so each batch copies every
     * id gathered since the fragment was created.
     */
    private Map<String,String> map = new HashMap<String,String>();
    /**
     * Set again by HandlePageData so that the first onScrolled after each reload reports at once,
     * without waiting for scrolling to stop.
     */
    private boolean isfirstload = true;
    /**
     * Number of successful read reports in the current batch; compared against the batch size to
     * detect that the whole batch went through.
     */
    private int successcnt = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void dealBeforeInitView() {
        helper = new CommandHelper(hostactivity,  null);
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(hostactivity, toolbar);
        center_title.setText("消息");
        // Vertical and not reversed; HandlePageData later switches this manager to stack from the
        // end.
        LinearLayoutManager manager = new LinearLayoutManager(hostactivity, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(manager);
        // HandlePageData calls setNewData on this adapter, so it must be created before initData
        // runs.
        adapter = new MessageAdapter(R.layout.item_messagelist, helper);
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        // Reads only local storage; getsystemmessage brings in server data by saving it first and
        // then calling back into here.
        list = SystemMessageInfo.getSystemMessageList(hostactivity, null);
        HandlePageData();
    }

    @Override
    protected void initListener() {
        // A refresh sends the full request and rebuilds the list from local storage.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getsystemmessage();
            }
        });

        // Load-more does not ask for a further page: it sends the same request as refresh.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getsystemmessage();
            }
        });

        recyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reports only when scrolling stops, so a fling does not start a thread for every
                // frame.
                if(newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    reportuserreadmessage();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutmanager = (LinearLayoutManager)recyclerview.getLayoutManager();      //获取列表布局
                // Only the items from the first to the last visible one count as seen.
                int firstitemposition = Math.max(0, layoutmanager.findFirstVisibleItemPosition());     //定位第一个可见项
                int lastitemposition = layoutmanager.findLastVisibleItemPosition();                     //定位最后一个可见项
                // Example: if items 3 to 7 are visible and items 4 and 6 have isread "0", the ids
                // of 4 and 6 are put into map; scrolling over them again only overwrites the same
                // keys.
                for (int i = firstitemposition; i <= lastitemposition; i++) {
                    SystemMessageInfo obj = list.get(i);
                    if(obj.getIsread().equalsIgnoreCase("0"))
                        map.put(obj.getMessageid(), obj.getMessageid());
                }
                // RecyclerView also calls onScrolled after a layout pass, so this reports the
                // items shown first even if the user never scrolls.
                if(isfirstload)
                {
                    if(map != null && map.size() > 0)
                        reportuserreadmessage();
                    isfirstload = false;
                }
            }
        });
    }

    @Override
    protected MultiPresenter createPresenter() {
        return new MultiPresenter(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable e) {
        // Closes both indicators so a failed request does not leave the header or footer spinning.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Requests bound with this converter are disposed when the fragment reaches ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * Called on every reload: it toggles the empty view, rebinds the data and puts the refresh
     * layout back into its idle state.
     */
    private void HandlePageData() {
        if (list == null || list.size() == 0) {
            tv_nodata.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
        }
        else {
            tv_nodata.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
        }

        // Re-arms the immediate report in onScrolled for the newly bound list.
        isfirstload = true;
        adapter.setNewData(list);
        // Setting the adapter again makes RecyclerView drop its old views and lay out the new data
        // from scratch.
        recyclerview.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerview.getLayoutManager();
        // Lays the list out from its last item, so after each reload the view shows the end of the
        // list.
        linearLayoutManager.setStackFromEnd(true);
        recyclerview.setLayoutManager(linearLayoutManager);

        // Turns off bounce and automatic scrolling after refresh or load, so finishing does not
        // move the list.
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableScrollContentWhenLoaded(false);//是否在加载完成时滚动列表显示新的内容 [默认开启]
        refreshLayout.setEnableScrollContentWhenRefreshed(false);//是否在刷新完成时滚动列表显示新的内容 [默认开启]
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Sends the user to the login screen when there is no user or the stored userid is "0", then
     * posts a Tab event with the value 1.
     */
    private void ShowUI() {
        if (application.GetUserInfo(hostactivity) == null || application.GetUserInfo(hostactivity).getUserid().equalsIgnoreCase("0"))
        {
            helper.ToLoginActivity();
            EventBus.getDefault().post(new EventHome(EventHome.EventType.Tab, 1));
        }
    }

    @Override
    protected void initImmersionBar() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Resets the counter and sends one signed POST per id, one after another on a new thread.
     * Example: for a batch of three ids where two return code "0" and one returns another code,
     * successcnt ends at 2, the message from the failed reply is shown as a toast, and no refresh
     * event is posted.
     */
    private void reportuserreadmessage()
    {
        successcnt = 0;
        // Copy of map, so the thread loops over a fixed set while onScrolled keeps adding ids on
        // the UI thread.
        final Map<String, String> batch = new HashMap<String, String>(map);
        new Thread() {
            public void run() {
                String requesturl = "";
                for (Map.Entry<String, String> entry : batch.entrySet())
                {
                    JsonBean jsonbean = new JsonBean();
                    jsonbean.addjsonitem("id", entry.getValue());
                    String jsonarg = jsonbean.getjsonstring();                      //请求参数转成json字串
                    String data = SignUtility.GetRequestParams(hostactivity, "reportuserreadmessage", jsonarg);
                    // The signed data from SignUtility is appended to the base URL, and the JSON
                    // argument is also sent as the POST body.
                    requesturl = application.GetBaseUrl(hostactivity) + "audiouser/" + data;
                    String result = NetUtility.request_post(requesturl, jsonarg);
                    // A reply rejected by isNotNull skips this id without counting it.
                    if(StringUtility.isNotNull(result))
                    {
                        try
                        {
                            JSONObject json = JSONObject.parseObject(result);           //返回 json
                            String ret = json.getString("code");                        //错误代码 0请求成功
                            String message = json.getString("message");                 //错误消息
                            if("0".equalsIgnoreCase(ret))
                            {
                                successcnt++;
                                // Marks the local record read, so the next initData shows the
                                // message as read.
                                SystemMessageInfo object = SystemMessageInfo.getSystemMessageInfo(hostactivity, entry.getValue());
                                object.setIsread("1");
                                SystemMessageInfo.UpdateElement(hostactivity, object);
                                // The refresh event is posted only when every id in the batch has
                                // succeeded; a single failure means no event for this batch.
                                if(successcnt == batch.size())
                                    EventBus.getDefault().post(new EventHome(EventHome.EventType.TabMessageRefresh));
                            }
                            else
                                CustomToAst.ShowToast(getActivity(), message);
                        }
                        catch (Exception e)
                        {
                            // A reply that cannot be parsed is only logged; the loop goes on with
                            // the next id.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Builds the signed request on the calling thread and runs the POST in an AsyncTask.
     * onPostExecute runs on the main thread, so it can change the views.
     */
    private void getsystemmessage()
    {
        //请求参数
        JsonBean jsonbean = new JsonBean();
        // Always sends "0" as newestid, so each call asks for the same full list.
        jsonbean.addjsonitem("newestid", "0");
        String jsonarg = jsonbean.getjsonstring();                      //请求参数转成json字串
        String data = SignUtility.GetRequestParams(hostactivity, "getsystemmessage", jsonarg);
        String requesturl = application.GetBaseUrl(hostactivity) + "audiouser/" + data;

        AsyncTask<Object, Object, String> task = new AsyncTask<Object, Object, String>() {
            @Override
            protected String doInBackground(Object... objects) {
                return NetUtility.request_post(requesturl, jsonarg);
            }

            @Override
            protected void onPostExecute(String result) {
                JSONObject json = NetUtility.parseReply(result);               //返回 json
                // A reply that is not JSON is handled like an empty one.
                if(json != null)
                {
                    String ret = json.getString("code");                        //错误代码 0请求成功
                    String message = json.getString("message");                 //错误消息
                    if("0".equalsIgnoreCase(ret))
                    {
                        tv_nodata.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                        // An empty or missing data array leaves the list visible but reloads
                        // nothing.
                        List<SystemMessageInfo> items = JSONObject.parseArray(json.getString("data"), SystemMessageInfo.class);
                        if(items != null && items.size() > 0)
                        {
                            for(SystemMessageInfo item : items)
                                SystemMessageInfo.UpdateElement(hostactivity, item);
                            // Reloads from local storage, which now holds the saved items, and
                            // through HandlePageData re-arms the first-scroll report.
                            initData();
                        }
                    }
                    else if("999".equalsIgnoreCase(ret))
                    {
                        // Reply code "999" shows the no-data text in place of the list.
                        tv_nodata.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.GONE);
                    }
                    else
                        CustomToAst.ShowToast(getActivity(), message);
                }
                // Runs for every response, so an empty one does not leave the indicators running.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        };
        task.execute();
    }
}
