/*
 * Base for screens that set their layout from getLayoutId, bind ButterKnife views and then run the
 * subclass hooks in a fixed order inside onCreate. It also pins the font scale to the default, so
 * text ignores the system font-size setting. It reports resume and pause to the application
 * object.
 */
package com.prilelin.zhongbao.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;

public abstract class BaseActivity extends AppCompatActivity {
    public CustumApplication application = null;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (CustumApplication) getApplication();
        setContentView(getLayoutId());
        //初始化沉浸式
        ImmersionBar.with(this).init();
        // ButterKnife.bind must follow setContentView because it looks up the annotated views in
        // the inflated layout, and every hook after it can rely on those bound fields.
        unbinder = ButterKnife.bind(this);
        // The hooks run as before-view work, immersion bar, view setup, after-view work and
        // listeners; initData is not part of this sequence.
        dealBeforeInitView();
        initImmersionBar();
        initView();
        dealAfterInitView();
        initListener();
    }
    @Override
    protected void onDestroy() {
        // Releases the ButterKnife bindings before the activity is torn down.
        unbinder.unbind();
        super.onDestroy();
    }

    public abstract int getLayoutId();

    /**
     * 在初始化布局前所要处理操作
     */
    public abstract void dealBeforeInitView();

    /**
     * 初始化布局view及赋值方法
     */
    public abstract void initView();

    /**
     * 业务代码，在初始化布局及赋值方法之后
     */
    public abstract void dealAfterInitView();

    /**
     * 初始化业务数据
     */
    protected abstract void initData();

    /**
     * 初始化监听事件
     */
    public abstract void initListener();

    /**
     * 设置沉浸式
     */
    public abstract void initImmersionBar();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // When a configuration change carries a non-default font scale, this forces the reset in
        // getResources before the superclass handles the change.
        if (newConfig.fontScale != 1.0f) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // setToDefaults resets every field of the new Configuration, not only fontScale. Any
        // non-default scale is therefore replaced by a whole default configuration, and fontScale
        // goes back to 1.0.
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
        // application is assigned in onCreate, so both lifecycle reports depend on onCreate having
        // run first.
        application.OnActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        application.OnActivityPause(this);
    }
}
