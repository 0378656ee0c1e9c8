package com.prilelin.zhongbao.presenter;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.BasePresenter;
import com.prilelin.zhongbao.contract.UserSaveDubClipContract;
import com.prilelin.zhongbao.model.UserSaveDubClipModel;
import com.prilelin.zhongbao.net.RxScheduler;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

/**
 * Presenter that requests the dub clip save through its model and reports the result to the
 * attached view.
 */
public class UserSaveDubClipPresenter extends BasePresenter<UserSaveDubClipContract.View> implements UserSaveDubClipContract.Presenter {

    /**
     * Each presenter instance builds its own model; nothing here shares it or swaps it out.
     */
    private UserSaveDubClipContract.Model model = new UserSaveDubClipModel();

    /**
     * Shows loading and sends the save request with the given method name and body. The view then
     * gets either the String response or the error, and loading is hidden once on either path.
     */
    @Override
    public void usersavedubclip(Context context, String methodname, RequestBody requestBody) {
        // No request is made while the view is detached, since every callback below uses mView.
        if (!isViewAttached()) return;

        mView.showLoading();
        // The subscription is bound through the view's bindAutoDispose, so when it is disposed
        // depends on the view and not on this presenter.
        model.usersavedubclip(context, methodname, requestBody)
                .compose(RxScheduler.Flo_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new Consumer<BaseObjectBean<String>>() {
                    @Override
                    public void accept(BaseObjectBean<String> objectBaseBean) throws Exception {
                        // The view gets the result before loading is hidden.
                        mView.onSuccessUserSaveDubClip(objectBaseBean);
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
