/*
 * Defines Model, Presenter and View for the useridentitycert request, whose reply payload is a
 * plain String inside BaseObjectBean. The Presenter call returns void, so View's onSuccess,
 * onError and loading pair are its only outputs.
 */
package com.prilelin.zhongbao.contract;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.BaseView;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

public interface UserIdentityCertContract {

    interface View extends BaseView {
        public void onSuccess(  BaseObjectBean<String> res0);

        public void showLoading();
        public void hideLoading();

        void onError(Throwable e);
    }

    interface Model {
       public Flowable<BaseObjectBean<String>> useridentitycert(Context context, String timestamp, RequestBody body);
    }

    public interface Presenter {
        void useridentitycert(Context context, String timestamp, RequestBody body);
    }
}
