package com.prilelin.zhongbao.model;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.bean.WithDrawListInfo;
import com.prilelin.zhongbao.contract.WithDrawListContract;
import com.prilelin.zhongbao.net.RetrofitClient;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

/**
 * Sends the withdraw list through the shared Retrofit API, passing the token key and request body
 * unchanged.
 */
public class WithDrawListModel implements WithDrawListContract.Model {
    @Override
    public Flowable<BaseArrayBean<WithDrawListInfo>> getwithdrawlist(Context context, String tokenkey, RequestBody requestBody) {
        // The shared client is built on the first getInstance call only, so this context matters
        // only when no request has run before.
        return RetrofitClient.getInstance(context).getApi().getwithdrawlist(tokenkey,requestBody);
    }
}
