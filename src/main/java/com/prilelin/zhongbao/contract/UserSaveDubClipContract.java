/*
 * Covers the usersavedubclip request, which has a String payload inside BaseObjectBean. Model
 * supplies it as a Flowable, and Presenter accepts the same three arguments and returns void. View
 * is told through onSuccessUserSaveDubClip or onError, with loading toggles around the call.
 */
package com.prilelin.zhongbao.contract;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.BaseView;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

public interface UserSaveDubClipContract {

    interface View extends BaseView {
        public void onSuccessUserSaveDubClip(  BaseObjectBean<String> res0);

        public void showLoading();
        public void hideLoading();

        void onError(Throwable e);
    }

    interface Model {
       public Flowable<BaseObjectBean<String>> usersavedubclip(Context context, String timestamp, RequestBody body);
    }

    public interface Presenter {
        void usersavedubclip(Context context, String timestamp, RequestBody body);
    }
}
