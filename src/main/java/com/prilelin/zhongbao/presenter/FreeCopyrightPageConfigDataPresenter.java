package com.prilelin.zhongbao.presenter;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.BasePresenter;
import com.prilelin.zhongbao.bean.tongji.FreeCopyrightPageConfigData;
import com.prilelin.zhongbao.contract.FreeCopyrightPageConfigDataContract;
import com.prilelin.zhongbao.model.FreeCopyrightPageConfigDataModel;
import com.prilelin.zhongbao.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

public class FreeCopyrightPageConfigDataPresenter extends BasePresenter<FreeCopyrightPageConfigDataContract.View> implements FreeCopyrightPageConfigDataContract.Presenter {

    private FreeCopyrightPageConfigDataContract.Model model = new FreeCopyrightPageConfigDataModel();

    @Override
    public void getfreecopyrightpageconfigdata(Context context, String methodname, RequestBody requestBody) {
        // With no view attached the call is dropped: no request is sent and no loading indicator
        // appears.
        if (!isViewAttached()) return;

        mView.showLoading();
        model.getfreecopyrightpageconfigdata(context, methodname, requestBody)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<FreeCopyrightPageConfigData>>() {
                    @Override
                    public void accept(BaseObjectBean<FreeCopyrightPageConfigData> objectBaseBean) throws Exception {
                        // hideLoading runs after onSuccess, so the view handles the data while the
                        // indicator is still showing.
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
