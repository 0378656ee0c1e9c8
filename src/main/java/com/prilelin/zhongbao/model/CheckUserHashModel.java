/*
 * Runs the user hash check for CheckUserHashContract by handing the token key and request body to
 * the API's checkuserhash; the answer arrives as a Flowable of a single UserInfo in
 * BaseObjectBean.
 */
package com.prilelin.zhongbao.model;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.bean.usercenter.UserInfo;
import com.prilelin.zhongbao.contract.CheckUserHashContract;
import com.prilelin.zhongbao.net.RetrofitClient;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

public class CheckUserHashModel implements CheckUserHashContract.Model {
    @Override
    public Flowable<BaseObjectBean<UserInfo>> checkuserhash(Context context, String tokenkey, RequestBody requestBody) {
        return RetrofitClient.getInstance(context).getApi().checkuserhash(tokenkey,requestBody);
    }
}
