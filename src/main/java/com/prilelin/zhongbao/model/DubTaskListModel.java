/*
 * Loads the dub task list for DubTaskListContract; the token key and request body go to
 * getdubtasklist, and the Flowable yields a BaseArrayBean of DubTaskLisInfo entries.
 */
package com.prilelin.zhongbao.model;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.bean.DubTaskLisInfo;
import com.prilelin.zhongbao.contract.DubTaskListContract;
import com.prilelin.zhongbao.net.RetrofitClient;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

public class DubTaskListModel implements DubTaskListContract.Model {
    @Override
    public Flowable<BaseArrayBean<DubTaskLisInfo>> getdubtasklist(Context context, String tokenkey, RequestBody requestBody) {
        return RetrofitClient.getInstance(context).getApi().getdubtasklist(tokenkey,requestBody);
    }
}
