/*
 * Defines the userregister request, which yields the same BaseObjectBean of UserInfo as the login
 * contract. Model exposes it as a Flowable, and Presenter mirrors Model's parameters without a
 * return value, so View's onSuccess and onError carry the outcome.
 */
package com.prilelin.zhongbao.contract;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.BaseView;
import com.prilelin.zhongbao.bean.usercenter.UserInfo;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

public interface UserRegisterContract {

    interface View extends BaseView {
        public void onSuccess(  BaseObjectBean<UserInfo> res0);

        public void showLoading();
        public void hideLoading();

        void onError(Throwable e);
    }

    interface Model {
       public Flowable<BaseObjectBean<UserInfo>> userregister(Context context, String timestamp, RequestBody body);
    }

    public interface Presenter {
        void  userregister(Context context, String timestamp, RequestBody body);
    }
}
