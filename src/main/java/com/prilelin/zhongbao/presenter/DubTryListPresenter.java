package com.prilelin.zhongbao.presenter;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.base.BasePresenter;
import com.prilelin.zhongbao.bean.DubTryListInfo;
import com.prilelin.zhongbao.contract.DubTryListContract;
import com.prilelin.zhongbao.model.DubTryListModel;
import com.prilelin.zhongbao.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

/**
 * Presenter that requests the dub try list through its model and reports the result to the
 * attached view.
 */
public class DubTryListPresenter extends BasePresenter<DubTryListContract.View> implements DubTryListContract.Presenter {

    /**
     * Each presenter creates its own model once and never replaces it.
     */
    private DubTryListContract.Model model = new DubTryListModel();

    /**
     * Calling again while a request runs starts a second one; nothing cancels the first, and
     * whichever finishes first hides the loading.
     */
    @Override
    public void getdubtrylist(Context context, String methodname, RequestBody requestBody) {
        // No request is made while the view is detached, since every callback below uses mView.
        if (!isViewAttached()) return;

        mView.showLoading();
        // The context, method name and body pass to the model untouched; none of them is read
        // here.
        model.getdubtrylist(context, methodname, requestBody)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseArrayBean<DubTryListInfo>>() {
                    @Override
                    public void accept(BaseArrayBean<DubTryListInfo> objectBaseBean) throws Exception {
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
