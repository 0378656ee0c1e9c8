/*
 * Loads the dub index list for DubIndexListContract; it returns a Flowable of BaseArrayBean rather
 * than BaseObjectBean, so the response carries a list of DubIndexListInfo entries.
 */
package com.prilelin.zhongbao.model;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.bean.DubIndexListInfo;
import com.prilelin.zhongbao.contract.DubIndexListContract;
import com.prilelin.zhongbao.net.RetrofitClient;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

public class DubIndexListModel implements DubIndexListContract.Model {
    @Override
    public Flowable<BaseArrayBean<DubIndexListInfo>> getdubindexlist(Context context, String tokenkey, RequestBody requestBody) {
        return RetrofitClient.getInstance(context).getApi().getdubindexlist(tokenkey, requestBody);
    }
}
