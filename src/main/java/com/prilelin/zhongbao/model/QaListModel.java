/*
 * Loads the QaInfo list for QaListContract: the token key and request body go straight to
 * getqalist, and the Flowable yields a BaseArrayBean of entries.
 */
package com.prilelin.zhongbao.model;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.bean.usercenter.QaInfo;
import com.prilelin.zhongbao.contract.QaListContract;
import com.prilelin.zhongbao.net.RetrofitClient;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

public class QaListModel implements QaListContract.Model {
    @Override
    public Flowable<BaseArrayBean<QaInfo>> getqalist(Context context, String tokenkey, RequestBody requestBody) {
        return RetrofitClient.getInstance(context).getApi().getqalist(tokenkey,requestBody);
    }
}
