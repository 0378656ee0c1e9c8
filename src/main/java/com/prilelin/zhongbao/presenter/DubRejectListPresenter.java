/*
 * Fetches the dub reject list for an attached view: the method checks attachment, shows loading,
 * forwards its arguments to the model unchanged, and gives the view either the BaseArrayBean of
 * DubRejectListInfo or the Throwable.
 */
package com.prilelin.zhongbao.presenter;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.base.BasePresenter;
import com.prilelin.zhongbao.bean.DubRejectListInfo;
import com.prilelin.zhongbao.contract.DubRejectListContract;
import com.prilelin.zhongbao.model.DubRejectListModel;
import com.prilelin.zhongbao.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

/**
 * Presenter that requests the dub reject list through its model and reports the result to the
 * attached view.
 */
public class DubRejectListPresenter extends BasePresenter<DubRejectListContract.View> implements DubRejectListContract.Presenter {

    /**
     * The model belongs to this presenter instance and is created with it.
     */
    private DubRejectListContract.Model model = new DubRejectListModel();

    @Override
    public void getdubrejectlist(Context context, String methodname, RequestBody requestBody) {
        // When no view is attached the call is a silent no-op: no request, no loading, no
        // callback.
        if (!isViewAttached()) return;

        // Loading is shown first, so both branches of the subscription must hide it.
        mView.showLoading();
        model.getdubrejectlist(context, methodname, requestBody)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseArrayBean<DubRejectListInfo>>() {
                    @Override
                    public void accept(BaseArrayBean<DubRejectListInfo> objectBaseBean) throws Exception {
                        // The response comes as an array wrapper, not an object wrapper, and is
                        // handed over whole.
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
