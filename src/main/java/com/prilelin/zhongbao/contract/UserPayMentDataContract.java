/*
 * Sets out the getuserpaymentdata request, whose reply is a BaseArrayBean of UserPayMentDataInfo
 * rather than a single object. Model returns it as a Flowable, Presenter takes matching arguments
 * and returns void, and View receives onSuccess, onError or loading toggles.
 */
package com.prilelin.zhongbao.contract;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.base.BaseView;
import com.prilelin.zhongbao.bean.UserPayMentDataInfo;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

public interface UserPayMentDataContract {

    interface View extends BaseView {
        public void onSuccess(  BaseArrayBean<UserPayMentDataInfo> res0);

        public void showLoading();
        public void hideLoading();

        void onError(Throwable e);
    }

    interface Model {
       public Flowable<BaseArrayBean<UserPayMentDataInfo>> getuserpaymentdata(Context context, String timestamp, RequestBody body);
    }

    public interface Presenter {
        void  getuserpaymentdata(Context context, String timestamp, RequestBody body);
    }
}
