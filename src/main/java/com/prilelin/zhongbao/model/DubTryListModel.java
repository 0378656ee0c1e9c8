/*
 * Loads the dub try list for DubTryListContract by passing the token key and body unchanged to
 * getdubtrylist; the Flowable carries DubTryListInfo entries in BaseArrayBean.
 */
package com.prilelin.zhongbao.model;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.bean.DubTryListInfo;
import com.prilelin.zhongbao.contract.DubTryListContract;
import com.prilelin.zhongbao.net.RetrofitClient;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

public class DubTryListModel implements DubTryListContract.Model {
    @Override
    public Flowable<BaseArrayBean<DubTryListInfo>> getdubtrylist(Context context, String tokenkey, RequestBody requestBody) {
        return RetrofitClient.getInstance(context).getApi().getdubtrylist(tokenkey,requestBody);
    }
}
