/*
 * Fetches a single FreeCopyrightPageConfigData object for FreeCopyrightPageConfigDataContract,
 * forwarding the contentMD5 string and body to getfreecopyrightpageconfigdata; the Flowable wraps
 * the object in BaseObjectBean, not in a list.
 */
package com.prilelin.zhongbao.model;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.bean.tongji.FreeCopyrightPageConfigData;
import com.prilelin.zhongbao.contract.FreeCopyrightPageConfigDataContract;
import com.prilelin.zhongbao.net.RetrofitClient;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

public class FreeCopyrightPageConfigDataModel implements FreeCopyrightPageConfigDataContract.Model {
    @Override
    public Flowable<BaseObjectBean<FreeCopyrightPageConfigData>> getfreecopyrightpageconfigdata(Context context, String contentMD5, RequestBody requestBody) {
        return RetrofitClient.getInstance(context).getApi().getfreecopyrightpageconfigdata(contentMD5,requestBody);
    }
}
