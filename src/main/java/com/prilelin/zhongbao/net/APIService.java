/*
 * Declares a Retrofit interface in which every method sends a JSON POST to one of two path
 * prefixes, audiouser or audiodub, and the caller supplies the rest of the URL in params. Retrofit
 * turns each declaration into a call. When the returned Flowable is subscribed, the call sends the
 * caller-built RequestBody and parses the reply into a BaseObjectBean or BaseArrayBean of the
 * declared type. The method name never reaches the wire, so the server action that runs depends
 * only on the prefix and the params string. The methods share no state, and each subscription is
 * its own request.
 */
package com.prilelin.zhongbao.net;

import com.prilelin.zhongbao.base.BaseArrayBean;
import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.bean.AppSettingInfo;
import com.prilelin.zhongbao.bean.AppUpdateInfo;
import com.prilelin.zhongbao.bean.ChapterClipinfo;
import com.prilelin.zhongbao.bean.DubIndexListInfo;
import com.prilelin.zhongbao.bean.DubRejectListInfo;
import com.prilelin.zhongbao.bean.DubRoleTryInfo;
import com.prilelin.zhongbao.bean.DubTaskLisInfo;
import com.prilelin.zhongbao.bean.DubTryListInfo;
import com.prilelin.zhongbao.bean.RoleDupClipDataBean;
import com.prilelin.zhongbao.bean.RoleSexDataInfo;
import com.prilelin.zhongbao.bean.SearchDubListBean;
import com.prilelin.zhongbao.bean.UserAccountCancelInfo;
import com.prilelin.zhongbao.bean.UserDubVoiceCertInfo;
import com.prilelin.zhongbao.bean.UserPayMentDataInfo;
import com.prilelin.zhongbao.bean.UserSettlementListInfo;
import com.prilelin.zhongbao.bean.WithDrawListInfo;
import com.prilelin.zhongbao.bean.tongji.DataIndexInfo;
import com.prilelin.zhongbao.bean.tongji.FenChengDatasBean;
import com.prilelin.zhongbao.bean.tongji.FreeCopyrightData;
import com.prilelin.zhongbao.bean.tongji.FreeCopyrightPageConfigData;
import com.prilelin.zhongbao.bean.tongji.OnRoadDatasBean;
import com.prilelin.zhongbao.bean.usercenter.FcTaskRoleFcDataInfo;
import com.prilelin.zhongbao.bean.usercenter.KeFuDataInfo;
import com.prilelin.zhongbao.bean.usercenter.QaInfo;
import com.prilelin.zhongbao.bean.usercenter.UseRendFctaskInfo;
import com.prilelin.zhongbao.bean.usercenter.UserIdentityInfo;
import com.prilelin.zhongbao.bean.usercenter.UserInfo;
import com.prilelin.zhongbao.bean.usercenter.VoiceCertInfo;
import com.prilelin.zhongbao.bean.usercenter.VoiceCertStepInfo;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * An instance comes from Retrofit.create, whose builder needs an RxJava2 call adapter for the
 * Flowable return types and a converter that can read JSON into the two wrapper beans. Retrofit
 * requires the base URL to end in a slash. The paths here have no leading slash, so they are
 * appended to the base URL's path instead of replacing it.
 */
