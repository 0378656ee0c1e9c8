/*
 * Loads FreeCopyrightData entries for FreeCopyrightDataContract; the contentMD5 string and request
 * body are forwarded as they are to getfreecopyrightdata, and the Flowable returns the entries as
 * a list in BaseArrayBean.
 */
package com.prilelin.zhongbao.model;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.bean.tongji.FreeCopyrightData;
import com.prilelin.zhongbao.contract.FreeCopyrightDataContract;
import com.prilelin.zhongbao.net.RetrofitClient;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

public class FreeCopyrightDataModel implements FreeCopyrightDataContract.Model {
    @Override
    public Flowable<BaseArrayBean<FreeCopyrightData>> getfreecopyrightdata(Context context, String contentMD5, RequestBody requestBody) {
        return RetrofitClient.getInstance(context).getApi().getfreecopyrightdata(contentMD5,requestBody);
    }
}
