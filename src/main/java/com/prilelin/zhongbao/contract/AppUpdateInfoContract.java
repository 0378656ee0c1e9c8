package com.prilelin.zhongbao.contract;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.BaseView;
import com.prilelin.zhongbao.bean.AppUpdateInfo;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

/**
 * Groups the View, Model and Presenter roles for the app update info; the view receives the parsed
 * object result or the throwable.
 */
public interface AppUpdateInfoContract {

    interface View extends BaseView {
        /**
         * Receives the whole wrapper, so the view checks that code is 0 before reading data, which
         * may be null; any other code carries a message.
         */
        public void onSuccess(  BaseObjectBean<AppUpdateInfo> res0);

        public void showLoading();
        public void hideLoading();

        void onError(Throwable e);
    }

    interface Model {
       /**
        * Returns a Flowable, so the request is sent only when subscribed; timestamp and body go
        * through as given.
        */
       public Flowable<BaseObjectBean<AppUpdateInfo>> getappupdateinfo(Context context, String timestamp, RequestBody body);
    }

    public interface Presenter {
        /**
         * Returns nothing; the outcome reaches the view later through onSuccess or onError.
         */
        void getappupdateinfo(Context context, String timestamp, RequestBody body);
    }
}
