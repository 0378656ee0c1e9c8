/*
 * Loads OnRoadDatasBean records for OnRoadDatasContract, the type ZtmxFragment lists; the
 * contentMD5 string and body go unchanged to getonroaddatas and come back as a BaseArrayBean list.
 */
package com.prilelin.zhongbao.model;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.bean.tongji.OnRoadDatasBean;
import com.prilelin.zhongbao.contract.OnRoadDatasContract;
import com.prilelin.zhongbao.net.RetrofitClient;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

public class OnRoadDatasModel implements OnRoadDatasContract.Model {
    @Override
    public Flowable<BaseArrayBean<OnRoadDatasBean>> getonroaddatas(Context context, String contentMD5, RequestBody requestBody) {
        return RetrofitClient.getInstance(context).getApi().getonroaddatas(contentMD5,requestBody);
    }
}
