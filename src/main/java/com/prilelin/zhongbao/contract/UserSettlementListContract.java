/*
 * Specifies the getusersettlementlist request, whose reply is a BaseArrayBean of
 * UserSettlementListInfo rather than a single object. Model returns it as a Flowable, and
 * Presenter takes the same context, timestamp and RequestBody and returns nothing, so View's
 * onSuccess and onError deliver the result.
 */
package com.prilelin.zhongbao.contract;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.base.BaseView;
import com.prilelin.zhongbao.bean.UserSettlementListInfo;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

public interface UserSettlementListContract {

    interface View extends BaseView {
        public void onSuccess(  BaseArrayBean<UserSettlementListInfo> res0);

        public void showLoading();
        public void hideLoading();

        void onError(Throwable e);
    }

    interface Model {
       public Flowable<BaseArrayBean<UserSettlementListInfo>> getusersettlementlist(Context context, String timestamp, RequestBody body);
    }

    public interface Presenter {
        void getusersettlementlist(Context context, String timestamp, RequestBody body);
    }
}
