/*
 * Loads the dub reject list for DubRejectListContract by forwarding the token key and request body
 * to getdubrejectlist, returning a Flowable of BaseArrayBean holding DubRejectListInfo items.
 */
package com.prilelin.zhongbao.model;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.bean.DubRejectListInfo;
import com.prilelin.zhongbao.contract.DubRejectListContract;
import com.prilelin.zhongbao.net.RetrofitClient;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

public class DubRejectListModel implements DubRejectListContract.Model {
    @Override
    public Flowable<BaseArrayBean<DubRejectListInfo>> getdubrejectlist(Context context, String tokenkey, RequestBody requestBody) {
        return RetrofitClient.getInstance(context).getApi().getdubrejectlist(tokenkey,requestBody);
    }
}
