/*
 * Fetches the user center info once per call. When a view is attached, it shows loading,
 * subscribes to the model's request through the RxScheduler transformer and the view's
 * bindAutoDispose converter, and delivers the UserInfo result to onSuccess or the throwable to
 * onError. Loading is hidden after either.
 */
package com.prilelin.zhongbao.presenter;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.BasePresenter;
import com.prilelin.zhongbao.bean.usercenter.UserInfo;
import com.prilelin.zhongbao.contract.UserCenterInfoContract;
import com.prilelin.zhongbao.model.UserCenterInfoModel;
import com.prilelin.zhongbao.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

/**
 * Presenter that requests the user center info through its model and reports the result to the
 * attached view.
 */
public class UserCenterInfoPresenter extends BasePresenter<UserCenterInfoContract.View> implements UserCenterInfoContract.Presenter {

    /**
     * Created with the presenter and reused by each call.
     */
    private UserCenterInfoContract.Model model = new UserCenterInfoModel();

    @Override
    public void getusercenterinfo(Context context, String methodname, RequestBody requestBody) {
        // Returns before anything else when no view is attached, so no request is sent.
        if (!isViewAttached()) return;

        mView.showLoading();
        // Context, method name and body are handed to the model as received.
        model.getusercenterinfo(context, methodname, requestBody)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<UserInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<UserInfo> objectBaseBean) throws Exception {
                        mView.onSuccess(objectBaseBean);
                        // Follows onSuccess, so the view processes the data before loading
                        // disappears.
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The throwable is forwarded without retry or mapping.
                        mView.onError(throwable);
                        // Loading is hidden on error as well as success, so a failed request
                        // leaves no spinner.
                        mView.hideLoading();
                    }
                });
    }
}
