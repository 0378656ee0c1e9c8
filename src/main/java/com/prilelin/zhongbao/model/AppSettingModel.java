/*
 * Supplies the app-setting request for AppSettingContract: the token key and request body go
 * unchanged to the API from RetrofitClient, and the Flowable carries one AppSettingInfo in
 * BaseObjectBean.
 */
package com.prilelin.zhongbao.model;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.bean.AppSettingInfo;
import com.prilelin.zhongbao.contract.AppSettingContract;
import com.prilelin.zhongbao.net.RetrofitClient;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

public class AppSettingModel implements AppSettingContract.Model {
    @Override
    public Flowable<BaseObjectBean<AppSettingInfo>> getappsetting(Context context, String tokenkey, RequestBody requestBody) {
        return RetrofitClient.getInstance(context).getApi().getappsetting(tokenkey,requestBody);
    }
}
