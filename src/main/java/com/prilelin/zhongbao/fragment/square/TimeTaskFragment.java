/*
 * Shows a horizontal strip of RoleDataBean entries above a ViewPager that has one DubIndexFragment
 * page per entry, and keeps the highlighted entry and the visible page in step. The list comes
 * from the constructor and is also copied into the arguments bundle, so initData can get it back
 * when the fragment is rebuilt through the no-arg constructor. dealAfterInitView creates the strip
 * adapter, then initData selects the first entry and builds the pages through HandlePageData. A
 * strip click and a page swipe both clear every isselect flag and set the one at the chosen index.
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

public class TimeTaskFragment extends BaseMvpFragment<MultiPresenter> {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Feeds both the strip and the pages, and index i of this list matches page i; it is null
     * until the constructor sets it or initData restores it.
     */
    private List<RoleDataBean> sexdatalist = null;
    /**
     * One page per entry, in the same order as sexdatalist; setFragmnetsArgs rebuilds it.
     */
    private DubIndexFragment[] fragments;
    private SexDataListAdapter adapter = null;
    /**
     * Page descriptors read by ViewPageAdapter, each pairing a title with fragments[i].
     */
    private List<FragmentBean> mBeans;
    /**
     * Used when the system rebuilds the fragment; the list then comes from the arguments bundle.
     */
    public TimeTaskFragment() {
    }
    public TimeTaskFragment(List<RoleDataBean> sexdatalist) {
        this.sexdatalist = sexdatalist;
        Bundle args = new Bundle();
        // A List is not Serializable, so the entries are copied into an ArrayList; a null list is
        // stored as null.
        args.putSerializable("sexdatalist", sexdatalist == null ? null : new ArrayList<>(sexdatalist));
        setArguments(args);
     }

    @Override
    protected MultiPresenter createPresenter() {
        return new MultiPresenter(this);
    }

    @Override
    protected void initView(View fragmentRootView) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void dealAfterInitView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostactivity, LinearLayoutManager.HORIZONTAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        // The adapter is only created here, so initData and initListener must run after this
        // method.
        adapter = new SexDataListAdapter(R.layout.item_sexdatalist);

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return null;
    }

    @Override
    protected void initData() {
        // A list set by the constructor wins, and the bundle copy is read only when the field is
        // null.
        if (sexdatalist == null && getArguments() != null) {
            sexdatalist = (List<RoleDataBean>) getArguments().getSerializable("sexdatalist");
        }
        // With no entries, the strip gets no adapter and the pager gets no pages.
        if (sexdatalist == null || sexdatalist.size() <= 0) {
            return;
        }
        // Clearing every flag and then marking index 0 leaves exactly one entry highlighted, which
        // matches the pager's start page.
        for (RoleDataBean bean : sexdatalist) {
            bean.setIsselect(false);
        }

        sexdatalist.get(0).setIsselect(true);
        adapter.setNewData(sexdatalist);
        recyclerview.setAdapter(adapter);
        HandlePageData();
    }

    @Override
    protected void initListener() {
        // A click clears every flag, marks the clicked entry, redraws the strip and moves the
        // pager to the same index.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            for (RoleDataBean bean : sexdatalist) {
                bean.setIsselect(false);
            }
            sexdatalist.get(position).setIsselect(true);
            this.adapter.notifyDataSetChanged();
            viewpager.setCurrentItem(position);
        });
    }


    @Override
    protected void initImmersionBar() {

    }


    private void setFragmnetsArgs() {
        // The array length equals the entry count; each page gets its entry under "info" and the
        // same "dubpricetype" value "1".
        fragments = new DubIndexFragment[sexdatalist.size()];

        for (int i = 0; i < sexdatalist.size(); i++) {
            fragments[i] = new DubIndexFragment();
            Bundle bundle = new Bundle();
            bundle.putString("dubpricetype", "1");
            bundle.putSerializable("info", sexdatalist.get(i));
            fragments[i].setArguments(bundle);
        }
    }

    private void setFragmentList() {
        mBeans = new ArrayList<>();
        for (int i = 0; i < sexdatalist.size(); i++) {
            // The title comes from entry i and the fragment from fragments[i], so setFragmnetsArgs
            // must run first.
            FragmentBean mFragmentBean = new FragmentBean(i, sexdatalist.get(i).getSexname(), fragments[i]);
            mBeans.add(mFragmentBean);
        }
    }


    private void HandlePageData() {

        //准备fragment的数据
        setFragmnetsArgs();
        //准备定义在viewpager中有多少个fragment
        setFragmentList();
        // Child fragment manager nests the pages inside this fragment; mBeans must already be
        // filled because getCount reads it.
        viewpager.setAdapter(new ViewPageAdapter(getChildFragmentManager()));
        viewpager.setCurrentItem(0);
        // setOnPageChangeListener replaces any listener set earlier, so only one is active.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (sexdatalist == null || sexdatalist.size() == 0) {
                    return;
                }
                for (RoleDataBean bean : sexdatalist) {
                    bean.setIsselect(false);
                }

                // Swiping from page 0 to page 2 clears entry 0 and marks entry 2, so the strip
                // follows the pager.
                sexdatalist.get(position).setIsselect(true);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    public class ViewPageAdapter extends FragmentPagerAdapter {
        @Override
        public CharSequence getPageTitle(int position) {
            return mBeans.get(position).title;
        }

        public ViewPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mBeans.get(position).fragment;
        }


        /**
         * Does nothing, so pages that move out of range stay attached instead of being detached.
         */
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getCount() {
            return mBeans.size();
        }
    }

}
