package com.prilelin.zhongbao.contract;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.BaseView;
import com.prilelin.zhongbao.bean.UserAccountCancelInfo;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

/**
 * Groups the View, Model and Presenter roles for the account cancel request; the view receives the
 * parsed object result or the throwable.
 */
public interface UserAccountCancelContract {

    /**
     * The presenter reports back here: onSuccess gets the parsed reply, onError gets the
     * throwable; the state contract uses the same reply type.
     */
    interface View extends BaseView {
        public void onSuccess(  BaseObjectBean<UserAccountCancelInfo> res0);

        public void showLoading();
        public void hideLoading();

        void onError(Throwable e);
    }

    interface Model {
       /**
        * Returns a Flowable, so the request is sent only when subscribed; timestamp and body go
        * through as given.
        */
       public Flowable<BaseObjectBean<UserAccountCancelInfo>> useraccountcancel(Context context, String timestamp, RequestBody body);
    }

    /**
     * Takes the same context, timestamp and body as the Model method and returns nothing, so the
     * View's callbacks are the only way a result arrives.
     */
    public interface Presenter {
        void useraccountcancel(Context context, String timestamp, RequestBody body);
    }
}
