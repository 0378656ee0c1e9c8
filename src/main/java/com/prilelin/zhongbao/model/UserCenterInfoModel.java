package com.prilelin.zhongbao.model;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.bean.usercenter.UserInfo;
import com.prilelin.zhongbao.contract.UserCenterInfoContract;
import com.prilelin.zhongbao.net.RetrofitClient;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

/**
 * Sends the user center info through the shared Retrofit API, passing the token key and request
 * body unchanged.
 */
public class UserCenterInfoModel implements UserCenterInfoContract.Model {
    @Override
    public Flowable<BaseObjectBean<UserInfo>> getusercenterinfo(Context context, String tokenkey, RequestBody requestBody) {
        // The shared client is built on the first getInstance call only, so this context matters
        // only when no request has run before.
        return RetrofitClient.getInstance(context).getApi().getusercenterinfo(tokenkey,requestBody);
    }
}
