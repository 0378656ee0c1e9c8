package com.prilelin.zhongbao.model;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.bean.usercenter.UserInfo;
import com.prilelin.zhongbao.contract.UpdateUserInfoContract;
import com.prilelin.zhongbao.net.RetrofitClient;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

/**
 * Sends the user info update through the shared Retrofit API, passing the token key and request
 * body unchanged.
 */
public class UpdateUserInfoModel implements UpdateUserInfoContract.Model {
    @Override
    public Flowable<BaseObjectBean<UserInfo>> updateuserinfo(Context context, String tokenkey, RequestBody requestBody) {
        // The API method here is upuserinfo, not updateuserinfo, so searching the API under the
        // model's name finds nothing.
        return RetrofitClient.getInstance(context).getApi().upuserinfo(tokenkey,requestBody);
    }
}
