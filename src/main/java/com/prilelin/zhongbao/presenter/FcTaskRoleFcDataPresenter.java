package com.prilelin.zhongbao.presenter;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.base.BasePresenter;
import com.prilelin.zhongbao.bean.usercenter.FcTaskRoleFcDataInfo;
import com.prilelin.zhongbao.contract.FcTaskRoleFcDataContract;
import com.prilelin.zhongbao.model.FcTaskRoleFcDataModel;
import com.prilelin.zhongbao.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

/**
 * Presenter that requests the share records of a task role through its model and reports the
 * result to the attached view.
 */
public class FcTaskRoleFcDataPresenter extends BasePresenter<FcTaskRoleFcDataContract.View> implements FcTaskRoleFcDataContract.Presenter {

    /**
     * Each presenter creates its own model once and never replaces it.
     */
    private FcTaskRoleFcDataContract.Model model = new FcTaskRoleFcDataModel();

    /**
     * Every call starts a separate request and no earlier one is cancelled, so with two running
     * the first to finish hides the loading.
     */
    @Override
    public void getfctaskrolefcdata(Context context, String methodname, RequestBody requestBody) {
        // No request is made while the view is detached, since every callback below uses mView.
        if (!isViewAttached()) return;

        mView.showLoading();
        // The context, method name and body are forwarded to the model as given; this presenter
        // reads none of them.
        model.getfctaskrolefcdata(context, methodname, requestBody)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseArrayBean<FcTaskRoleFcDataInfo>>() {
                    @Override
                    public void accept(BaseArrayBean<FcTaskRoleFcDataInfo> objectBaseBean) throws Exception {
                        // The list wrapper goes to the view unchecked, so an empty list is the
                        // view's to handle; the loading is hidden after it returns.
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
