package com.prilelin.zhongbao.model;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.bean.SearchDubListBean;
import com.prilelin.zhongbao.contract.SearchDubListContract;
import com.prilelin.zhongbao.net.RetrofitClient;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

/**
 * Sends a dub role search through the shared Retrofit API, passing the token key and request body
 * unchanged.
 */
public class SearchDubListModel implements SearchDubListContract.Model {
    @Override
    public Flowable<BaseObjectBean<SearchDubListBean>> getsearchdublist(Context context, String tokenkey, RequestBody requestBody) {
        // The shared client is built on the first getInstance call only, so this context matters
        // only when no request has run before.
        return RetrofitClient.getInstance(context).getApi().getsearchdublist(tokenkey,requestBody);
    }
}
