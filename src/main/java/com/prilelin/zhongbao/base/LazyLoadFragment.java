/*
 * Base fragment that ties a presenter to its view and defers loading until the fragment has a view
 * and is visible. The root view is inflated once and reused, and later onCreateView calls detach
 * it from its old parent first. onCreateView sets isInit and checks visibility, and
 * setUserVisibleHint checks again. Through these checks lazyLoad runs whenever the page is visible
 * with a view, and stopLoad runs when it is hidden after a load. onViewCreated binds ButterKnife
 * and then calls the subclass setup hooks in a fixed order.
 */
package com.prilelin.zhongbao.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class LazyLoadFragment<P extends BasePresenter> extends Fragment implements BaseView {
    protected String mTag = this.getClass().getSimpleName();

    protected View mRootView;
    private Unbinder unBinder;


    protected P mPresenter;
    protected CustumApplication application = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A View can have only one parent, so the cached root is removed from its old container
        // before it is returned for the new one.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
        } else {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        // Attaches the presenter again for each new view, because onDestroyView detaches it.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        // Must be set before isCanLoadData, which returns early while isInit is false. The first
        // lazyLoad therefore runs inside onCreateView, before onViewCreated has bound the
        // ButterKnife fields.
        isInit = true;
        /**初始化的时候去加载数据**/
        isCanLoadData();
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before the hooks so that initView and the later hooks see the bound
        // fields.
        unBinder = ButterKnife.bind(this, view);

        dealBeforeInitView();
        initImmersionBar();
        initView(view);
        dealAfterInitView();
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unBinder.unbind();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() must be non-null here, and the cast requires the app's Application to
        // extend CustumApplication.
        application = (CustumApplication) this.getActivity().getApplication();
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    protected abstract P createPresenter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }

    public abstract void dealBeforeInitView();

    public abstract void dealAfterInitView();

    protected abstract void initView(View view);

    protected abstract int getLayoutId();

    protected abstract void initListener();

    protected abstract void initImmersionBar();

    /**
     * 是否进行过初始化
     */
    protected boolean isInit = false;

    /**
     * 是否加载过
     */
    protected boolean isLoad = false;

    /**
     * 判断是否可以加载数据
     * 在 Fragment 中，只有当 isVisibleToUser = true，并且 View 已经被初始化之后，才能调用 lazyLoad() 方法
     */
    private void isCanLoadData() {
        // setUserVisibleHint can arrive before any view exists; such early calls do nothing.
        if (!isInit) {
            return;
        }

        // isLoad is not checked on this path, so lazyLoad runs again on every visible hint and on
        // every view recreation.
        if (getUserVisibleHint()) {
            //可见
            lazyLoad();
            isLoad = true;
        } else {
            // stopLoad runs only after at least one load. isLoad is never reset, so this stays
            // true from then on.
            if (isLoad) {
                stopLoad();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    protected abstract void lazyLoad();

    /**
     * 不可见且已加载过时调用，子类可重写
     */
    protected void stopLoad() {

    }
}
