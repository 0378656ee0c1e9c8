package com.prilelin.zhongbao.contract;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.BaseView;
import com.prilelin.zhongbao.bean.RoleDupClipDataBean;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

/**
 * Groups the View, Model and Presenter roles for a role's clip data; the view receives the parsed
 * object result or the throwable.
 */
public interface RoleDupClipDataContract {

    /**
     * The presenter reports back here: onSuccess gets the parsed object reply, onError gets the
     * throwable in its place.
     */
    interface View extends BaseView {
        public void onSuccess(  BaseObjectBean<RoleDupClipDataBean> res0);

        public void showLoading();
        public void hideLoading();

        void onError(Throwable e);
    }

    interface Model {
       /**
        * Returns a Flowable, so the request is sent only when subscribed; timestamp and body go
        * through as given.
        */
       public Flowable<BaseObjectBean<RoleDupClipDataBean>> getroledupclipdata(Context context, String timestamp, RequestBody body);
    }

    /**
     * Takes the same context, timestamp and body as the Model method and returns nothing, so the
     * View's callbacks are the only way a result arrives.
     */
    public interface Presenter {
        void getroledupclipdata(Context context, String timestamp, RequestBody body);
    }
}
