/*
 * Loads the FenChengDatasBean list for FenChengDatasContract; here the first string is named sign,
 * but like the token key in the other models it is passed unchanged as the first API argument.
 */
package com.prilelin.zhongbao.model;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.bean.tongji.FenChengDatasBean;
import com.prilelin.zhongbao.contract.FenChengDatasContract;
import com.prilelin.zhongbao.net.RetrofitClient;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

public class FenChengDatasModel implements FenChengDatasContract.Model {
    @Override
    public Flowable<BaseArrayBean<FenChengDatasBean>> getfenchengdatas(Context context, String sign, RequestBody requestBody) {
        return RetrofitClient.getInstance(context).getApi().getfenchengdatas(sign,requestBody);
    }
}
