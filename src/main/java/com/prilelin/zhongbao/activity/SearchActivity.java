/*
 * Searches dubbing entries by keyword and shows the results as a paged list with pull-to-refresh.
 * A tap on the search icon stores the keyword, resets alllist and pageindex, and calls
 * getsearchdublist, which sends a signed request through SearchDubListPresenter.
 * onSuccessSearchDubList then updates the result count and passes the page to HandlePageData,
 * which appends it to alllist and feeds the adapter. Refresh and load-more reuse the stored
 * keyword and the same fields, and onError steps the page index back. dealBeforeInitView must run
 * before initListener, because the listeners use the adapter and helper created there.
 */
package com.prilelin.zhongbao.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.adapter.DubIndexAdapter;
import com.prilelin.zhongbao.base.BaseMvpActivity;
import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.bean.DubIndexListInfo;
import com.prilelin.zhongbao.bean.JsonBean;
import com.prilelin.zhongbao.bean.SearchDubListBean;
import com.prilelin.zhongbao.contract.SearchDubListContract;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.presenter.SearchDubListPresenter;
import com.prilelin.zhongbao.utility.MySpannableString;
import com.prilelin.zhongbao.utility.SignUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

//搜索页面
public class SearchActivity extends BaseMvpActivity<MultiPresenter> implements SearchDubListContract.View {
    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.center_title)
    TextView center_title;
    @BindView(R.id.edittext_keyword)
    EditText edittext_keyword;
    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.tv_search_result)
    TextView tv_search_result;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_message_nodata)
    TextView tv_message_nodata;


    /**
     * Rows from every page loaded for the current search. When a search or refresh starts again at
     * page 1 this is replaced with a new list rather than cleared.
     */
    private List<DubIndexListInfo> alllist = new ArrayList<>();
    /**
     * One-based page that the next request asks for, sent as "pageindex". Load-more raises it by
     * one.
     */
    private int pageindex = 1;
    /**
     * Rows asked for per page, sent as "pagesize".
     */
    private int pagesize = 10;
    /**
     * True until the window first gains focus, so onWindowFocusChanged calls initData only once.
     */
    private Boolean isload = true;
    /**
     * Keyword of the last search started with the search icon. Refresh and load-more send this
     * value, not whatever the edit box holds now.
     */
    private String keyword = "";

    private DubIndexAdapter adapter=null;

    private SearchDubListPresenter searchDubListPresenter=null;
    private CommandHelper helper = null;

    /**
     * Wraps the single search presenter in a MultiPresenter and keeps a direct reference to it, so
     * getsearchdublist can call it.
     */
    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multi = new MultiPresenter(this);
        searchDubListPresenter=new SearchDubListPresenter();
        multi.addPresenter(searchDubListPresenter);
        return multi;
    }

    @Override
    public void initView() {

    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public void dealBeforeInitView() {
        ImmersionBar.setTitleBar(this, toolbar);
        center_title.setText("搜索");

        ll_left.setVisibility(View.VISIBLE);

        // The helper and the adapter both receive callback as their Handler.
        helper = new CommandHelper(this, callback);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        recyclerview.setLayoutManager(layoutManager);
        // The adapter is not attached to recyclerview here; HandlePageData attaches it when the
        // first page arrives.
        adapter=new DubIndexAdapter(R.layout.item_dubindexlist, callback);
    }

    @Override
    public void initListener() {

        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }

        });

        // Clearing the text also triggers the watcher below, which hides the icon as well.
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edittext_keyword.setText("");
                iv_cancel.setVisibility(View.GONE);
            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyword=edittext_keyword.getText().toString();
                // An empty keyword sends no request. It clears the count line and shows a prompt
                // to search by book name, role name or role ID.
                if (StringUtility.isNullOrEmpty(keyword)){
                    tv_search_result.setText("");
                    tv_message_nodata.setText("请输入书籍名称或者角色名称或者角色ID进行搜索");
                    tv_message_nodata.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }else{
                    tv_message_nodata.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    // The search starts over from page 1 with a fresh list, so the new results are
                    // not appended to the old ones.
                    alllist = new ArrayList<>();
                    pageindex = 1;
                    getsearchdublist(keyword);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh repeats the last search from page 1 with a fresh list.
                alllist = new ArrayList();
                pageindex = 1;
                getsearchdublist(keyword);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The index is advanced before the request and stepped back in onError, so a
                // failed load-more asks for the same page again next time.
                pageindex++;
                getsearchdublist(keyword);
            }
        });

        // Opens the role page for the tapped row, using that row's role id.
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            DubIndexListInfo respo= adapter.getItem(i);
            helper.ToDubRoleTryActivity(respo.getRoleid());
        });

        edittext_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Shows the clear icon only while the box holds text.
            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtility.isNullOrEmpty(s.toString())){
                    iv_cancel.setVisibility(View.GONE);
                }else{
                    iv_cancel.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The switch has no cases, so a message posted here by the helper or the adapter has no
     * effect.
     */
    private Handler callback = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }
    };

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onError(Throwable e) {
        if (pageindex > 1) {
            pageindex--;
        }
        // Both are finished because this method cannot tell whether a refresh or a load-more
        // failed; whichever spinner is running would otherwise keep going.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void dealAfterInitView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * On code 0 this shows the total count and appends the page. On any other code the list is
     * left as it is, unless nothing has been loaded yet, in which case the empty message replaces
     * the list. A null response only stops the spinners.
     */
    @Override
    public void onSuccessSearchDubList(BaseObjectBean<SearchDubListBean> respo) {
        if (respo!=null){
            if (respo.getCode()==0){
                // For a total of 25 the line reads "共搜索到 25 条记录" (25 records found). The total is
                // passed to msp.first and coloured color_F96D13.
                MySpannableString msp = new MySpannableString(SearchActivity.this, "共搜索到 "+respo.getData().getTotal()+" 条记录");
                msp.first(respo.getData().getTotal()).textColor(R.color.color_F96D13);
                tv_search_result.setText(msp);
                HandlePageData(respo.getData().getData());
            }else{
                if (alllist == null || alllist.size() == 0) {
                    tv_message_nodata.setText("没有搜索到您想要的信息，换个关键词搜索吧");
                    tv_message_nodata.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }
            }
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true )
                .keyboardEnable(false)
                .init();
    }
    /**
     * Runs initData on the first focus gain only; every focus change still goes to the superclass.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Builds a JSON body from pagesize, the current pageindex and the keyword, all as strings. It
     * signs the body under the method name "getsearchdublist" and sends it, and the reply comes
     * back to onSuccessSearchDubList or onError. For page 2 the body carries pagesize "10" and
     * pageindex "2".
     */
    private void getsearchdublist(String keyword){
        JsonBean jsonBean = new JsonBean();
        jsonBean.addjsonitem("pagesize", String.valueOf(this.pagesize));
        jsonBean.addjsonitem("pageindex", String.valueOf(this.pageindex));
        jsonBean.addjsonitem("searchstr", keyword);
        String requestdata = jsonBean.getjsonstring();
        String sign= SignUtility.GetRequestParams(this,"getsearchdublist",requestdata);
        searchDubListPresenter.getsearchdublist(this,sign,SignUtility.getbody(requestdata));
    }

    /**
     * Appends a page, then switches between the list and the empty message. A first page of 10
     * rows and a second of 4 leave 14 rows in alllist. A later empty page adds nothing and keeps
     * the list visible. A null or empty first page shows the "nothing found, try another keyword"
     * message and hides recyclerview.
     */
    private void HandlePageData(List<DubIndexListInfo> list){
        if (list != null && list.size() > 0)
            this.alllist.addAll(list);

        if (this.alllist == null || this.alllist.size() == 0){
            if (tv_message_nodata != null){
                tv_message_nodata.setText("没有搜索到您想要的信息，换个关键词搜索吧");
                tv_message_nodata.setVisibility(View.VISIBLE);
            }
            if (recyclerview!=null){
                recyclerview.setVisibility(View.GONE);
            }

        }else{
            if (tv_message_nodata != null){
                tv_message_nodata.setVisibility(View.GONE);
            }
            if (recyclerview!=null){
                recyclerview.setVisibility(View.VISIBLE);
            }
        }
        // Every page hands over the whole accumulated alllist, not just the new rows, so the
        // adapter shows all pages loaded so far.
        adapter.setNewData(this.alllist);
        // The adapter is attached to the RecyclerView on the first page only, so later pages keep
        // the scroll position; a new search's first page starts at the top.
        if (recyclerview.getAdapter() != adapter) {
            recyclerview.setAdapter(adapter);
        } else if (pageindex == 1) {
            recyclerview.scrollToPosition(0);
        }
    }
}
