/*
 * Specifies the getuseridentityinfo exchange. Model yields a Flowable of BaseObjectBean holding
 * UserIdentityInfo, the type ReplenishDialog reads bank fields from. Presenter takes identical
 * arguments with no return value, and View gets onSuccessUserIdentity, onError, showLoading and
 * hideLoading.
 */
package com.prilelin.zhongbao.contract;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.BaseView;
import com.prilelin.zhongbao.bean.usercenter.UserIdentityInfo;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

public interface UserIdentityContract {

    interface View extends BaseView {
        public void onSuccessUserIdentity(  BaseObjectBean<UserIdentityInfo> res0);

        public void showLoading();
        public void hideLoading();

        void onError(Throwable e);
    }

    interface Model {
       public Flowable<BaseObjectBean<UserIdentityInfo>> getuseridentityinfo(Context context, String timestamp, RequestBody body);
    }

    public interface Presenter {
        void getuseridentityinfo(Context context, String timestamp, RequestBody body);
    }
}
