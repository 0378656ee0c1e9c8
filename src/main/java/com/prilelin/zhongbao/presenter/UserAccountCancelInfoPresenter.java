/*
 * Requests the account cancel state once per call. If a view is attached, it shows loading, then
 * subscribes to the model's request through the RxScheduler transformer and the view's
 * bindAutoDispose converter. On success it hands the UserAccountCancelInfo to the view's dedicated
 * callback, and on failure it hands over the throwable; loading is hidden in both cases.
 */
package com.prilelin.zhongbao.presenter;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.BasePresenter;
import com.prilelin.zhongbao.bean.UserAccountCancelInfo;
import com.prilelin.zhongbao.contract.UserAccountCancelInfoContract;
import com.prilelin.zhongbao.model.UserAccountCancelInfoModel;
import com.prilelin.zhongbao.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

/**
 * Presenter that requests the account cancel state through its model and reports the result to the
 * attached view.
 */
public class UserAccountCancelInfoPresenter extends BasePresenter<UserAccountCancelInfoContract.View> implements UserAccountCancelInfoContract.Presenter {

    /**
     * Built when the presenter is built and shared by all its calls.
     */
    private UserAccountCancelInfoContract.Model model = new UserAccountCancelInfoModel();

    @Override
    public void getuseraccountcancelinfo(Context context, String methodname, RequestBody requestBody) {
        // A detached view gets nothing: the method returns before loading or the request.
        if (!isViewAttached()) return;

        mView.showLoading();
        // Arguments pass to the model as given, with no checks on null or empty values here.
        model.getuseraccountcancelinfo(context, methodname, requestBody)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<UserAccountCancelInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<UserAccountCancelInfo> objectBaseBean) throws Exception {
                        // Uses the named callback onSuccessUserAccountCancelInfo, not a generic
                        // onSuccess.
                        mView.onSuccessUserAccountCancelInfo(objectBaseBean);
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The throwable is passed on without mapping or retry.
                        mView.onError(throwable);
                        // Loading is hidden on error as well as success, so a failed request
                        // leaves no spinner.
                        mView.hideLoading();
                    }
                });
    }
}
