/*
 * Fetches the payment data list once per call. With a view attached, it shows loading and
 * subscribes to the model's request through the RxScheduler transformer and the view's
 * bindAutoDispose converter. It hands the BaseArrayBean of UserPayMentDataInfo to onSuccess or the
 * throwable to onError, hiding loading after either.
 */
package com.prilelin.zhongbao.presenter;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.base.BasePresenter;
import com.prilelin.zhongbao.bean.UserPayMentDataInfo;
import com.prilelin.zhongbao.contract.UserPayMentDataContract;
import com.prilelin.zhongbao.model.UserPayMentDataModel;
import com.prilelin.zhongbao.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

/**
 * Presenter that requests the payment data list through its model and reports the result to the
 * attached view.
 */
public class UserPayMentDataPresenter extends BasePresenter<UserPayMentDataContract.View> implements UserPayMentDataContract.Presenter {

    /**
     * Built with the presenter and reused by all its calls.
     */
    private UserPayMentDataContract.Model model = new UserPayMentDataModel();

    @Override
    public void getuserpaymentdata(Context context, String methodname, RequestBody requestBody) {
        // If no view is attached, nothing is shown or requested.
        if (!isViewAttached()) return;

        mView.showLoading();
        // Arguments reach the model unchanged, because this presenter builds no body.
        model.getuserpaymentdata(context, methodname, requestBody)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseArrayBean<UserPayMentDataInfo>>() {
                    @Override
                    public void accept(BaseArrayBean<UserPayMentDataInfo> objectBaseBean) throws Exception {
                        // The whole array wrapper is passed on, with no filtering here.
                        mView.onSuccess(objectBaseBean);
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The throwable goes to the view without mapping or retry.
                        mView.onError(throwable);
                        // Loading is hidden on error as well as success, so a failed request
                        // leaves no spinner.
                        mView.hideLoading();
                    }
                });
    }
}
