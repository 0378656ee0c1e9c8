/*
 * Fetches the withdraw list once per call. If a view is attached, it shows loading and subscribes
 * to the model's request through the RxScheduler transformer and bindAutoDispose. It delivers the
 * BaseArrayBean of WithDrawListInfo to onSuccess or the throwable to onError, then hides loading
 * in both cases.
 */
package com.prilelin.zhongbao.presenter;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.base.BasePresenter;
import com.prilelin.zhongbao.bean.WithDrawListInfo;
import com.prilelin.zhongbao.contract.WithDrawListContract;
import com.prilelin.zhongbao.model.WithDrawListModel;
import com.prilelin.zhongbao.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

/**
 * Presenter that requests the withdraw list through its model and reports the result to the
 * attached view.
 */
public class WithDrawListPresenter extends BasePresenter<WithDrawListContract.View> implements WithDrawListContract.Presenter {

    /**
     * One model per presenter, reused by every call.
     */
    private WithDrawListContract.Model model = new WithDrawListModel();

    @Override
    public void getwithdrawlist(Context context, String methodname, RequestBody requestBody) {
        // A detached view ends the call before loading or the request.
        if (!isViewAttached()) return;

        mView.showLoading();
        // Calls are not deduplicated, so each one starts its own request.
        model.getwithdrawlist(context, methodname, requestBody)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseArrayBean<WithDrawListInfo>>() {
                    @Override
                    public void accept(BaseArrayBean<WithDrawListInfo> objectBaseBean) throws Exception {
                        mView.onSuccess(objectBaseBean);
                        // Runs after onSuccess, so the list is delivered while loading still
                        // shows.
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are forwarded as received.
                        mView.onError(throwable);
                        // Loading is hidden on error as well as success, so a failed request
                        // leaves no spinner.
                        mView.hideLoading();
                    }
                });
    }
}
