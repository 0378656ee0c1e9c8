/*
 * Base fragment for ViewPager pages that keeps one inflated view per instance and runs the
 * subclass setup only the first time the page has been created and is visible. initViews marks the
 * fragment created and tries the load, and setUserVisibleHint tries it again. Once lazyLoad has
 * run, hasLoaded blocks every later attempt until onDestroy drops the view and resets the flags.
 * The presenter is attached in onCreate, detached in onDestroyView and attached again when the
 * cached view is reused.
 */
package com.prilelin.zhongbao.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 针对ViewPager嵌套Fragment，实现了懒加载
 * 包含Presenter与View的绑定以及解绑操作
 */
public abstract class LazyMvpFragment<P extends BasePresenter> extends Fragment implements BaseView {
    /**
     * Named after BaseFragment, not this class.
     */
    public static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Set in onAttach by casting the host Context, so the host must be an Activity.
     */
    public Activity mActivity;

    public Unbinder unbinder;//解绑辅助类
    private View view;
    protected P mPresenter;
    /**
     * Together with isCreated and isVisibleToUser, these are the three conditions checked at the
     * start of lazyLoad.
     */
    private boolean hasLoaded = false;//记录view是否已经被加载过
    private boolean isCreated = false;
    private boolean isVisibleToUser=false;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once. Later calls rebind and return the cached view until
        // onDestroy clears it.
        if (view == null) {
            view = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, view);
            // Reached only on the first inflation, so subclasses overriding initViews must call
            // super or isCreated never becomes true.
            initViews(view, savedInstanceState);
        } else {
            unbinder = ButterKnife.bind(this, view);
            if (mPresenter != null) {
                mPresenter.attachView(this);
            }
        }
        return view;
    }

    protected void initViews(View view, Bundle savedInstanceState) {
        isCreated=true;
        this.view = view;
        lazyLoad(view,savedInstanceState);
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser=isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        // view is still null if this arrives before onCreateView, but isCreated is then false, so
        // lazyLoad returns before using it.
        lazyLoad(view,null);
    }

    private void lazyLoad(View view, Bundle savedInstanceState) {
        // Example: a page created while off screen has isCreated true and isVisibleToUser false,
        // so it returns. When the page is swiped in, the hint becomes true and the hooks run.
        // After that, hasLoaded keeps every later swipe from running them again.
        if (!isVisibleToUser || hasLoaded || !isCreated) return;
        dealBeforeInitView();
        lazyInitView(view, savedInstanceState);
        initImmersionBar();
        dealAfterInitView();
        initData();
        initListener();
        // Set only after all hooks have returned, so an exception in a hook leaves it false and a
        // later visibility change tries again.
        hasLoaded = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // The binding from onCreateView is undone here while the cached view is kept. onCreateView
        // binds the cached view again when the view is recreated on the same instance.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        view = null;
        // Clearing these flags, together with the cached view, means a fresh view created on this
        // instance is inflated and loaded again.
        isCreated = false;
        hasLoaded = false;
    }

    public abstract void dealBeforeInitView();

    /**
     * 加载数据的地方写在此处
     */
    protected abstract void initData();


    public abstract void lazyInitView(View view, Bundle savedInstanceState);

    public abstract void dealAfterInitView();


    //构建layoutid
    protected abstract int getLayoutId();

    //事件处理监听事件
    protected abstract void initListener();

    //每个Fragment去设置状态栏的颜色
    protected abstract void initImmersionBar();

    protected abstract P createPresenter();

}
