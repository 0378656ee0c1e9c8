/*
 * Shows a paged list of dubbing roles filtered by price type and voice sex, fetched from the
 * audiodub getdubindexlist endpoint. The filters come from the arguments and the role bean, and
 * the request runs on an AsyncTask. Each page is appended to alllist by HandlePageData, which
 * toggles the empty text and attaches the adapter on the first reply. Refresh resets to page 1,
 * load-more raises pageindex, and failures step it back. Tapping a row opens that role's detail
 * through CommandHelper.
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

import com.alibaba.fastjson.JSONObject;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.adapter.DubIndexAdapter;
import com.prilelin.zhongbao.base.BaseMvpFragment;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.bean.DubIndexListInfo;
import com.prilelin.zhongbao.bean.guangchang.RoleDataBean;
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
 *  配音角色列表页
 */
public class DubIndexFragment extends BaseMvpFragment<MultiPresenter> {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerview;
    private TextView tv_nodata;

    /**
     * Created at declaration, so it is never null here. It is replaced by a new list on each
     * refresh.
     */
    private List<DubIndexListInfo> alllist = new ArrayList<>(); // List集合
    private DubIndexAdapter adapter = null; // 适配器

    private int pageindex = 1; // 页码
    private int pagesize = 10; // 条数

    /**
     * Replaced by the dubpricetype argument. rolesex is overwritten from info on every initData.
     */
    private String dubpricetype = "-1"; // 配音类型
    private String rolesex = "-1"; // 角色性别

    /**
     * Role filter from the arguments. initData reads its voice sex, so it must be non-null.
     */
    private RoleDataBean info = null;
    private CommandHelper helper = null;
    /**
     * Holds the row tapped last.
     */
    DubIndexListInfo dubinfo = null;

    /**
     * Message target shared by CommandHelper and the adapter. Its switch has no cases.
     */
    private Handler callback = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };

    @Override
    public void dealBeforeInitView() {
        info = (RoleDataBean) getArguments().getSerializable("info");
        dubpricetype = getArguments().getString("dubpricetype");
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
        // Needs the recyclerview from initView. The adapter is attached only once data arrives.
        helper = new CommandHelper(hostactivity, callback);

        LinearLayoutManager manager = new LinearLayoutManager(hostactivity, RecyclerView.VERTICAL, false);
        recyclerview.setLayoutManager(manager);

        adapter = new DubIndexAdapter(R.layout.item_dubindexlist, callback);
    }

    @Override
    protected void initData() {
        // Re-read on every load, including pull-to-refresh. No network check comes before the
        // request.
        rolesex = info.getVoicesex();
        getdubindexlist();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list and page are reset before the request, even if it then fails.
                alllist = new ArrayList<>();
                pageindex = 1;
                initData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number is raised before the request and stepped back when the request
                // fails, so a failed page is asked for again.
                pageindex++;
                getdubindexlist();
            }
        });

        // Rows without a role id are ignored. Otherwise the role detail screen opens with that id.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            dubinfo = this.adapter.getItem(position);
            if (dubinfo != null && !StringUtility.isNullOrEmpty(dubinfo.getRoleid())) {
                //角色详情
                helper.ToDubRoleTryActivity(dubinfo.getRoleid());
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

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * Also called with null for code 999. That adds no rows but still updates the empty-text and
     * list visibility and the adapter.
     */
    private void HandlePageData(List<DubIndexListInfo> mdata) {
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

        // The user and app settings are handed over again before every setNewData, so the adapter
        // gets the current values with each page.
        adapter.setAppSettingInfo(application.GetUserInfo(hostactivity), application.getAppSettingInfo());
        adapter.setNewData(alllist);
        if (recyclerview.getAdapter() != adapter) {
            recyclerview.setAdapter(adapter);
        }
    }

    /**
     * 获取配音角色列表数据
     */
    private void getdubindexlist() {
        // Example: dubpricetype 2, rolesex 1 and page 3 give
        // dubpricetype=2&rolesex=1&pagesize=10&pageindex=3. The same jsonstr is signed into the
        // URL and posted as the body.
        String jsonstr = StringUtility.getjsonstr("dubpricetype=" + dubpricetype + "&rolesex=" + rolesex + "&pagesize=" + pagesize + "&pageindex=" + pageindex);

        String requestparams = SignUtility.GetRequestParams(hostactivity, "getdubindexlist", jsonstr);
        String requesturl = application.GetBaseUrl(hostactivity) + "audiodub/" + requestparams;
        new AsyncTask<Object, Object, String>() {
            @Override
            protected String doInBackground(Object... params) {
                String responsestr = NetUtility.request_post(requesturl, jsonstr);
                return responsestr;
            }

            @Override
            protected void onPostExecute(String result) {
                JSONObject jobj = NetUtility.parseReply(result);
                if (jobj != null) {

                    String code = jobj.getString("code");
                    String message = jobj.getString("message");

                    // "0" means data and "999" is treated as no data without a message. Any other
                    // code shows the server message, and an empty or non-JSON response shows a
                    // generic error.
                    if ("0".equalsIgnoreCase(code)) {
                        String datastr = jobj.getString("data");

                        List<DubIndexListInfo> mdata = JSONObject.parseArray(datastr, DubIndexListInfo.class);

                        HandlePageData(mdata);

                    } else if ("999".equalsIgnoreCase(code)) {
                        // On a load-more the raised page number is kept, so a page of 3 stays 3
                        // and the next pull asks for page 4.
                        HandlePageData(null);
                    } else {
                        // Example: load-more raises 2 to 3, the error steps it back to 2, and the
                        // next pull asks for 3 again. Page 1 is never stepped down.
                        if (pageindex > 1) {
                            pageindex--;
                        }
                        CustomToAst.ShowToast(getActivity(), message);
                    }
                } else {
                    if (pageindex > 1) {
                        pageindex--;
                    }
                    CustomToAst.ShowToast(hostactivity, "服务出现问题，请刷新或者稍后再试");
                }
                // Both are called whichever gesture started the request, so either spinner stops.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }.execute();
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
