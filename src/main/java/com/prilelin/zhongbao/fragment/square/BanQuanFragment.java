/*
 * Shows a page of book categories: a horizontal category list above a ViewPager with one
 * BookIndexFragment per category, plus two image buttons that open pop-ups. initData sends one
 * signed request through the presenter registered in createPresenter. On a successful reply,
 * onSuccess stores the data and HandlePageData builds the list, the fragments and the pager. The
 * list, the pager and the fields index and categoryid are kept in step: a tap on a list item moves
 * the pager, and each page change marks the matching item and records its position and id. The
 * sort button passes the current sort type and category id to the fragment at index.
 */
package com.prilelin.zhongbao.fragment.square;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.adapter.CategoryListAdapter;
import com.prilelin.zhongbao.base.BaseMvpFragment;
import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.bean.FragmentBean;
import com.prilelin.zhongbao.bean.tongji.CategorysInfo;
import com.prilelin.zhongbao.bean.tongji.FreeCopyrightPageConfigData;
import com.prilelin.zhongbao.contract.FreeCopyrightPageConfigDataContract;
import com.prilelin.zhongbao.fragment.BookIndexFragment;
import com.prilelin.zhongbao.popup.ConcatDataPopUp;
import com.prilelin.zhongbao.popup.CooperationPopUp;
import com.prilelin.zhongbao.presenter.FreeCopyrightPageConfigDataPresenter;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.prilelin.zhongbao.utility.NetUtility;
import com.prilelin.zhongbao.utility.SignUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 免版权页面片段类（继承自BaseMvpFragment，实现FreeCopyrightPageConfigDataContract.View）
 */
public class BanQuanFragment extends BaseMvpFragment<MultiPresenter> implements FreeCopyrightPageConfigDataContract.View{

