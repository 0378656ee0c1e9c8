/*
 * Fetches one chapter clip record for ChapterClipInfoContract: context selects the RetrofitClient,
 * and the token key and body pass unchanged to getchapterclipinfo, whose Flowable yields a
 * BaseObjectBean of ChapterClipinfo.
 */
package com.prilelin.zhongbao.model;

import android.content.Context;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.bean.ChapterClipinfo;
import com.prilelin.zhongbao.contract.ChapterClipInfoContract;
import com.prilelin.zhongbao.net.RetrofitClient;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

public class ChapterClipInfoModel implements ChapterClipInfoContract.Model {
    @Override
    public Flowable<BaseObjectBean<ChapterClipinfo>> getchapterclipinfo(Context context, String tokenkey, RequestBody requestBody) {
        return RetrofitClient.getInstance(context).getApi().getchapterclipinfo(tokenkey,requestBody);
    }
}
