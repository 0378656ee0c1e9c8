/*
 * Submits an account cancel request once per call. With a view attached, it shows loading,
 * subscribes to the model's request through the RxScheduler transformer and bindAutoDispose, then
 * reports the UserAccountCancelInfo result to onSuccess or the error to onError. Loading is hidden
 * after either outcome.
 */
package com.prilelin.zhongbao.presenter;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.BasePresenter;
import com.prilelin.zhongbao.bean.UserAccountCancelInfo;
import com.prilelin.zhongbao.contract.UserAccountCancelContract;
import com.prilelin.zhongbao.model.UserAccountCancelModel;
import com.prilelin.zhongbao.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

/**
 * Presenter that requests the account cancel request through its model and reports the result to
 * the attached view.
 */
public class UserAccountCancelPresenter extends BasePresenter<UserAccountCancelContract.View> implements UserAccountCancelContract.Presenter {

    /**
     * One model per presenter, shared by every call on it.
     */
    private UserAccountCancelContract.Model model = new UserAccountCancelModel();

    @Override
    public void useraccountcancel(Context context, String methodname, RequestBody requestBody) {
        // No view means no loading, no request and no callback.
        if (!isViewAttached()) return;

        mView.showLoading();
        // Repeated calls are not deduplicated, so each one starts its own request.
        model.useraccountcancel(context, methodname, requestBody)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<UserAccountCancelInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<UserAccountCancelInfo> objectBaseBean) throws Exception {
                        // Loading is hidden only once the view holds the result.
                        mView.onSuccess(objectBaseBean);
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error reaches the view unchanged.
                        mView.onError(throwable);
                        // Loading is hidden on error as well as success, so a failed request
                        // leaves no spinner.
                        mView.hideLoading();
                    }
                });
    }
}
