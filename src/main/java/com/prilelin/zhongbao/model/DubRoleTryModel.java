/*
 * Fetches the dub role try info for DubRoleTryContract: the token key and body pass unchanged to
 * getdubroletryinfo, and the Flowable returns one DubRoleTryInfo wrapped in BaseObjectBean.
 */
package com.prilelin.zhongbao.model;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.bean.DubRoleTryInfo;
import com.prilelin.zhongbao.contract.DubRoleTryContract;
import com.prilelin.zhongbao.net.RetrofitClient;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

public class DubRoleTryModel implements DubRoleTryContract.Model {
    @Override
    public Flowable<BaseObjectBean<DubRoleTryInfo>> getdubroletryinfo(Context context, String tokenkey, RequestBody requestBody) {
        return RetrofitClient.getInstance(context).getApi().getdubroletryinfo(tokenkey,requestBody);
    }
}
