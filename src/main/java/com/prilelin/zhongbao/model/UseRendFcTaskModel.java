package com.prilelin.zhongbao.model;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.bean.usercenter.UseRendFctaskInfo;
import com.prilelin.zhongbao.contract.UseRendFcTaskContract;
import com.prilelin.zhongbao.net.RetrofitClient;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

/**
 * Sends the user's share tasks through the shared Retrofit API, passing the token key and request
 * body unchanged.
 */
public class UseRendFcTaskModel implements UseRendFcTaskContract.Model {
    @Override
    public Flowable<BaseArrayBean<UseRendFctaskInfo>> getuserendfctask(Context context, String tokenkey, RequestBody requestBody) {
        // The shared client is built on the first getInstance call only, so this context matters
        // only when no request has run before.
        return RetrofitClient.getInstance(context).getApi().getuserendfctask(tokenkey,requestBody);
    }
}
