/*
 * Fetches app update info for an attached view: after the attachment check it shows loading,
 * forwards context, method name and body untouched to the model, then reports the AppUpdateInfo
 * wrapper through onSuccess or the Throwable through onError.
 */
package com.prilelin.zhongbao.presenter;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.BasePresenter;
import com.prilelin.zhongbao.bean.AppUpdateInfo;
import com.prilelin.zhongbao.contract.AppUpdateInfoContract;
import com.prilelin.zhongbao.model.AppUpdateInfoModel;
import com.prilelin.zhongbao.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

/**
 * Presenter that requests the app update info through its model and reports the result to the
 * attached view.
 */
public class AppUpdateInfoPresenter extends BasePresenter<AppUpdateInfoContract.View> implements AppUpdateInfoContract.Presenter {

    /**
     * The model is built with the presenter and belongs to this instance alone.
     */
    private AppUpdateInfoContract.Model model = new AppUpdateInfoModel();

    @Override
    public void getappupdateinfo(Context context, String methodname, RequestBody requestBody) {
        // Without an attached view nothing happens: no request is made and mView is never touched.
        if (!isViewAttached()) return;

        // Shown before the model call, so both subscriber branches below close it again.
        mView.showLoading();
        model.getappupdateinfo(context, methodname, requestBody)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<AppUpdateInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<AppUpdateInfo> objectBaseBean) throws Exception {
                        // The whole BaseObjectBean is passed on, and the view reads it before
                        // loading is hidden.
                        mView.onSuccess(objectBaseBean);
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
