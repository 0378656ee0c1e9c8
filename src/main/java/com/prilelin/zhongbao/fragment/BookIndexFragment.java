package com.prilelin.zhongbao.fragment;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.adapter.BookListAdapter;
import com.prilelin.zhongbao.base.BaseMvpFragment;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.bean.tongji.CategorysInfo;
import com.prilelin.zhongbao.bean.tongji.ConcatDataInfo;
import com.prilelin.zhongbao.bean.tongji.FreeCopyrightData;
import com.prilelin.zhongbao.popup.ConcatDataPopUp;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.utility.CustomToAst;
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

/**
 *  免版权书籍页
 */
public class BookIndexFragment extends BaseMvpFragment<MultiPresenter> {

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerview;
    TextView tv_nodata;

    /**
     * Rows gathered across pages. Each successful page is appended, and the list is replaced by a
     * new one whenever paging starts again. It stays null until initData passes its network check,
     * onRefresh runs online, or update is called.
     */
    private List<FreeCopyrightData> alllist; // List集合
    private BookListAdapter adapter = null; // 适配器

    /**
     * 1-based and sent with every request. Load-more raises it, and a failed reply steps it back.
     */
    private int pageindex = 1; // 页码
    private int pagesize = 10; // 条数

    /**
     * Both defaults are replaced in dealBeforeInitView by the argument values, and
     * Bundle.getString gives null for a missing key.
     */
    private String categoryid = "0"; // 类型
    private String ranktype = "1"; // 排序方式

    private CategorysInfo info = null;
    private CommandHelper helper = null;

    /**
     * Contact data from the arguments, shown in the popup whichever row is tapped.
     */
    private ConcatDataInfo concatdata = null;

