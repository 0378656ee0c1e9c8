/*
 * Declares the getvoicecertinfo request. Model emits a BaseObjectBean of VoiceCertInfo through a
 * Flowable, and Presenter takes matching context, timestamp and RequestBody with a void result.
 * View receives onSuccessVoiceCert or onError, plus the showLoading and hideLoading pair around
 * the call.
 */
package com.prilelin.zhongbao.contract;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.BaseView;
import com.prilelin.zhongbao.bean.usercenter.VoiceCertInfo;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

public interface VoiceCertInfoContract {

    interface View extends BaseView {
        public void onSuccessVoiceCert(  BaseObjectBean<VoiceCertInfo> res0);

        public void showLoading();
        public void hideLoading();

        void onError(Throwable e);
    }

    interface Model {
       public Flowable<BaseObjectBean<VoiceCertInfo>> getvoicecertinfo(Context context, String timestamp, RequestBody body);
    }

    public interface Presenter {
        void getvoicecertinfo(Context context, String timestamp, RequestBody body);
    }
}
