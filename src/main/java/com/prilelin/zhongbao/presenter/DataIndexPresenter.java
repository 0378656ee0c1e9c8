package com.prilelin.zhongbao.presenter;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.BasePresenter;
import com.prilelin.zhongbao.bean.tongji.DataIndexInfo;
import com.prilelin.zhongbao.contract.DataIndexContract;
import com.prilelin.zhongbao.model.DataIndexModel;
import com.prilelin.zhongbao.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

/**
 * Presenter that requests the statistics index data through its model and reports the result to
 * the attached view.
 */
public class DataIndexPresenter extends BasePresenter<DataIndexContract.View> implements DataIndexContract.Presenter {

    /**
     * Each presenter creates its own model once and never replaces it.
     */
    private DataIndexContract.Model model = new DataIndexModel();

    /**
     * Each call starts its own request without cancelling an earlier one; with two in flight,
     * whichever finishes first hides the loading.
     */
    @Override
    public void getdataindex(Context context, String methodname, RequestBody requestBody) {
        // No request is made while the view is detached, since every callback below uses mView.
        if (!isViewAttached()) return;

        mView.showLoading();
        // The context, method name and body go to the model unchanged; this presenter reads none
        // of them.
        model.getdataindex(context, methodname, requestBody)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<DataIndexInfo>>() {
                    @Override
                    public void accept(BaseObjectBean<DataIndexInfo> objectBaseBean) throws Exception {
                        // The wrapper is passed on unchecked, and the view gets it before the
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