public interface APIService {
    /**
     * Because encoded is true, slashes and percent escapes in params are kept as they are. With
     * params "a/b", the path becomes audiouser/a/b rather than audiouser/a%2Fb, and a "%20" is not
     * encoded twice. Characters such as '?' and '#' are still escaped. A null params makes
     * Retrofit throw IllegalArgumentException when the request is built. The declared Content-Type
     * header takes the place of the media type carried by the RequestBody.
     */
    @POST("audiouser/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseObjectBean<UserInfo>> checkuserhash( @Path(value = "params",encoded = true) String params, @Body RequestBody data);

    /**
     * This has the same route, headers and reply type as checkuserhash, so only the params string
     * and body passed in tell the server which action to perform.
     */
    @POST("audiouser/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseObjectBean<UserInfo>> userlogin( @Path(value = "params",encoded = true) String params,  @Body RequestBody data );
    /**
     * This is the first route under the audiodub prefix, and the rest of the interface mixes it
     * with audiouser. A caller that swaps the prefix, by picking the wrong method for a given
     * params string, reaches a different server path.
     */
    @POST("audiodub/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseObjectBean<AppSettingInfo>> getappsetting( @Path(value = "params",encoded = true) String params, @Body RequestBody data);

    /**
     * The reply is parsed into BaseArrayBean rather than BaseObjectBean, so the converter must map
     * the JSON onto that wrapper's shape. A mismatch reaches the subscriber as an error, not as an
     * empty result.
     */
    @POST("audiouser/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseArrayBean<WithDrawListInfo>> getwithdrawlist( @Path(value = "params",encoded = true) String params, @Body RequestBody data);

    @POST("audiouser/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseArrayBean<UseRendFctaskInfo>> getuserendfctask( @Path(value = "params",encoded = true) String params, @Body RequestBody data);

    /**
     * The Flowable is cold. Nothing is sent until subscription, and subscribing twice sends the
     * request twice.
     */
    @POST("audiouser/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseObjectBean<UserInfo>> getusercenterinfo( @Path(value = "params",encoded = true) String params, @Body RequestBody data);

    /**
     * A reply with a non-2xx status reaches onError as an HttpException, because the declared type
     * is the body rather than a Response wrapper. Network failures arrive there as IOException.
     */
    @POST("audiodub/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseArrayBean<DubTaskLisInfo>> getdubtasklist(@Path(value = "params",encoded = true) String params, @Body RequestBody data);

    @POST("audiodub/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseArrayBean<DubTryListInfo>> getdubtrylist(@Path(value = "params",encoded = true) String params, @Body RequestBody data);

    @POST("audiodub/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseObjectBean<RoleDupClipDataBean>> getroledupclipdata(@Path(value = "params",encoded = true) String params, @Body RequestBody data);

    @POST("audiouser/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseArrayBean<OnRoadDatasBean>> getonroaddatas(@Path(value = "params",encoded = true) String params, @Body RequestBody data);

    @POST("audiouser/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseArrayBean<FenChengDatasBean>> getfenchengdatas(@Path(value = "params",encoded = true) String params, @Body RequestBody data);

    /**
     * The route shape is the same as every other method's, so adding an endpoint only needs a new
     * declaration with the right prefix and reply type.
     */
    @POST("audiodub/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseObjectBean<DataIndexInfo>> getdataindex(@Path(value = "params",encoded = true) String params, @Body RequestBody data);

    @POST("audiodub/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseArrayBean<DubIndexListInfo>> getdubindexlist(@Path(value = "params",encoded = true) String params, @Body RequestBody data);

    @POST("audiouser/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseArrayBean<UserPayMentDataInfo>> getuserpaymentdata(@Path(value = "params",encoded = true) String params, @Body RequestBody data);

    @POST("audiouser/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseArrayBean<UserSettlementListInfo>> getusersettlementlist(@Path(value = "params",encoded = true) String params, @Body RequestBody data);

    /**
     * The payload type is String, so the converter must be able to read the reply's data into a
     * plain string inside BaseObjectBean.
     */
    @POST("audiouser/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseObjectBean<String>> useridentitycert(@Path(value = "params",encoded = true) String params, @Body RequestBody data);

    /**
     * This returns the same UserInfo wrapper as the login and profile calls. Subscribers of
     * different calls can therefore share handling for the parsed user object.
     */
    @POST("audiouser/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseObjectBean<UserInfo>> userregister(@Path(value = "params",encoded = true) String params, @Body RequestBody data);

    @POST("audiouser/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseObjectBean<String>> getphoneverifycode(@Path(value = "params",encoded = true) String params, @Body RequestBody data);

    @POST("audiouser/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseObjectBean<String>> userresetpassword(@Path(value = "params",encoded = true) String params, @Body RequestBody data);

    @POST("audiouser/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseObjectBean<UserInfo>> upuserinfo(@Path(value = "params",encoded = true) String params, @Body RequestBody data);
    /**
     * The body parameter is named str but is still a RequestBody, so the caller builds the JSON
     * and its encoding exactly as for the methods above.
     */
    @POST("audiouser/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseObjectBean<UserDubVoiceCertInfo>> usercert( @Path(value = "params",encoded = true) String params, @Body RequestBody str);

    /**
     * This shares its reply type with getuseraccountcancelinfo, and both use the audiouser prefix.
     * Only params and the body tell the two requests apart on the server.
     */
    @POST("audiouser/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseObjectBean<UserAccountCancelInfo>> useraccountcancel( @Path(value = "params",encoded = true) String params, @Body RequestBody str);

    @POST("audiouser/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseObjectBean<UserAccountCancelInfo>> getuseraccountcancelinfo( @Path(value = "params",encoded = true) String params, @Body RequestBody str);

    @POST("audiouser/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseObjectBean<UserIdentityInfo>> getuseridentityinfo( @Path(value = "params",encoded = true) String params, @Body RequestBody str);

    @POST("audiouser/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseObjectBean<VoiceCertInfo>> getvoicecertinfo( @Path(value = "params",encoded = true) String params, @Body RequestBody str);

    @POST("audiouser/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseObjectBean<VoiceCertStepInfo>> getvoicecertstepinfo( @Path(value = "params",encoded = true) String params, @Body RequestBody str);

    @POST("audiodub/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseObjectBean<WithDrawListInfo>> userdubroletry( @Path(value = "params",encoded = true) String params, @Body RequestBody str);

    /**
     * This returns only a String payload, so a subscriber gets the wrapper and no structured
     * object for the saved data.
     */
    @POST("audiodub/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseObjectBean<String>> usersavedubclip( @Path(value = "params",encoded = true) String params, @Body RequestBody str);

    /**
     * Here the reply is a single BaseObjectBean whose content type is itself named as a list bean,
     * unlike the BaseArrayBean methods nearby.
     */
    @POST("audiodub/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseObjectBean<SearchDubListBean>> getsearchdublist( @Path(value = "params",encoded = true) String params, @Body RequestBody str);
    @POST("audiodub/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseObjectBean<DubRoleTryInfo>> getdubroletryinfo( @Path(value = "params",encoded = true) String params, @Body RequestBody str);

    @POST("audiodub/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseObjectBean<RoleSexDataInfo>> getrolesexdata( @Path(value = "params",encoded = true) String params, @Body RequestBody str);

    /**
     * The reply is parsed into a BaseArrayBean of reject entries, following the same array-wrapper
     * rule as getdubtasklist.
     */
    @POST("audiodub/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseArrayBean<DubRejectListInfo>> getdubrejectlist( @Path(value = "params",encoded = true) String params, @Body RequestBody str);

    @POST("audiodub/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseObjectBean<KeFuDataInfo>> getkefudata( @Path(value = "params",encoded = true) String params, @Body RequestBody str);

    @POST("audiodub/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseArrayBean<QaInfo>> getqalist( @Path(value = "params",encoded = true) String params, @Body RequestBody str);

    /**
     * The reply is an array wrapper, while the paired page-config call below returns a single
     * object. Callers that need both make two independent requests.
     */
    @POST("audiodub/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseArrayBean<FreeCopyrightData>> getfreecopyrightdata( @Path(value = "params",encoded = true) String params, @Body RequestBody str);

    @POST("audiodub/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseObjectBean<FreeCopyrightPageConfigData>> getfreecopyrightpageconfigdata( @Path(value = "params",encoded = true) String params, @Body RequestBody str);

    /**
     * This route uses the audiouser prefix even though nearby calls use audiodub. Moving it to the
     * other prefix would change the server path it reaches.
     */
    @POST("audiouser/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseArrayBean<FcTaskRoleFcDataInfo>> getfctaskrolefcdata( @Path(value = "params",encoded = true) String params, @Body RequestBody str);

    @POST("audiodub/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseObjectBean<ChapterClipinfo>> getchapterclipinfo( @Path(value = "params",encoded = true) String params, @Body RequestBody str);

    /**
     * Like every method here, this sends one POST per subscription, and the Flowable emits at most
     * one parsed wrapper before completing.
     */
    @POST("audiouser/{params}")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Flowable<BaseObjectBean<AppUpdateInfo>> getappupdateinfo( @Path(value = "params",encoded = true) String params, @Body RequestBody str);

}
