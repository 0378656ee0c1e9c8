/*
 * Declares the three roles for the usercert request. Model returns a Flowable of BaseObjectBean
 * wrapping UserDubVoiceCertInfo, Presenter takes the same context, timestamp and RequestBody, and
 * View receives the result, loading toggles or a Throwable.
 */
package com.prilelin.zhongbao.contract;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.BaseView;
import com.prilelin.zhongbao.bean.UserDubVoiceCertInfo;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

public interface UserCertContract {

    interface View extends BaseView {
        public void onSuccessUserCert(  BaseObjectBean<UserDubVoiceCertInfo> res0);

        public void showLoading();
        public void hideLoading();

        void onError(Throwable e);
    }

    interface Model {
       public Flowable<BaseObjectBean<UserDubVoiceCertInfo>> usercert(Context context, String timestamp, RequestBody body);
    }

    public interface Presenter {
        void usercert(Context context, String timestamp, RequestBody body);
    }
}
