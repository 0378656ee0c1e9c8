/*
 * Declares the getvoicecertstepinfo request. Model emits a BaseObjectBean of VoiceCertStepInfo as
 * a Flowable, and Presenter takes the same context, timestamp and RequestBody but returns nothing.
 * View learns the outcome only through onSuccessVoiceCertStepInfo or onError, with showLoading and
 * hideLoading around it.
 */
package com.prilelin.zhongbao.contract;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.BaseView;
import com.prilelin.zhongbao.bean.usercenter.VoiceCertStepInfo;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

public interface VoiceCertStepInfoContract {

    interface View extends BaseView {
        public void onSuccessVoiceCertStepInfo(  BaseObjectBean<VoiceCertStepInfo> res0);

        public void showLoading();
        public void hideLoading();

        void onError(Throwable e);
    }

    interface Model {
       public Flowable<BaseObjectBean<VoiceCertStepInfo>> getvoicecertstepinfo(Context context, String timestamp, RequestBody body);
    }

    public interface Presenter {
        void getvoicecertstepinfo(Context context, String timestamp, RequestBody body);
    }
}
