package com.prilelin.zhongbao.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base MVP fragment: keeps its root view across view recreation like BaseFragment, and attaches
 * the presenter in onCreate like BaseMvpActivity. The init hooks run once per fragment instance,
 * on the first onViewCreated, so the EventBus registrations the subclasses make there pair with
 * their unregister in onDestroy.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends Fragment implements BaseView {
    protected String mTag = getClass().getSimpleName();
    protected CustumApplication application = null;
    protected Activity hostactivity = null;

    protected P mPresenter;
    protected View mRootView;
    private Unbinder unBinder;
    private boolean initialized = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.hostactivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the application class is not CustumApplication.
        application = (CustumApplication) requireActivity().getApplication();
        // Created here rather than in the constructor: subclasses keep child presenters in fields
        // whose initialisers would otherwise overwrite what createPresenter stored.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated once per fragment instance; later onCreateView calls, such as a return from the
        // back stack, hand back this same view.
        if (mRootView == null) {
            // attachToRoot is false because the fragment manager adds the view itself; attaching
            // it here would add it twice.
            mRootView = inflater.inflate(getLayoutId(), container, false);
        } else {
            // 复用已有视图前先从旧父布局中移除
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A reused root view is already bound and initialised.
        if (initialized) {
            return;
        }
        initialized = true;
        // Bound to the first view only; the same root view is returned every time, so these
        // bindings stay valid.
        unBinder = ButterKnife.bind(this, view);
        dealBeforeInitView();
        initImmersionBar();
        initView(view);
        dealAfterInitView();
        initData();
        initListener();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            // Detached before super.onDestroy, so a reply arriving after this finds isViewAttached
            // false.
            mPresenter.detachView();
        }
        super.onDestroy();
        if (unBinder != null) {
            // Unbound in onDestroy rather than onDestroyView, because the root view and its
            // bindings outlive view recreation.
            unBinder.unbind();
            unBinder = null;
        }
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Disposes each subscription at the event that ends the lifecycle state it was made in,
        // e.g. onStop for one made in onStart.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this));
    }

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    /**
     * 在初始化布局前所要处理操作
     */
    public abstract void dealBeforeInitView();

    /**
     * 初始化布局view及赋值方法
     */
    protected abstract void initView(View view);

    /**
     * 业务代码，在初始化布局及赋值方法之后
     */
    public abstract void dealAfterInitView();

    // 初始化业务数据
    protected abstract void initData();

    /**
     * 初始化监听事件
     */
    protected abstract void initListener();

    //每个Fragment去设置状态栏的颜色
    protected abstract void initImmersionBar();
}
