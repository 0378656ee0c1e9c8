package com.prilelin.zhongbao.contract;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.base.BaseView;
import com.prilelin.zhongbao.bean.usercenter.UseRendFctaskInfo;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

/**
 * Groups the View, Model and Presenter roles for the user's share tasks; the view receives the
 * parsed list result or the throwable.
 */
public interface UseRendFcTaskContract {

    /**
     * The presenter reports back here: onSuccess gets the parsed list reply, onError gets the
     * throwable in its place.
     */
    interface View extends BaseView {
        public void onSuccess(  BaseArrayBean<UseRendFctaskInfo> res0);

        public void showLoading();
        public void hideLoading();

        void onError(Throwable e);
    }

    interface Model {
       /**
        * Returns a Flowable, so the request is sent only when subscribed; timestamp and body go
        * through as given.
        */
       public Flowable<BaseArrayBean<UseRendFctaskInfo>> getuserendfctask(Context context, String timestamp, RequestBody body);
    }

    /**
     * Takes the same context, timestamp and body as the Model method and returns nothing, so the
     * View's callbacks are the only way a result arrives.
     */
    public interface Presenter {
        void getuserendfctask(Context context, String timestamp, RequestBody body);
    }
}
