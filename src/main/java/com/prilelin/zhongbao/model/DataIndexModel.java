/*
 * Requests the index data for DataIndexContract, passing the token key and body unchanged to
 * getdataindex on the RetrofitClient API and returning its Flowable of one DataIndexInfo.
 */
package com.prilelin.zhongbao.model;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.bean.tongji.DataIndexInfo;
import com.prilelin.zhongbao.contract.DataIndexContract;
import com.prilelin.zhongbao.net.RetrofitClient;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

public class DataIndexModel implements DataIndexContract.Model {
    @Override
    public Flowable<BaseObjectBean<DataIndexInfo>> getdataindex(Context context, String tokenkey, RequestBody requestBody) {
        return RetrofitClient.getInstance(context).getApi().getdataindex(tokenkey,requestBody);
    }
}
