/*
 * Runs a dub role search for an attached view: after the attachment check it shows loading, passes
 * its three arguments unchanged to the model, and delivers the SearchDubListBean wrapper or the
 * Throwable back to the view.
 */
package com.prilelin.zhongbao.presenter;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.BasePresenter;
import com.prilelin.zhongbao.bean.SearchDubListBean;
import com.prilelin.zhongbao.contract.SearchDubListContract;
import com.prilelin.zhongbao.model.SearchDubListModel;
import com.prilelin.zhongbao.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

/**
 * Presenter that requests a dub role search through its model and reports the result to the
 * attached view.
 */
public class SearchDubListPresenter extends BasePresenter<SearchDubListContract.View> implements SearchDubListContract.Presenter {

    /**
     * Each presenter instance builds and keeps its own model.
     */
    private SearchDubListContract.Model model = new SearchDubListModel();

    @Override
    public void getsearchdublist(Context context, String methodname, RequestBody requestBody) {
        // With no attached view the search is skipped entirely: no loading, no request, no
        // callback.
        if (!isViewAttached()) return;

        // Shown before the request, so both outcomes below end by hiding it.
        mView.showLoading();
        model.getsearchdublist(context, methodname, requestBody)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<SearchDubListBean>>() {
                    @Override
                    public void accept(BaseObjectBean<SearchDubListBean> objectBaseBean) throws Exception {
                        // Results go to the dedicated onSuccessSearchDubList callback as the full
                        // wrapper, before loading is hidden.
                        mView.onSuccessSearchDubList(objectBaseBean);
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.onError(throwable);
                        // Loading is hidden on error as well as success, so a failed request
                        // leaves no spinner.
                        mView.hideLoading();
                    }
                });
    }
}
