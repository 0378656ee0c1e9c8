/*
 * Groups the interfaces for the userdubroletry request, whose reply is a single BaseObjectBean of
 * WithDrawListInfo, the bean the withdraw list contract wraps in an array. Presenter mirrors
 * Model's arguments but returns nothing, so results reach View only through its callbacks.
 */
package com.prilelin.zhongbao.contract;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.BaseView;
import com.prilelin.zhongbao.bean.WithDrawListInfo;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

public interface UserDubRoleTryContract {

    interface View extends BaseView {
        public void onSuccess(  BaseObjectBean<WithDrawListInfo> res0);

        public void showLoading();
        public void hideLoading();

        void onError(Throwable e);
    }

    interface Model {
       public Flowable<BaseObjectBean<WithDrawListInfo>> userdubroletry(Context context, String timestamp, RequestBody body);
    }

    public interface Presenter {
        void  userdubroletry(Context context, String timestamp, RequestBody body);
    }
}
