/*
 * Fetches KeFuDataInfo for the attached view. The model turns the context, method name and request
 * body into a Flowable of a BaseObjectBean. The presenter applies the shared RxScheduler
 * transformer and ties the subscription to the view's auto-dispose scope. It routes the bean to
 * onSuccess or the throwable to onError.
 */
package com.prilelin.zhongbao.presenter;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.BasePresenter;
import com.prilelin.zhongbao.bean.usercenter.KeFuDataInfo;
import com.prilelin.zhongbao.contract.KeFuDataContract;
import com.prilelin.zhongbao.model.KeFuDataModel;
import com.prilelin.zhongbao.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

public class KeFuDataPresenter extends BasePresenter<KeFuDataContract.View> implements KeFuDataContract.Presenter {

    private KeFuDataContract.Model model = new KeFuDataModel();

    @Override
    public void getkefu(Context context, String methodname, RequestBody requestBody) {
        // Returning before showLoading keeps the indicator calls paired: once shown, it is hidden
        // by whichever consumer fires.
        if (!isViewAttached()) return;

        mView.showLoading();
        model.getkefu(context, methodname, requestBody)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<KeFuDataInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<KeFuDataInfo> objectBaseBean) throws Exception {
                        mView.onSuccess(objectBaseBean);
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.onError(throwable);
                        mView.hideLoading();
                    }
                });
    }
}
