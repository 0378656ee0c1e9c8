/*
 * Requests a phone verification code for PhoneVerifyCodeContract by forwarding the token key and
 * body to getphoneverifycode; the answer's payload is a plain String inside BaseObjectBean.
 */
package com.prilelin.zhongbao.model;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.contract.PhoneVerifyCodeContract;
import com.prilelin.zhongbao.net.RetrofitClient;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

public class PhoneVerifyCodeModel implements PhoneVerifyCodeContract.Model {
    @Override
    public Flowable<BaseObjectBean<String>> getphoneverifycode(Context context, String tokenkey, RequestBody requestBody) {
        return RetrofitClient.getInstance(context).getApi().getphoneverifycode(tokenkey,requestBody);
    }
}