    /**
     * One fragment per entry of categorys, in the same order, so fragments[i] shows
     * categorys.get(i); it stays null until page data with at least one category has arrived.
     */
    private BookIndexFragment[] fragments;
    /**
     * The pager pages, built from fragments and the category names; ViewPageAdapter reads its
     * count, pages and titles from this list.
     */
    private List<FragmentBean> mBeans;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.iv_top)
    ImageView iv_top;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.iv_bottom)
    ImageView iv_bottom;
    @BindView(R.id.tv_recommend)
    TextView tv_recommend;
    @BindView(R.id.tv_words_dx)
    TextView tv_words_dx;

    //免版权页面Presenter
    private FreeCopyrightPageConfigDataPresenter freeCopyrightPageConfigDataPresenter = null;

    //页面数据
    private FreeCopyrightPageConfigData info = null;

    //页面adapter
    private CategoryListAdapter adapter = null;

    //分类集合
    private List<CategorysInfo> categorys = null;

    //当前分类ID
    private String categoryid = "0";

    //排序类型
    private String ranktype = "1";

    //选取参数
    private int index = 0;

    //通用帮助类
    private CommandHelper helper = null;

    @Override
    protected void initView(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_freecopyright;
    }

    @Override
    protected void initData() {

        //获取免版权页面数据
        getfreecopyrightpageconfigdata();
    }

    @Override
    protected void initImmersionBar() {

    }

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter(this);
        // The field is set inside this call, so createPresenter must have run before
        // getfreecopyrightpageconfigdata uses it.
        multiPresenter.addPresenter(freeCopyrightPageConfigDataPresenter = new FreeCopyrightPageConfigDataPresenter());
        return multiPresenter;
    }

    @Override
    public void onSuccess(BaseObjectBean<FreeCopyrightPageConfigData> objectBean) {

        // Only a reply with code 0 is kept; a null reply or any other code leaves info null, so
        // the pager is never built and the contact pop-up cannot open.
        if(objectBean != null && objectBean.getCode() == 0){
            info = objectBean.getData();

            //处理页面数据
            HandlePageData();
        }
    }

    //绑定生命周期，页面销毁时解除订阅
    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose(){ return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)); }

    /**
     * 获取免版权页面数据
     */
    private void getfreecopyrightpageconfigdata() {

        // The request carries an empty data payload, and the method name and payload are signed
        // together into the request parameters.
        String DataJson = StringUtility.getjsonstr("");
        String Params = SignUtility.GetRequestParams(hostactivity, "getfreecopyrightpageconfigdata", DataJson);
        freeCopyrightPageConfigDataPresenter.getfreecopyrightpageconfigdata(hostactivity,Params, SignUtility.getbody(DataJson));
    }

    /**
     * Creates helper and adapter, which initListener and the click handlers use, so this must run
     * before them; the adapter is attached to recyclerview only later, in HandlePageData.
     */
    @Override
    public void dealAfterInitView() {

        //初始化CommandHelper对象
        helper = new CommandHelper(hostactivity, null);

        //配置recyclerview
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostactivity, LinearLayoutManager.HORIZONTAL,false);
        recyclerview.setLayoutManager(layoutManager);

        //实例化adapter对象
        adapter = new CategoryListAdapter(R.layout.item_categorylist);
    }

    @Override
    protected void initListener() {

        tv_words_dx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the word-count sort as active and sets ranktype to 2; only
                // fragments[index] is told of the change, through updateBookListPageData.
                tv_recommend.setTextColor(getResources().getColor(R.color.color_666666));
                tv_words_dx.setTextColor(getResources().getColor(R.color.color_F96D13));
                ranktype = "2";
                updateBookListPageData();
            }
        });

        // Position i in the list maps to page i because both are built from categorys. The loop
        // clears every flag before marking the tapped entry, so exactly one stays selected; the
        // list is redrawn by onPageSelected when setCurrentItem actually changes the page.
        adapter.setOnItemClickListener((adapter, view, position) -> {

            for(CategorysInfo temp : categorys){
                temp.setSelect(false);
            }

            categoryid = categorys.get(position).getCategoryid();
            index = position;
            categorys.get(index).setSelect(true);
            viewpager.setCurrentItem(index);
        });

        iv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CooperationPopUp takes no page data, so it can open before the request finishes.
                CooperationPopUp popUp = new CooperationPopUp(hostactivity);
                popUp.ShowPopupFromCenter(hostactivity);
            }
        });


        iv_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The pop-up and the click report go ahead only for a logged-in user; otherwise
                // this handler does nothing more.
                Boolean ischeck = helper.CheckLogin();
                if(ischeck && info != null){
                    // info is null until the page data request has succeeded, and CheckLogin
                    // does not look at it, so it is tested here as well.
                    ConcatDataPopUp popUp = new ConcatDataPopUp(hostactivity, info.getConcatdata());
                    popUp.ShowPopupFromCenter(hostactivity);

                    //打开联系弹窗增加统计
                    reportclickfreebook();
                }
            }
        });
    }

    /**
     * 打开联系弹窗增加统计
     */
    private void reportclickfreebook() {

        // The report is a POST with an empty body to the base URL plus audiodub/ and the signed
        // parameters for reportclickfreebook, so all request data travels in the URL.
        String Params = SignUtility.GetRequestParams(hostactivity, "reportclickfreebook", "");
        String BaseUrl = application.GetBaseUrl(hostactivity);
        String getUrl = BaseUrl + "audiodub/" + Params;

        AsyncTask<Object, Object, String> task = new AsyncTask<Object, Object, String>() {
            @Override
            protected void onPostExecute(String result) {

                // onPostExecute runs on the main thread after doInBackground; a result that fails
                // isNotNull is not parsed.
                if(StringUtility.isNotNull(result)) {
                    JSONObject resultObject = JSONObject.parseObject(result);
                    String responseCode = resultObject.getString("code");
                    String errormessage = resultObject.getString("message");
                    if (responseCode.equalsIgnoreCase("0")) {

                    } else {

                    }
                }
            }

            @Override
            protected String doInBackground(Object... params) {

                // The network call runs here, off the main thread, because Android does not allow
                // network access on the main thread.
                String res = NetUtility.request_post(getUrl, "");
                return res;
            }
        };

        task.execute();
    }

    /**
     * 更新数据
     */
    private void updateBookListPageData() {

        // Before the pager exists, fragments is null and the call does nothing; index is set from
        // list and pager positions, which match the array's length.
        if(fragments != null && fragments.length != 0){
            fragments[index].update(ranktype, categoryid);
        }
    }

    /**
     * 处理页面数据
     */
    private void HandlePageData() {

        if(info == null){
            return;
        }

        // With no categories, nothing is built: fragments stays null and the pager gets no
        // adapter.
        if(info.getCategorys() != null && info.getCategorys().size() != 0){
            categorys = info.getCategorys();

            // A synthetic entry with id 0 is put first, so page 0 shows all books and matches the
            // initial categoryid 0 and index 0; for example, three categories from the server give
            // four entries and four pages, with the server's first category on page 1.
            CategorysInfo allbookinfo = new CategorysInfo();
            allbookinfo.setSelect(true);
            allbookinfo.setCategoryid("0");
            allbookinfo.setCategoryname("全部");
            categorys.add(0,allbookinfo);

            adapter.setNewData(categorys);
            recyclerview.setAdapter(adapter);

            // setFragmnetsArgs must run before setFragmentList, which reads fragments[i] for each
            // bean.
            setFragmnetsArgs();
            setFragmentList();

            //设置viewpager适配器
            viewpager.setAdapter(new ViewPageAdapter(getChildFragmentManager()));
            // index is 0 on the first load, so this opens the all-books page.
            viewpager.setCurrentItem(index);

            viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // Keeps index, the selected flag and categoryid in line with the visible page,
                    // so the next sort change goes to this page with this category.
                    index = position;

                    if(categorys != null && categorys.size() != 0){

                        for(CategorysInfo temp : categorys){
                            temp.setSelect(false);
                        }

                        categorys.get(index).setSelect(true);
                        categoryid = categorys.get(index).getCategoryid();

                        adapter.setNewData(categorys);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * 配置fragment参数
     */
    private void setFragmnetsArgs() {

        // Each fragment gets as arguments its category id, the current ranktype, its whole
        // category entry and the page's contact data; ranktype is copied as it is now, and later
        // changes go through update.
        fragments = new BookIndexFragment[categorys.size()];

        for(int i = 0; i < categorys.size(); i++){
            fragments[i] = new BookIndexFragment();
            Bundle args = new Bundle();
            args.putString("categoryid", categorys.get(i).getCategoryid());
            args.putString("ranktype", ranktype);
            args.putSerializable("info", categorys.get(i));
            args.putSerializable("concatdata", info.getConcatdata());
            fragments[i].setArguments(args);
        }
    }

    /**
     * 实例化Fragmnet
     */
    private void setFragmentList() {

        mBeans = new ArrayList<>();
        for (int i = 0; i < categorys.size(); i++) {
            FragmentBean bean = new FragmentBean(i, categorys.get(i).getCategoryname(), fragments[i]);
            mBeans.add(bean);
        }
    }

    /**
     * Serves its pages from mBeans, so it must be set on the pager only after setFragmentList has
     * filled that list.
     */
    public class ViewPageAdapter extends FragmentPagerAdapter {
        public ViewPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return mBeans.get(position).fragment;
        }

        @Override
        public int getCount() {

            return mBeans.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return mBeans.get(position).title;
        }

        /**
         * Leaving this empty keeps each visited page's fragment attached, so the instances held in
         * fragments stay the ones shown.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //不销毁页面，保留已创建的fragment
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void onError(Throwable t) {

    }
}
