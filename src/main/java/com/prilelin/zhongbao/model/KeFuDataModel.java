/*
 * Fetches KeFuDataInfo for KeFuDataContract; the contract method getkefu maps to the API's
 * getkefudata, with the token key and body passed unchanged and one object returned in
 * BaseObjectBean.
 */
package com.prilelin.zhongbao.model;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.bean.usercenter.KeFuDataInfo;
import com.prilelin.zhongbao.contract.KeFuDataContract;
import com.prilelin.zhongbao.net.RetrofitClient;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

public class KeFuDataModel implements KeFuDataContract.Model {
    @Override
    public Flowable<BaseObjectBean<KeFuDataInfo>> getkefu(Context context, String tokenkey, RequestBody requestBody) {
        return RetrofitClient.getInstance(context).getApi().getkefudata(tokenkey,requestBody);
    }
}
