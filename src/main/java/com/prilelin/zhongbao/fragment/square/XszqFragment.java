/*
 * Shows a horizontal category strip above a ViewPager that holds one DubIndexFragment per
 * category, and keeps the strip's selected item in step with the pager's page. The list comes from
 * the list constructor, or from the arguments bundle that constructor fills when the system
 * recreates the fragment. dealAfterInitView creates the strip adapter. initData then selects the
 * first item and builds both strip and pager from the same list. The click listener and the page
 * listener each clear every isselect flag and set the flag at the shared index, so strip index and
 * page index must stay equal.
 */
package com.prilelin.zhongbao.fragment.square;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class XszqFragment extends BaseMvpFragment<MultiPresenter> {


    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    //性别分类
    private List<RoleDataBean> sexdatalist = null;
    private SexDataListAdapter adapter = null;

    //子Fragment
    private DubIndexFragment[] fragments;

    @Override
    protected MultiPresenter createPresenter() {
        return new MultiPresenter(this);
    }

    //viewpager适配器
    public class ViewPageAdapter extends FragmentPagerAdapter {

        public ViewPageAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            return mBeans.get(i).fragment;
        }

        @Override
        public int getCount() {
            return mBeans.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mBeans.get(position).title;
        }

        /**
         * Left empty without calling super, so pages that scroll out of range keep their fragments
         * attached instead of being detached by the base adapter.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        }
    }

    private List<FragmentBean> mBeans;

    /**
     * The no-argument constructor leaves sexdatalist null; unless arguments saved by the list
     * constructor are present (system recreation), initData skips the strip and the pager entirely.
     */
    public XszqFragment() {
    }

    /**
     * 有参数构造方法
     *
     * @param sexdatalist 性别分类列表
     */

    @SuppressLint("ValidFragment")
    public XszqFragment(List<RoleDataBean> sexdatalist) {
        this.sexdatalist = sexdatalist;
        Bundle args = new Bundle();
        // Copied into an ArrayList because putSerializable needs a Serializable value, which a
        // plain List reference is not guaranteed to be; null is stored as null.
        args.putSerializable("sexdatalist", sexdatalist == null ? null : new ArrayList<>(sexdatalist));
        setArguments(args);
    }

    @SuppressLint("Override")
    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void dealAfterInitView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostactivity, LinearLayoutManager.HORIZONTAL, false);
        recyclerview.setLayoutManager(layoutManager);

        adapter = new SexDataListAdapter(R.layout.item_sexdatalist);

    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void initData() {
        // Read only when the field is null, as after recreation through the no-argument
        // constructor; the cast assumes the value that the list constructor stored.
        if (sexdatalist == null && getArguments() != null) {
            sexdatalist = (List<RoleDataBean>) getArguments().getSerializable("sexdatalist");
        }

        //性别分类列表
        if (sexdatalist != null && sexdatalist.size() > 0) {

            //设置分类是否选中标志
            for (RoleDataBean bean : sexdatalist) {
                bean.setIsselect(false);
            }
            sexdatalist.get(0).setIsselect(true);

            // The adapter is attached only here, so with a null or empty list the strip gets no
            // adapter and the pager is never built.
            adapter.setNewData(sexdatalist);
            recyclerview.setAdapter(adapter);

            HandlePageData();
        }

    }

    @Override
    protected void initListener() {
        // The lambda's first parameter shadows the adapter field, hence the explicit
        // XszqFragment.this.adapter below.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            for (RoleDataBean bean : sexdatalist) {
                bean.setIsselect(false);
            }
            sexdatalist.get(position).setIsselect(true);
            // Clicking item 2 selects it and moves the pager to page 2; that page change also
            // fires onPageSelected, which marks the same item again, so one item stays selected.
            XszqFragment.this.adapter.notifyDataSetChanged();

            //切换选择

            viewpager.setCurrentItem(position);
        });
    }

    @Override
    protected void initImmersionBar() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return null;
    }

    /**
     * 设置子Fragment参数
     */
    private void setFragmnetsArgs() {
        // One child per category, each given "dubpricetype" set to "3" and its own RoleDataBean
        // under "info"; fragments[i] matches sexdatalist.get(i), which setFragmentList relies on.
        fragments = new DubIndexFragment[sexdatalist.size()];
        for (int i = 0; i < sexdatalist.size(); i++) {
            fragments[i] = new DubIndexFragment();
            Bundle bundle = new Bundle();
            bundle.putString("dubpricetype", "3");
            bundle.putSerializable("info", sexdatalist.get(i));
            fragments[i].setArguments(bundle);
        }
    }

    /**
     * 设置Fragment列表数据
     */
    private void setFragmentList(){
        mBeans = new ArrayList<>();
        for(int i = 0; i < sexdatalist.size(); i++){
            FragmentBean bean = new FragmentBean(i,sexdatalist.get(i).getSexname(),fragments[i]);
            mBeans.add(bean);
        }
    }

    private void HandlePageData() {

        // Order matters: the fragments must exist before setFragmentList wraps them, and mBeans
        // must be filled before the adapter, which reads it for count, pages and titles; the child
        // fragment manager makes the pages belong to this fragment.
        setFragmnetsArgs();
        setFragmentList();
        viewpager.setAdapter(new ViewPageAdapter(getChildFragmentManager()));
        viewpager.setCurrentItem(0);

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Guard for a null or empty list; the listener is only installed after initData
                // saw a non-empty one.
                if(sexdatalist == null || sexdatalist.size() == 0)
                    return;

                for(RoleDataBean bean : sexdatalist){
                    bean.setIsselect(false);
                }
                sexdatalist.get(i).setIsselect(true);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }
}
