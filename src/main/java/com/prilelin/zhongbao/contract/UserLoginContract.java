/*
 * Describes the userlogin request as three interfaces. Model produces a Flowable of BaseObjectBean
 * wrapping UserInfo, Presenter accepts the same context, timestamp and RequestBody without
 * returning anything, and View handles onSuccessUserLogin, onError and the loading indicators.
 */
package com.prilelin.zhongbao.contract;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.BaseView;
import com.prilelin.zhongbao.bean.usercenter.UserInfo;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

public interface UserLoginContract {

    interface View extends BaseView {
        public void onSuccessUserLogin( BaseObjectBean<UserInfo> res0);

        public void showLoading();
        public void hideLoading();

        void onError(Throwable e);
    }

    interface Model {
       public Flowable<BaseObjectBean<UserInfo>> userlogin(Context context, String timestamp, RequestBody body);
    }

    public interface Presenter {
        void userlogin(Context context, String timestamp, RequestBody body);
    }
}
