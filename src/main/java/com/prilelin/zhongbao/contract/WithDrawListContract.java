/*
 * Defines the getwithdrawlist request, whose reply is a BaseArrayBean of WithDrawListInfo; the
 * userdubroletry contract wraps the same bean singly. Model returns a Flowable, Presenter mirrors
 * its arguments and returns void, and View gets onSuccess or onError.
 */
package com.prilelin.zhongbao.contract;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.base.BaseView;
import com.prilelin.zhongbao.bean.WithDrawListInfo;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

public interface WithDrawListContract {

    interface View extends BaseView {
        public void onSuccess(  BaseArrayBean<WithDrawListInfo> res0);

        public void showLoading();
        public void hideLoading();

        void onError(Throwable e);
    }

    interface Model {
       public Flowable<BaseArrayBean<WithDrawListInfo>> getwithdrawlist(Context context, String timestamp, RequestBody body);
    }

    public interface Presenter {
        void getwithdrawlist(Context context, String timestamp, RequestBody body);
    }
}