    /**
     * Message target handed to CommandHelper. Its switch has no cases.
     */
    private Handler callback = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };

    @Override
    public void dealBeforeInitView() {
        // Runs before the views exist, so only fields are filled here, and getArguments() must be
        // non-null.
        info = (CategorysInfo) getArguments().getSerializable("info");
        categoryid = getArguments().getString("categoryid");
        ranktype = getArguments().getString("ranktype");

        concatdata = (ConcatDataInfo) getArguments().getSerializable("concatdata");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dubindex;
    }

    @Override
    protected void initView(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
    }

    @Override
    protected void initImmersionBar() {
    }

    @Override
    public void dealAfterInitView() {
        // Uses the recyclerview found in initView, so initView must run first. The adapter is
        // built here but attached only in HandlePageData, once data arrives.
        helper = new CommandHelper(hostactivity, callback);

        LinearLayoutManager manager = new LinearLayoutManager(hostactivity, RecyclerView.VERTICAL, false);
        recyclerview.setLayoutManager(manager);

        adapter = new BookListAdapter(R.layout.item_booklist);
    }

    @Override
    protected void initData() {
        // When offline, the list is neither reset nor requested. The refresh spinner is stopped
        // here because no request will stop it.
        if (!NetUtility.isNetworkAvailable(hostactivity)) {
            CustomToAst.ShowToast(hostactivity, "网络异常，请联网后重试！");
            refreshLayout.finishRefresh();
            return;
        }

        // Each online call starts a fresh list, so rows loaded earlier are dropped before the
        // current pageindex is fetched.
        alllist = new ArrayList<>();

        getfreecopyrightdata();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is reset before initData only when online. If the network check there
                // fails, the old rows and alllist are kept, and initData stops the spinner.
                if (NetUtility.isNetworkAvailable(hostactivity)) {
                    alllist = new ArrayList<>();
                    pageindex = 1;
                }
                initData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number is raised before the request and stepped back when it fails, so
                // a failed load-more asks for that page again on the next pull.
                pageindex++;
                getfreecopyrightdata();
            }
        });

        // Needs the adapter from dealAfterInitView. The position is not used, so every row opens
        // the popup with the same concatdata. Only when helper.CheckLogin passes is the popup
        // shown and the click reported.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            //查看授权
            if (helper.CheckLogin()) {
                new ConcatDataPopUp(hostactivity, concatdata).ShowPopupFromCenter(hostactivity);

                //上报点击免版权书籍
                reportclickfreebook();

            }

        });

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    protected MultiPresenter createPresenter() {
        return new MultiPresenter(this);
    }

    /**
     * Streams passed through this converter are disposed at ON_DESTROY. The AsyncTask requests
     * below are not bound by it.
     */
    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * Appends one page, then switches between the empty text and the list. The list shows when
     * alllist has any rows, even if this page added none. Example: page 1 gives 10 rows and page 2
     * gives none, so the 10 rows stay visible.
     */
    private void HandlePageData(List<FreeCopyrightData> mdata) {
        if (mdata != null && mdata.size() > 0) {
            alllist.addAll(mdata);
        }

        if (alllist == null || alllist.size() == 0) {
            if (tv_nodata != null) {
                tv_nodata.setVisibility(View.VISIBLE);
            }

            if (recyclerview != null) {
                recyclerview.setVisibility(View.GONE);
            }
        } else {
            if (tv_nodata != null) {
                tv_nodata.setVisibility(View.GONE);
            }

            if (recyclerview != null) {
                recyclerview.setVisibility(View.VISIBLE);
            }
        }

        // The adapter is attached only once, so later pages keep the scroll position.
        adapter.setNewData(alllist);
        if (recyclerview.getAdapter() != adapter) {
            recyclerview.setAdapter(adapter);
        }
    }

    /**
     * 切换类型
     * @param categoryid
     * @param ranktype
     */
    public void update(String categoryid, String ranktype){
        // Starts paging over for the new filters without the network check that initData does. The
        // old rows are dropped here, but the screen changes only when HandlePageData runs on the
        // reply.
        alllist = new ArrayList<>();
        pageindex = 1;
        this.categoryid = categoryid;
        this.ranktype = ranktype;
        getfreecopyrightdata();
    }


    /**
     * 获取免版权数据
     */
    private void getfreecopyrightdata() {
        // Built from the current paging state. For example, page 2 with categoryid 3 and ranktype
        // 2 gives pagesize=10&pageindex=2&categoryid=3&ranktype=2 before StringUtility.getjsonstr
        // converts it. The same jsonstr is signed into the URL and also posted as the body.
        String jsonstr = StringUtility.getjsonstr("pagesize=" + pagesize + "&pageindex=" + pageindex + "&categoryid="  + categoryid+ "&ranktype=" + ranktype);

        String requestparams = SignUtility.GetRequestParams(hostactivity, "getfreecopyrightdata", jsonstr);
        String requesturl = application.GetBaseUrl(hostactivity) + "audiodub/" + requestparams;
        new AsyncTask<Object, Object, String>() {
            @Override
            protected String doInBackground(Object... params) {
                // Runs off the main thread, and the result comes back to onPostExecute on the main
                // thread.
                String responsestr = NetUtility.request_post(requesturl, jsonstr);
                return responsestr;
            }

            @Override
            protected void onPostExecute(String result) {
                // A null, empty or non-JSON response is skipped without a toast, only stepping the
                // page back. Even so, the refresh and load-more spinners below still stop.
                JSONObject jobj = NetUtility.parseReply(result);
                if (jobj != null) {
                    String code = jobj.getString("code");
                    String message = jobj.getString("message");

                    // A code of "0" means success and any other code, or none, shows the server's
                    // message.
                    if ("0".equalsIgnoreCase(code)) {
                        String datastr = jobj.getString("data");

                        List<FreeCopyrightData> mdata = JSONObject.parseArray(datastr, FreeCopyrightData.class);

                        HandlePageData(mdata);

                    }else {
                        // With code 999 the raised page number is kept, so the next load-more asks
                        // for the page after it. Example: load-more raises 2 to 3. An error code
                        // such as 5 steps it back to 2, while 999 leaves it at 3.
                        if (pageindex > 1 && !"999".equalsIgnoreCase(code)) {
                            pageindex--;
                        }
                        CustomToAst.ShowToast(getActivity(), message);
                    }
                } else if (pageindex > 1) {
                    pageindex--;
                }
                // Both are called whichever gesture started the request, so either spinner stops.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }.execute();
    }

    /**
     * 上报点击免版权书籍
     */
    private void reportclickfreebook() {
        // An offline click only shows a toast, and nothing is kept to send later.
        if (!NetUtility.isNetworkAvailable(hostactivity)) {
            CustomToAst.ShowToast(hostactivity, "网络异常，请联网后重试！");
            return;
        }
        // Signed with an empty parameter string and posted with an empty body, so the report
        // carries no book data.
        String requestparams = SignUtility.GetRequestParams(hostactivity, "reportclickfreebook", "");
        String requesturl = application.GetBaseUrl(hostactivity) + "audiodub/" + requestparams;
        new AsyncTask<Object, Object, String>() {
            @Override
            protected String doInBackground(Object... params) {
                String responsestr = NetUtility.request_post(requesturl, "");
                return responsestr;
            }

            @Override
            protected void onPostExecute(String result) {
                // Only a non-empty reply is parsed, and nothing on screen changes whatever the
                // code is.
                if (StringUtility.isNotNull(result)) {
                    JSONObject jobj = JSONObject.parseObject(result);

                    String code = jobj.getString("code");
                    String message = jobj.getString("message");

                    if (code.equalsIgnoreCase("0")) {

                    }
                }
            }
        }.execute();
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
