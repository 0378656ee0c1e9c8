/*
 * Supplies the update-info request for AppUpdateInfoContract by forwarding the token key and body
 * to the API's getappupdateinfo, returning a Flowable of one AppUpdateInfo wrapped in
 * BaseObjectBean.
 */
package com.prilelin.zhongbao.model;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.bean.AppUpdateInfo;
import com.prilelin.zhongbao.contract.AppUpdateInfoContract;
import com.prilelin.zhongbao.net.RetrofitClient;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

public class AppUpdateInfoModel implements AppUpdateInfoContract.Model {
    @Override
    public Flowable<BaseObjectBean<AppUpdateInfo>> getappupdateinfo(Context context, String tokenkey, RequestBody requestBody) {
        return RetrofitClient.getInstance(context).getApi().getappupdateinfo(tokenkey,requestBody);
    }
}
