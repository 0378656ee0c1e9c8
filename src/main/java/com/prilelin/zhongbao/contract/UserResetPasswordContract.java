/*
 * Lays out the userresetpassword exchange, whose payload is a String in BaseObjectBean. Model
 * returns a Flowable of it, Presenter takes the same context, timestamp and RequestBody, and View
 * gets onSuccess, onError, showLoading and hideLoading.
 */
package com.prilelin.zhongbao.contract;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.BaseView;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

public interface UserResetPasswordContract {

    interface View extends BaseView {
        public void onSuccess(  BaseObjectBean<String> res0);

        public void showLoading();
        public void hideLoading();

        void onError(Throwable e);
    }

    interface Model {
       public Flowable<BaseObjectBean<String>> userresetpassword(Context context, String timestamp, RequestBody body);
    }

    public interface Presenter {
        void userresetpassword(Context context, String timestamp, RequestBody body);
    }
}
