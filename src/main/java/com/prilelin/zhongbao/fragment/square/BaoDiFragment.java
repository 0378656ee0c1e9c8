/*
 * Shows a horizontal list of RoleDataBean entries above a ViewPager with one DubIndexFragment per
 * entry, and each fragment gets its entry and dubpricetype 2. The list comes in through the
 * constructor and is also saved in the arguments. initData restores it from there when the
 * fragment is recreated through the no-argument constructor. initData then marks the first entry
 * selected and builds the pager. After that, a tap on an entry moves the pager, and each page
 * change marks the matching entry.
 */
package com.prilelin.zhongbao.fragment.square;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.adapter.SexDataListAdapter;
import com.prilelin.zhongbao.base.BaseMvpFragment;
import com.prilelin.zhongbao.bean.FragmentBean;
import com.prilelin.zhongbao.bean.guangchang.RoleDataBean;
import com.prilelin.zhongbao.fragment.DubIndexFragment;
import com.prilelin.zhongbao.presenter.MultiPresenter;
import com.uber.autodispose.AutoDisposeConverter;

import java.util.ArrayList;
import java.util.List;

public class BaoDiFragment extends BaseMvpFragment<MultiPresenter> {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    //性别集合
    private List<RoleDataBean> sexdatalist = null;

    //性别adapter
    private SexDataListAdapter adapter = null;

    //fragment数组
    private DubIndexFragment[] fragments;

    //fragment集合
    private List<FragmentBean> mBeans;

    /**
     * A no-argument constructor is needed for the framework to recreate the fragment; the list is
     * then read back in initData from the arguments the list constructor saved.
     */
    public BaoDiFragment(){}

    /**
     * 构造函数，接收性别数据集合参数
     *
     * @param sexdatalist 性别数据集合
     */
    public BaoDiFragment(List<RoleDataBean> sexdatalist){
        // The field keeps the caller's list, while the arguments get a shallow copy in an
        // ArrayList, which is Serializable; the entries themselves are shared with the caller.
        this.sexdatalist =sexdatalist;
        Bundle args = new Bundle();
        args.putSerializable("sexdatalist", sexdatalist == null ? null : new ArrayList<>(sexdatalist));
        setArguments(args);
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initData() {
        // The field is null after recreation through the no-argument constructor, or when null was
        // passed, so the list is then read from the saved arguments; an absent key leaves it null
        // and nothing is built.
        if (sexdatalist == null && getArguments() != null) {
            sexdatalist = (List<RoleDataBean>) getArguments().getSerializable("sexdatalist");
        }

        //加载性别数据
        if (sexdatalist != null && sexdatalist.size() > 0) {

            // Selection is reset on each call, so only the first entry, which page 0 shows, starts
            // selected.
            for(RoleDataBean temp : sexdatalist){
                temp.setIsselect(false);
            }

            sexdatalist.get(0).setIsselect(true);

            // adapter comes from dealAfterInitView, which must have run before this point.
            adapter.setNewData(sexdatalist);
            recyclerview.setAdapter(adapter);

            //处理页面数据
            HandlePageData();
        }
    }

    @Override
    protected void initImmersionBar() {

    }

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter(this);
        return multiPresenter;
    }

    @Override
    public void dealAfterInitView() {

        //配置recyclerview
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostactivity, LinearLayoutManager.HORIZONTAL, false);
        recyclerview.setLayoutManager(layoutManager);

        //实例化adapter对象
        adapter = new SexDataListAdapter(R.layout.item_sexdatalist);
    }


    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return null;
    }

    @Override
    protected void initListener() {

        // Tapping position i selects entry i and page i, since pages are built in list order; the
        // list is redrawn here right away, and onPageSelected repeats the marking when the page
        // changes.
        adapter.setOnItemClickListener((adapter, view, i) -> {

            for (RoleDataBean temp : sexdatalist) {
                temp.setIsselect(false);
            }

            sexdatalist.get(i).setIsselect(true);
            this.adapter.notifyDataSetChanged();

            viewpager.setCurrentItem(i);
        });
    }

    /**
     * 配置fragment参数
     */
    private void setFragmnetsArgs() {

        // Every page gets dubpricetype 2 and its own entry as info.
        fragments = new DubIndexFragment[sexdatalist.size()];

        for (int i = 0; i < sexdatalist.size(); i++) {
            fragments[i] = new DubIndexFragment();
            Bundle args = new Bundle();
            args.putString("dubpricetype", "2");
            args.putSerializable("info", sexdatalist.get(i));
            fragments[i].setArguments(args);
        }
    }

    /**
     * 实例化Fragmnet
     */
    private void setFragmentList() {

        mBeans = new ArrayList<>();
        for (int i = 0; i < sexdatalist.size(); i++) {
            FragmentBean bean = new FragmentBean(i, sexdatalist.get(i).getSexname(), fragments[i]);
            mBeans.add(bean);
        }
    }

    /**
     * 处理页面数据
     */
    private void HandlePageData() {

        setFragmnetsArgs();
        setFragmentList();

        // The pager adapter reads mBeans, so the two builders above must run first, with fragments
        // built before mBeans.
        viewpager.setAdapter(new ViewPageAdapter(getChildFragmentManager()));
        viewpager.setCurrentItem(0);

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Unlike BanQuanFragment, this keeps no position field; the pager position alone
                // picks the entry to mark.
                if (sexdatalist != null && sexdatalist.size() != 0) {
                    for (RoleDataBean temp : sexdatalist) {
                        temp.setIsselect(false);
                    }

                    sexdatalist.get(position).setIsselect(true);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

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
         * Nothing is removed here, so pages scrolled away from keep their fragments attached.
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
