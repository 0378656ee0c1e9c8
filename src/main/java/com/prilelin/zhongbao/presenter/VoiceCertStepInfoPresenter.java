/*
 * Fetches the voice cert step info once per call. With a view attached, it shows loading and
 * subscribes to the model's request through the RxScheduler transformer and the view's
 * bindAutoDispose converter. It hands the VoiceCertStepInfo result to onSuccessVoiceCertStepInfo
 * or the throwable to onError, hiding loading afterwards in both cases.
 */
package com.prilelin.zhongbao.presenter;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.BasePresenter;
import com.prilelin.zhongbao.bean.usercenter.VoiceCertStepInfo;
import com.prilelin.zhongbao.contract.VoiceCertStepInfoContract;
import com.prilelin.zhongbao.model.VoiceCertStepInfoModel;
import com.prilelin.zhongbao.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

/**
 * Presenter that requests the voice cert steps through its model and reports the result to the
 * attached view.
 */
public class VoiceCertStepInfoPresenter extends BasePresenter<VoiceCertStepInfoContract.View> implements VoiceCertStepInfoContract.Presenter {

    /**
     * Built with the presenter and shared by all its calls.
     */
    private VoiceCertStepInfoContract.Model model = new VoiceCertStepInfoModel();

    @Override
    public void getvoicecertstepinfo(Context context, String methodname, RequestBody requestBody) {
        // Without an attached view, nothing is shown or requested.
        if (!isViewAttached()) return;

        mView.showLoading();
        // Arguments pass to the model unchanged.
        model.getvoicecertstepinfo(context, methodname, requestBody)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<VoiceCertStepInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<VoiceCertStepInfo> objectBaseBean) throws Exception {
                        // A dedicated callback receives the result instead of the generic
                        // onSuccess.
                        mView.onSuccessVoiceCertStepInfo(objectBaseBean);
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The throwable reaches the view without retry or mapping.
                        mView.onError(throwable);
                        // Loading is hidden on error as well as success, so a failed request
                        // leaves no spinner.
                        mView.hideLoading();
                    }
                });
    }
}
