/*
 * Fetches one RoleDupClipDataBean for RoleDupClipDataContract, passing the token key and request
 * body unchanged to getroledupclipdata and returning the Flowable that wraps it in BaseObjectBean.
 */
package com.prilelin.zhongbao.model;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.bean.RoleDupClipDataBean;
import com.prilelin.zhongbao.contract.RoleDupClipDataContract;
import com.prilelin.zhongbao.net.RetrofitClient;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

public class RoleDupClipDataModel implements RoleDupClipDataContract.Model {
    @Override
    public Flowable<BaseObjectBean<RoleDupClipDataBean>> getroledupclipdata(Context context, String tokenkey, RequestBody requestBody) {
        return RetrofitClient.getInstance(context).getApi().getroledupclipdata(tokenkey,requestBody);
    }
}
