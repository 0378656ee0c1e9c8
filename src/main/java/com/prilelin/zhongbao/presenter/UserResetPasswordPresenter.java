/*
 * Requests a password reset once per call. When a view is attached, it shows loading and
 * subscribes to the model's request through the RxScheduler transformer and the view's
 * bindAutoDispose converter. It hands the String-typed result to onSuccess or the throwable to
 * onError, hiding loading after either.
 */
package com.prilelin.zhongbao.presenter;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.BasePresenter;
import com.prilelin.zhongbao.contract.UserResetPasswordContract;
import com.prilelin.zhongbao.model.UserResetPasswordModel;
import com.prilelin.zhongbao.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

/**
 * Presenter that requests the password reset through its model and reports the result to the
 * attached view.
 */
public class UserResetPasswordPresenter extends BasePresenter<UserResetPasswordContract.View> implements UserResetPasswordContract.Presenter {

    /**
     * Created with the presenter and reused by every call.
     */
    private UserResetPasswordContract.Model model = new UserResetPasswordModel();

    @Override
    public void userresetpassword(Context context, String methodname, RequestBody requestBody) {
        // No attached view means no loading, no request and no callback.
        if (!isViewAttached()) return;

        mView.showLoading();
        // The context, method name and body go to the model exactly as given.
        model.userresetpassword(context, methodname, requestBody)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<String>>() {
                    @Override
                    public void accept(BaseObjectBean<String> objectBaseBean) throws Exception {
                        // The payload type is String here rather than a bean.
                        mView.onSuccess(objectBaseBean);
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
