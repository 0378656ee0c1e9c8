/*
 * Pages through revenue-share records for the role id passed in the intent, with pull-to-refresh
 * and load-more. Each request signs a JSON body holding pageindex, pagesize and roleid and sends
 * it through FcTaskRoleFcDataPresenter; the response lands in onSuccess or onError. Pages build up
 * in alllist, which HandlePageData shows in the RecyclerView, switching to tv_nodata when nothing
 * has been gathered. Refresh resets alllist and sets the page back to 1, load-more moves to the
 * next page, and both the success and the error path end the refresh and load-more animations.
 */
package com.prilelin.zhongbao.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.adapter.FcRecordListAdapter;
import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.base.BaseMvpActivity;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.bean.JsonBean;
import com.prilelin.zhongbao.bean.usercenter.FcTaskRoleFcDataInfo;
import com.prilelin.zhongbao.contract.FcTaskRoleFcDataContract;
import com.prilelin.zhongbao.presenter.FcTaskRoleFcDataPresenter;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.utility.SignUtility;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

//分成记录
public class FcRecordActivity extends BaseMvpActivity<MultiPresenter> implements FcTaskRoleFcDataContract.View{

    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.center_title)
    TextView center_title;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;

    private Boolean isload=true;
    //列表适配器
    private FcRecordListAdapter adapter=null;
    /**
     * Stays empty when the intent has no roleid extra, and is sent unchanged in every request.
     */
    private String roleid="";
    //当前页码
    private int pageindex=1;
    //每页数量
    private int pagesize=10;

    private CommandHelper helper=null;
    private FcTaskRoleFcDataPresenter fcTaskRoleFcDataPresenter=null;
    /**
     * Grows by one page per successful response; refresh replaces it with a new list rather than
     * clearing it.
     */
    private List<FcTaskRoleFcDataInfo> alllist=new ArrayList<>();
    @Override
    public void BeforeLayoutId() {

        if (getIntent().hasExtra("roleid")){
            roleid=getIntent().getStringExtra("roleid");
        }
    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_fcrecord;
    }

    @Override
    public void initView() {


    }

    @Override
    public void dealAfterInitView() {
        //设置沉浸式顶部样式
        ImmersionBar.setTitleBar(this, toolbar);
        center_title.setText("分成记录");
        ll_left.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerview.setLayoutManager(layoutManager);
        //创建我的列表适配器
        adapter=new FcRecordListAdapter(R.layout.item_fcrecordlist);
    }

    @Override
    protected void initData() {

        getfctaskrolefcdata();
    }
    private void getfctaskrolefcdata(){
        JsonBean jsonBean=new JsonBean();
        // Page values are sent as strings; page 3 with a page size of 10, for example, gives
        // pageindex "3" and pagesize "10".
        jsonBean.addjsonitem("pageindex",String.valueOf(pageindex));
        jsonBean.addjsonitem("pagesize",String.valueOf(pagesize));
        jsonBean.addjsonitem("roleid",roleid);
        String json=jsonBean.getjsonstring();
        // The URL signature and the request body are both built from the same json string.
        String url= SignUtility.GetRequestParams(FcRecordActivity.this,"getfctaskrolefcdata",json);
        fcTaskRoleFcDataPresenter.getfctaskrolefcdata(this,url, SignUtility.getbody(json));
    }
    @Override
    public void showLoading() {


    }

    @Override
    public void hideLoading() {


    }

    @Override
    public void initListener() {

        //返回界面
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //下拉刷新事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                //刷新界面时，重新初始化所有数据列表
                alllist=new ArrayList<>();
                //刷新
                pageindex=1;
                // Requests page 1 again; the old rows stay visible until the response hands the
                // rebuilt alllist to the adapter.
                initData();
            }
        });

        /*
         * 上拉加载事件
         */
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //加载更多
                pageindex++;
                // If this request fails, onError steps pageindex back, so the next load-more asks
                // for the same page again.
                getfctaskrolefcdata();
            }
        });
    }

    @Override
    public void onError(Throwable e) {
        // Undoes the load-more increment: a failed request for page 3 resets pageindex to 2, while
        // page 1 is never lowered.
        if (pageindex > 1) {
            pageindex--;
        }
        //刷新状态回复
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onSuccess(BaseArrayBean<FcTaskRoleFcDataInfo> bean) {
        // Code 0 appends the page, and code 999 appends nothing but still updates the empty-state
        // view. Any other code, or a null bean, leaves the list unchanged.
        if(bean!=null){
            if (bean.getCode()==0){
                HandlePageData(bean.getData());
            }else if(bean.getCode()==999){
                HandlePageData(null);
            }
        }
        //刷新状态回复
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
    private void HandlePageData(List<FcTaskRoleFcDataInfo> list){
        // Only non-empty pages are appended; after two full pages of 10, alllist holds 20 rows.
        if(list!=null&&list.size()>0){
            alllist.addAll(list);
        }
        if (alllist==null||alllist.size()==0){
            //没有记录
            tv_nodata.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
        }else{
            //有记录
            tv_nodata.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
        }
        //数据源放到适配器中
        adapter.setNewData(alllist);
        //设置适配器
        if (recyclerview.getAdapter() != adapter) {
            recyclerview.setAdapter(adapter);
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).
                statusBarDarkFont(true, 0.2f).
                navigationBarColor(R.color.white_color).
                navigationBarDarkIcon(true).
                keyboardEnable(false).init();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus&&isload){
            // The first load waits for the first focus gain, and isload stops it from repeating on
            // later focus changes.
            isload=false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected MultiPresenter createPresenter() {
        // The child presenter is kept in a field so getfctaskrolefcdata can call it directly.
        MultiPresenter presenter=new MultiPresenter<>(this);
        fcTaskRoleFcDataPresenter=new FcTaskRoleFcDataPresenter();
        presenter.addPresenter(fcTaskRoleFcDataPresenter);
        return presenter;
    }
}
