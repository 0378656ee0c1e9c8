package com.prilelin.zhongbao.model;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.bean.UserAccountCancelInfo;
import com.prilelin.zhongbao.contract.UserAccountCancelContract;
import com.prilelin.zhongbao.net.RetrofitClient;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

/**
 * Sends the account cancel request through the shared Retrofit API, passing the token key and
 * request body unchanged.
 */
public class UserAccountCancelModel implements UserAccountCancelContract.Model {
    @Override
    public Flowable<BaseObjectBean<UserAccountCancelInfo>> useraccountcancel(Context context, String tokenkey, RequestBody requestBody) {
        // The shared client is built on the first getInstance call only, so this context matters
        // only when no request has run before.
        return RetrofitClient.getInstance(context).getApi().useraccountcancel(tokenkey,requestBody);
    }
}
