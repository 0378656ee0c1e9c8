/*
 * Loads FcTaskRoleFcDataInfo records for FcTaskRoleFcDataContract by forwarding the token key and
 * request body to getfctaskrolefcdata; the Flowable carries them as a list in BaseArrayBean.
 */
package com.prilelin.zhongbao.model;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.bean.usercenter.FcTaskRoleFcDataInfo;
import com.prilelin.zhongbao.contract.FcTaskRoleFcDataContract;
import com.prilelin.zhongbao.net.RetrofitClient;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

public class FcTaskRoleFcDataModel implements FcTaskRoleFcDataContract.Model {
    @Override
    public Flowable<BaseArrayBean<FcTaskRoleFcDataInfo>> getfctaskrolefcdata(Context context, String tokenkey, RequestBody requestBody) {
        return RetrofitClient.getInstance(context).getApi().getfctaskrolefcdata(tokenkey,requestBody);
    }
}
