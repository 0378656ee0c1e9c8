/*
 * Base for fragments that inflate their layout once, keep that root view while the fragment
 * instance lives, and bind ButterKnife to it. Each time onViewCreated fires, it runs the subclass
 * hooks in a fixed order. Unlike the activity bases, this sequence includes initData, placed after
 * the view is set up and before the listeners.
 */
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

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    protected String mTag = getClass().getSimpleName();
    protected CustumApplication application = null;

    protected View mRootView;
    private Unbinder unBinder;
    protected Activity hostactivity = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is non-null here because the fragment is already attached, and the cast
        // assumes the application class is CustumApplication.
        application = (CustumApplication) getActivity().getApplication();
    }

    @SuppressWarnings("ConstantConditions")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation happens only on the first call, and later calls hand back the same view, so
        // state held in its widgets survives view recreation.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
        } else {
            // 复用已有视图前先从旧父布局中移除
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            // A view can have only one parent, so returning one still attached to its old
            // container would make the framework throw when it adds the view again.
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs on every view creation, including with the cached root, so every hook must be
        // safe to repeat on the same views.
        unBinder = ButterKnife.bind(this, view);
        dealBeforeInitView();
        initImmersionBar();
        initView(view);
        dealAfterInitView();
        initData();
        initListener();
    }

    protected abstract int getLayoutId();

    public abstract void dealBeforeInitView();

    protected abstract void initView(View view);

    public abstract void dealAfterInitView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void initImmersionBar();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unBinder is assigned in onViewCreated, and the bindings are released only when the
        // fragment itself is destroyed, not when its view is.
        unBinder.unbind();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host activity from attach time for subclasses to use.
        this.hostactivity = getActivity();
    }

}
