/*
 * Requests app settings for an attached view: the method checks that a view is attached, shows
 * loading, passes its three arguments unchanged to the model, and hands the AppSettingInfo wrapper
 * or the Throwable back to the view.
 */
package com.prilelin.zhongbao.presenter;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.BasePresenter;
import com.prilelin.zhongbao.bean.AppSettingInfo;
import com.prilelin.zhongbao.contract.AppSettingContract;
import com.prilelin.zhongbao.model.AppSettingModel;
import com.prilelin.zhongbao.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

/**
 * Presenter that requests the app settings through its model and reports the result to the
 * attached view.
 */
public class AppSettingPresenter extends BasePresenter<AppSettingContract.View> implements AppSettingContract.Presenter {

    /**
     * Each presenter owns its own model instance, created along with the presenter.
     */
    private AppSettingContract.Model model = new AppSettingModel();

    @Override
    public void getappsetting(Context context, String methodname, RequestBody requestBody) {
        // If no view is attached yet, the call returns silently, with no request, no loading and
        // no callback.
        if (!isViewAttached()) return;

        // Loading is shown before the request starts, so every later path must end in hideLoading.
        mView.showLoading();
        // The view's bindAutoDispose() converter ties the subscription to whatever lifetime the
        // view supplies.
        model.getappsetting(context, methodname, requestBody)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<AppSettingInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<AppSettingInfo> objectBaseBean) throws Exception {
                        mView.onSuccessAppSetting(objectBaseBean);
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
