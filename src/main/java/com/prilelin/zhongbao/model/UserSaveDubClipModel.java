package com.prilelin.zhongbao.model;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.contract.UserSaveDubClipContract;
import com.prilelin.zhongbao.net.RetrofitClient;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

/**
 * Sends the dub clip save through the shared Retrofit API, passing the token key and request body
 * unchanged.
 */
public class UserSaveDubClipModel implements UserSaveDubClipContract.Model {
    @Override
    public Flowable<BaseObjectBean<String>> usersavedubclip(Context context, String tokenkey, RequestBody requestBody) {
        // The reply is an object bean with a String payload. The shared client is built only on
        // the first getInstance call.
        return RetrofitClient.getInstance(context).getApi().usersavedubclip(tokenkey,requestBody);
    }
}
