/*
 * Fetches the UseRendFctaskInfo list once per call. If a view is attached, it shows loading and
 * subscribes to the model's request through RxScheduler.Flo_io_main and the view's bindAutoDispose
 * converter. It passes the array result to onSuccess or the throwable to onError, hiding loading
 * after either.
 */
package com.prilelin.zhongbao.presenter;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.base.BasePresenter;
import com.prilelin.zhongbao.bean.usercenter.UseRendFctaskInfo;
import com.prilelin.zhongbao.contract.UseRendFcTaskContract;
import com.prilelin.zhongbao.model.UseRendFcTaskModel;
import com.prilelin.zhongbao.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

/**
 * Presenter that requests the user's share tasks through its model and reports the result to the
 * attached view.
 */
public class UseRendFcTaskPresenter extends BasePresenter<UseRendFcTaskContract.View> implements UseRendFcTaskContract.Presenter {

    /**
     * One model per presenter instance, reused by each call.
     */
    private UseRendFcTaskContract.Model model = new UseRendFcTaskModel();

    @Override
    public void getuserendfctask(Context context, String methodname, RequestBody requestBody) {
        // Checked first, so a call without a view neither shows loading nor starts a request.
        if (!isViewAttached()) return;

        mView.showLoading();
        // Each call subscribes anew, so a second call while one is pending starts a second request
        // and a second showLoading.
        model.getuserendfctask(context, methodname, requestBody)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseArrayBean<UseRendFctaskInfo>>() {
                    @Override
                    public void accept(BaseArrayBean<UseRendFctaskInfo> objectBaseBean) throws Exception {
                        mView.onSuccess(objectBaseBean);
                        // Runs after onSuccess, so the list is handed over while loading still
                        // shows.
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are forwarded untouched.
                        mView.onError(throwable);
                        // Loading is hidden on error as well as success, so a failed request
                        // leaves no spinner.
                        mView.hideLoading();
                    }
                });
    }
}
