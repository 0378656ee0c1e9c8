package com.prilelin.zhongbao.model;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.bean.RoleSexDataInfo;
import com.prilelin.zhongbao.contract.RoleSexDataContract;
import com.prilelin.zhongbao.net.RetrofitClient;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

/**
 * Sends the role sexes and notices through the shared Retrofit API, passing the token key and
 * request body unchanged.
 */
public class RoleSexDataModel implements RoleSexDataContract.Model {
    @Override
    public Flowable<BaseObjectBean<RoleSexDataInfo>> getrolesexdata(Context context, String tokenkey, RequestBody requestBody) {
        // The shared client is built on the first getInstance call only, so this context matters
        // only when no request has run before.
        return RetrofitClient.getInstance(context).getApi().getrolesexdata(tokenkey,requestBody);
    }
}
