package com.prilelin.zhongbao.base;

/**
 * Holds the view a presenter reports to, between attachView and detachView.
 */
public class BasePresenter<V extends BaseView> {
    /**
     * Null before attachView and after detachView; read it only after isViewAttached returns true.
     */
    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }

    /**
     * Presenters check this before a request, so nothing is sent for a view that is gone.
     */
    public boolean isViewAttached() {
        return mView != null;
    }
}
