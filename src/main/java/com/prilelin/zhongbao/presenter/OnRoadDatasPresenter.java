/*
 * Loads the OnRoadDatasBean list for the attached view. The model yields a BaseArrayBean rather
 * than a single-object bean. The presenter shows loading, runs the call through the RxScheduler
 * transformer and the view's auto-dispose binding, and passes the array bean or the error to the
 * view.
 */
package com.prilelin.zhongbao.presenter;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.base.BasePresenter;
import com.prilelin.zhongbao.bean.tongji.OnRoadDatasBean;
import com.prilelin.zhongbao.contract.OnRoadDatasContract;
import com.prilelin.zhongbao.model.OnRoadDatasModel;
import com.prilelin.zhongbao.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

public class OnRoadDatasPresenter extends BasePresenter<OnRoadDatasContract.View> implements OnRoadDatasContract.Presenter {

    private OnRoadDatasContract.Model model = new OnRoadDatasModel();

    @Override
    public void getonroaddatas(Context context, String methodname, RequestBody requestBody) {
        // A detached view gets nothing: the method returns before the loading indicator or the
        // request.
        if (!isViewAttached()) return;

        mView.showLoading();
        model.getonroaddatas(context, methodname, requestBody)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseArrayBean<OnRoadDatasBean>>() {
                    @Override
                    public void accept(BaseArrayBean<OnRoadDatasBean> objectBaseBean) throws Exception {
                        // The array wrapper goes to the view unchanged, so unpacking the list is
                        // up to onSuccess.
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
