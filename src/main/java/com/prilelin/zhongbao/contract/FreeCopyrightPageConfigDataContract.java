package com.prilelin.zhongbao.contract;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.BaseView;
import com.prilelin.zhongbao.bean.tongji.FreeCopyrightPageConfigData;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

/**
 * Groups the View, Model and Presenter roles for the free copyright page config; the view receives
 * the parsed object result or the throwable.
 */
public interface FreeCopyrightPageConfigDataContract {

    interface View extends BaseView {
        /**
         * Receives the whole wrapper, so the view checks that code is 0 before reading the config,
         * which may be null; any other code carries a message.
         */
        public void onSuccess(  BaseObjectBean<FreeCopyrightPageConfigData> res0);

        public void showLoading();
        public void hideLoading();

        void onError(Throwable e);
    }

    interface Model {
       /**
        * Returns a Flowable, so the request is sent only when subscribed; timestamp and body go
        * through as given.
        */
       public Flowable<BaseObjectBean<FreeCopyrightPageConfigData>> getfreecopyrightpageconfigdata(Context context, String timestamp, RequestBody body);
    }

    public interface Presenter {
        /**
         * Returns nothing; the config arrives later through the view's onSuccess or onError.
         */
        void getfreecopyrightpageconfigdata(Context context, String timestamp, RequestBody body);
    }
}
