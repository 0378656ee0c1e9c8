/*
 * Requests a role's clip data for an attached view: the method checks attachment, shows loading,
 * forwards context, method name and body unchanged to the model, and returns the
 * RoleDupClipDataBean wrapper or the Throwable to the view.
 */
package com.prilelin.zhongbao.presenter;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.BasePresenter;
import com.prilelin.zhongbao.bean.RoleDupClipDataBean;
import com.prilelin.zhongbao.contract.RoleDupClipDataContract;
import com.prilelin.zhongbao.model.RoleDupClipDataModel;
import com.prilelin.zhongbao.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

/**
 * Presenter that requests a role's clip data through its model and reports the result to the
 * attached view.
 */
public class RoleDupClipDataPresenter extends BasePresenter<RoleDupClipDataContract.View> implements RoleDupClipDataContract.Presenter {

    /**
     * The model is created with the presenter and used only by this instance.
     */
    private RoleDupClipDataContract.Model model = new RoleDupClipDataModel();

    @Override
    public void getroledupclipdata(Context context, String methodname, RequestBody requestBody) {
        // If the view is detached or not yet attached, the method ends here without a request or
        // loading.
        if (!isViewAttached()) return;

        // Loading is opened before the request, and every branch of the subscription closes it.
        mView.showLoading();
        model.getroledupclipdata(context, methodname, requestBody)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<RoleDupClipDataBean>>() {
                    @Override
                    public void accept(BaseObjectBean<RoleDupClipDataBean> objectBaseBean) throws Exception {
                        // The whole object wrapper goes to onSuccess, and loading is hidden only
                        // afterward.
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
