package com.prilelin.zhongbao.contract;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.base.BaseView;
import com.prilelin.zhongbao.bean.tongji.FenChengDatasBean;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

/**
 * Groups the View, Model and Presenter roles for the share data list; the view receives the parsed
 * list result or the throwable.
 */
public interface FenChengDatasContract {

    interface View extends BaseView {
        /**
         * Receives the whole list wrapper, so the view checks code before reading data; 999 marks
         * an empty page.
         */
        public void onSuccess(  BaseArrayBean<FenChengDatasBean> res0);

        public void showLoading();
        public void hideLoading();

        void onError(Throwable e);
    }

    interface Model {
       /**
        * Returns a Flowable, so the request is sent only when subscribed; timestamp and body go
        * through as given.
        */
       public Flowable<BaseArrayBean<FenChengDatasBean>> getfenchengdatas(Context context, String timestamp, RequestBody body);
    }

    public interface Presenter {
        /**
         * Returns nothing; the page arrives later through the view's onSuccess or onError.
         */
        void getfenchengdatas(Context context, String timestamp, RequestBody body);
    }
}
