package com.prilelin.zhongbao.presenter;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.base.BasePresenter;
import com.prilelin.zhongbao.bean.DubTaskLisInfo;
import com.prilelin.zhongbao.contract.DubTaskListContract;
import com.prilelin.zhongbao.model.DubTaskListModel;
import com.prilelin.zhongbao.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

/**
 * Presenter that requests the dub task list through its model and reports the result to the
 * attached view.
 */
public class DubTaskListPresenter extends BasePresenter<DubTaskListContract.View> implements DubTaskListContract.Presenter {

    /**
     * Each presenter creates its own model once and never replaces it.
     */
    private DubTaskListContract.Model model = new DubTaskListModel();

    /**
     * Each call starts a new request without cancelling an earlier one; with two in flight,
     * whichever finishes first hides the loading.
     */
    @Override
    public void getdubtasklist(Context context, String methodname, RequestBody requestBody) {
        // No request is made while the view is detached, since every callback below uses mView.
        if (!isViewAttached()) return;

        mView.showLoading();
        // The context, method name and body go to the model unchanged; this presenter reads none
        // of them.
        model.getdubtasklist(context, methodname, requestBody)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseArrayBean<DubTaskLisInfo>>() {
                    @Override
                    public void accept(BaseArrayBean<DubTaskLisInfo> objectBaseBean) throws Exception {
                        // The list wrapper is handed on unchecked, so an empty list still reaches
                        // the view before the loading is hidden.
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
