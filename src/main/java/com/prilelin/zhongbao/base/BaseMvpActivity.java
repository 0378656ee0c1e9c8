/*
 * Base for presenter-backed screens. onCreate registers the activity with AppManager, runs a
 * pre-layout hook, sets the layout, creates and attaches the presenter, binds ButterKnife and runs
 * the view hooks. onDestroy detaches the presenter and unregisters the activity. The class
 * implements BaseView's lifecycle binding for AutoDispose and offers soft-keyboard helpers. It
 * also pins the font scale to the default and reports resume and pause to the application.
 */
package com.prilelin.zhongbao.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prilelin.zhongbao.AppManager;
import com.prilelin.zhongbao.R;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public abstract class BaseMvpActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {
    public CustumApplication application = null;

    protected P mPresenter;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (CustumApplication) getApplication();
        //将activity加入到管理列表中
        AppManager.getInstance().addActivity(this);
        // BeforeLayoutId runs before setContentView, so it suits work that must come before
        // inflation, and no views exist yet at that point.
        BeforeLayoutId();
        setContentView(getLayoutId());
        // The presenter is attached before any hook runs, so initView and later hooks can use
        // mPresenter. createPresenter may return null, and the null checks here and in onDestroy
        // allow for that.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        unbinder = ButterKnife.bind(this);
        dealBeforeInitView();
        initImmersionBar();
        initView();
        dealAfterInitView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // The presenter is detached first, while the activity is still in AppManager's list
            // and before the superclass teardown.
            mPresenter.detachView();
        }
        //将activity从管理列表中移除
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Streams converted with this converter are disposed when the activity reaches ON_DESTROY,
        // so their callbacks do not reach a destroyed screen.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    public abstract void BeforeLayoutId();

    public abstract int getLayoutId();

    /**
     * 在初始化布局前所要处理操作
     */
    public abstract void dealBeforeInitView();

    protected abstract P createPresenter();

    /**
     * 默认导航栏颜色
     */
    protected void initImmersionBar() {
        // The default sets only the navigation bar color; it runs once during onCreate, and
        // subclasses override it to style the bars differently.
        ImmersionBar.with(this)
                .navigationBarColor(R.color.white_color)
                .init();
    }

    /**
     * 初始化布局view及赋值方法
     */
    public abstract void initView();

    /**
     * 业务代码，在初始化布局及赋值方法之后
     */
    public abstract void dealAfterInitView();

    // 初始化业务数据
    protected abstract void initData();

    /**
     * 初始化监听事件
     */
    public abstract void initListener();

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        // The window token comes from the focused view, so when nothing has focus the hide call is
        // skipped.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 显示软键盘
     */
    public void showInputMethod() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // showSoftInput targets the focused view, so with no focus the method does nothing.
            imm.showSoftInput(getCurrentFocus(), 0);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1.0f) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Same reset as in BaseActivity: any fontScale other than 1.0 is replaced by a default
        // configuration before the resources are returned.
        if (resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration,
                    resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // application is set at the start of onCreate, and OnActivityResume and OnActivityPause
        // each receive this activity.
        application.OnActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        application.OnActivityPause(this);
    }
}
