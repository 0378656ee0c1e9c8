package com.prilelin.zhongbao.model;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.bean.usercenter.VoiceCertStepInfo;
import com.prilelin.zhongbao.contract.VoiceCertStepInfoContract;
import com.prilelin.zhongbao.net.RetrofitClient;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

/**
 * Sends the voice cert steps through the shared Retrofit API, passing the token key and request
 * body unchanged.
 */
public class VoiceCertStepInfoModel implements VoiceCertStepInfoContract.Model {
    @Override
    public Flowable<BaseObjectBean<VoiceCertStepInfo>> getvoicecertstepinfo(Context context, String tokenkey, RequestBody requestBody) {
        // The shared client is built on the first getInstance call only, so this context matters
        // only when no request has run before.
        return RetrofitClient.getInstance(context).getApi().getvoicecertstepinfo(tokenkey,requestBody);
    }
}
