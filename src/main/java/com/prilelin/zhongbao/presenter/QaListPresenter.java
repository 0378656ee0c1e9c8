/*
 * Loads the QaInfo list for the attached view. The model returns a Flowable of BaseArrayBean built
 * from the context, method name and request body. The presenter shows loading, runs it through the
 * RxScheduler transformer and the view's auto-dispose scope, and hands the bean or the error back.
 */
package com.prilelin.zhongbao.presenter;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.base.BasePresenter;
import com.prilelin.zhongbao.bean.usercenter.QaInfo;
import com.prilelin.zhongbao.contract.QaListContract;
import com.prilelin.zhongbao.model.QaListModel;
import com.prilelin.zhongbao.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

public class QaListPresenter extends BasePresenter<QaListContract.View> implements QaListContract.Presenter {

    private QaListContract.Model model = new QaListModel();

    @Override
    public void getqalist(Context context, String methodname, RequestBody requestBody) {
        // When no view is attached the method does nothing, so no indicator is left showing
        // without a request.
        if (!isViewAttached()) return;

        mView.showLoading();
        model.getqalist(context, methodname, requestBody)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseArrayBean<QaInfo>>() {
                    @Override
                    public void accept(BaseArrayBean<QaInfo> objectBaseBean) throws Exception {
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
