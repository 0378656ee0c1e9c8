/*
 * Retrieves the share data list for an attached view: after checking attachment it shows loading,
 * forwards its three arguments unchanged to the model, and gives the BaseArrayBean of
 * FenChengDatasBean or the Throwable to the view.
 */
package com.prilelin.zhongbao.presenter;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.base.BasePresenter;
import com.prilelin.zhongbao.bean.tongji.FenChengDatasBean;
import com.prilelin.zhongbao.contract.FenChengDatasContract;
import com.prilelin.zhongbao.model.FenChengDatasModel;
import com.prilelin.zhongbao.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

/**
 * Presenter that requests the share data list through its model and reports the result to the
 * attached view.
 */
public class FenChengDatasPresenter extends BasePresenter<FenChengDatasContract.View> implements FenChengDatasContract.Presenter {

    /**
     * Each presenter has a private model created along with it.
     */
    private FenChengDatasContract.Model model = new FenChengDatasModel();

    @Override
    public void getfenchengdatas(Context context, String methodname, RequestBody requestBody) {
        // Returns without a request or any view call when no view is attached.
        if (!isViewAttached()) return;

        // The view stays in its loading state until one of the two consumers below runs.
        mView.showLoading();
        model.getfenchengdatas(context, methodname, requestBody)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseArrayBean<FenChengDatasBean>>() {
                    @Override
                    public void accept(BaseArrayBean<FenChengDatasBean> objectBaseBean) throws Exception {
                        // The array wrapper is passed unopened; the view sees it before loading is
                        // hidden.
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
