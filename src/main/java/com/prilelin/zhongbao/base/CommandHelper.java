/*
 * Routes a screen's navigation requests to other activities: each method builds an Intent and
 * passes it to TurnToActivityUtility along with the held Context cast to Activity. HandleOp maps a
 * RecomBean's operation name and its "&"-separated parameter string onto one of the To... methods.
 * Most To... methods first call CheckLogin, which opens the login screen and ends the navigation
 * when no real user is stored. The Context and application are captured once in the constructor
 * and shared by every method, so the helper has to be built with an Activity for the casts to
 * succeed.
 */
package com.prilelin.zhongbao.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.prilelin.zhongbao.activity.AboutActivity;
import com.prilelin.zhongbao.activity.BbcWebActivity;
import com.prilelin.zhongbao.activity.CaiwuDetailActivity;
import com.prilelin.zhongbao.activity.ChapterClipActivity;
import com.prilelin.zhongbao.activity.DiscoverWebActivity;
import com.prilelin.zhongbao.activity.DubRoleTryActivity;
import com.prilelin.zhongbao.activity.DubRoleTrySubmitActivity;
import com.prilelin.zhongbao.activity.FAQActivity;
import com.prilelin.zhongbao.activity.FcRecordActivity;
import com.prilelin.zhongbao.activity.FcrwActivity;
import com.prilelin.zhongbao.activity.ForgetPassWordActivity;
import com.prilelin.zhongbao.activity.KeFuActivity;
import com.prilelin.zhongbao.activity.LoginActivity;
import com.prilelin.zhongbao.activity.LogoutActivity;
import com.prilelin.zhongbao.activity.LogoutResultActivity;
import com.prilelin.zhongbao.activity.RegisterActivity;
import com.prilelin.zhongbao.activity.SearchActivity;
import com.prilelin.zhongbao.activity.SettingActivity;
import com.prilelin.zhongbao.activity.SettleActivity;
import com.prilelin.zhongbao.activity.TongjiActivity;
import com.prilelin.zhongbao.activity.UserIdentityActivity;
import com.prilelin.zhongbao.activity.UserIdentityCertActivity;
import com.prilelin.zhongbao.activity.UserUpdateActivity;
import com.prilelin.zhongbao.activity.VoiceCertActivity;
import com.prilelin.zhongbao.activity.VoiceCertStepActivity;
import com.prilelin.zhongbao.bean.RecomBean;
import com.prilelin.zhongbao.bean.WebUrlPara;
import com.prilelin.zhongbao.utility.AppUtility;
import com.prilelin.zhongbao.utility.CustomToAst;
import com.prilelin.zhongbao.utility.StringUtility;
import com.prilelin.zhongbao.utility.TurnToActivityUtility;

import java.util.HashMap;

/**
 * Keeps no navigation state between calls; every method starts from a fresh Intent.
 */
public class CommandHelper {
    /**
     * Serves both as the launching Activity, through casts, and as the context for reading the
     * user. A Context that is not an Activity makes those casts throw ClassCastException.
     */
    private Context ctx = null;
    private Handler handler = null;
    /**
     * Taken from ctx.getApplicationContext() in the constructor. The cast there requires the app's
     * Application class to extend CustumApplication.
     */
    private CustumApplication application = null;

    public CommandHelper(Context ctx, Handler handler) {
        this.ctx = ctx;
        this.handler = handler;
        application = (CustumApplication) ctx.getApplicationContext();
    }

    /**
     * Dispatches on getRecomop(), compared case-insensitively, so "RoleTry" and "roletry" reach
     * the same branch. The parameter string goes to AppUtility.GetPara with "&" as the separator.
     * Values are read by key, with "" as the third argument of every GetParaValue call.
     */
    public void HandleOp(RecomBean bean) {
        if (bean == null) {
            return;
        }

        // Starts as an empty map, so map is not null at the lookups below even when recompara is
        // null or "".
        HashMap<String, String> map = new HashMap<>();
        if (bean.getRecompara() != null && !bean.getRecompara().equalsIgnoreCase("")) {
            map = AppUtility.GetPara(bean.getRecompara(), "&");
        }

        if (bean.getRecomop().equalsIgnoreCase("voicecert")) {
            //语音认证
            ToVoiceCertActivity();
        } else if (bean.getRecomop().equalsIgnoreCase("roletry")) {
            // roletry passes only roleid. Any bookid in the parameters is ignored.
            ToDubRoleTryActivity(AppUtility.GetParaValue(map, "roleid", ""));
        } else if (bean.getRecomop().equalsIgnoreCase("roledub")) {
            // roledub sends both ids together with the fixed chapterclipid "0".
            // ToChapterClipActivity itself checks login before opening the clip screen.
            ToChapterClipActivity(AppUtility.GetParaValue(map, "roleid", ""), AppUtility.GetParaValue(map, "bookid", ""), "0");
        } else if (bean.getRecomop().equalsIgnoreCase("identitycert")) {
            // identitycert goes to the identity home page, not directly to the certification form.
            ToUserIdentityActivity();
        } else {
            // An operation name that no branch matches shows a toast asking the user to upgrade to
            // the latest version.
            CustomToAst.ShowToast(ctx, "您的版本暂不支持当前操作，请升级至最新版本后再试。");
        }
    }

    /**
     * Opens url in DiscoverWebActivity without a login check, so it also works while logged out.
     */
    public void OpenWeb(String url) {
        Intent intent = new Intent();
        WebUrlPara para = new WebUrlPara();
        para.setUrl(url);
        // WebUrlPara travels as a single extra under the key "para". This means it goes through
        // putExtra's Serializable or Parcelable overload.
        intent.putExtra("para", para);
        TurnToActivityUtility.turnToActivty((Activity) ctx, intent, DiscoverWebActivity.class);
    }

    /**
     * Counts the user as logged out when GetUserInfo gives null or a user whose id equals "0"
     * (case-insensitive). In that case it also opens LoginActivity, so callers only need to return
     * on false. The result is a boxed Boolean, which the callers' ! unboxes.
     */
    public Boolean CheckLogin() {
        if (application.GetUserInfo(ctx) == null || application.GetUserInfo(ctx).getUserid().equalsIgnoreCase("0")) {
            ToLoginActivity();
            return false;
        }
        return true;
    }

    //去财务明细
    public void ToCaiwuDetailActivity(int index) {
        if (!CheckLogin()) {
            return;
        }
        Intent intent = new Intent();
        // index is sent as an int extra under "index".
        intent.putExtra("index",index);
        TurnToActivityUtility.turnToActivty((Activity) ctx, intent, CaiwuDetailActivity.class);
    }

    //去结算
    public void ToSettleActivity() {
        if (!CheckLogin()) {
            return;
        }
        // Passes an empty Intent, so the settle screen gets no extras.
        TurnToActivityUtility.turnToActivty((Activity) ctx, new Intent(), SettleActivity.class);
    }

    //作品剪辑
    public void ToChapterClipActivity(String roleid, String bookid, String chapterclipid) {
        if (!CheckLogin()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("roleid", roleid);
        intent.putExtra("bookid", bookid);
        // The chapterclipid extra is only put when StringUtility.isNotNull accepts the value.
        // Otherwise the receiving screen sees no such key at all.
        if (StringUtility.isNotNull(chapterclipid)) {
            intent.putExtra("chapterclipid", chapterclipid);
        }
        TurnToActivityUtility.turnToActivty((Activity) ctx, intent, ChapterClipActivity.class);
    }

    //去注册
    public void ToRegisterActivity() {
        Intent intent = new Intent();
        // Started for a result with request code 1000, so the caller's onActivityResult gets the
        // outcome under that code. ToVoiceCertStepActivity and ToUserIdentityCertActivity use the
        // same 1000, so a caller that launches more than one of them must tell their results apart
        // some other way.
        TurnToActivityUtility.turnToActivtyForResultIntent((Activity) ctx, RegisterActivity.class, intent, 1000);
    }

    //去找回密码页
    public void ToForgetPassWordActivity() {
        Intent intent = new Intent();
        // Has no login check, since resetting a password has to be possible while logged out.
        TurnToActivityUtility.turnToActivty((Activity) ctx, intent, ForgetPassWordActivity.class);
    }

    //去登录页面
    public void ToLoginActivity() {
        Intent intent = new Intent();
        // Must not call CheckLogin, because CheckLogin itself calls this method whenever no user
        // is stored.
        TurnToActivityUtility.turnToActivty((Activity) ctx, intent, LoginActivity.class);
    }

    //去语音认证首页
    public void ToVoiceCertActivity() {
        if (!CheckLogin()) {
            return;
        }
        Intent intent = new Intent();
        TurnToActivityUtility.turnToActivty((Activity) ctx, intent, VoiceCertActivity.class);
    }

    //语音认证
    public void ToVoiceCertStepActivity() {
        if (!CheckLogin()) {
            return;
        }
        Intent intent = new Intent();
        // Started for a result with request code 1000, like the other certification step.
        TurnToActivityUtility.turnToActivtyForResultIntent((Activity) ctx, VoiceCertStepActivity.class, intent, 1000);
    }

    //去常见问题
    public void ToFAQActivity() {
        if (!CheckLogin()) {
            return;
        }
        Intent intent = new Intent();
        TurnToActivityUtility.turnToActivty((Activity) ctx, intent, FAQActivity.class);
    }

    //去客服页
    public void ToKeFuActivity() {
        if (!CheckLogin()) {
            return;
        }
        Intent intent = new Intent();
        TurnToActivityUtility.turnToActivty((Activity) ctx, intent, KeFuActivity.class);
    }

    //去关于页
    public void ToAboutActivity() {
        if (!CheckLogin()) {
            return;
        }
        Intent intent = new Intent();
        TurnToActivityUtility.turnToActivty((Activity) ctx, intent, AboutActivity.class);
    }

    //去设置页
    public void ToSettingActivity() {
        if (!CheckLogin()) {
            return;
        }
        Intent intent = new Intent();
        TurnToActivityUtility.turnToActivty((Activity) ctx, intent, SettingActivity.class);
    }

    //去实名认证
    public void ToUserIdentityCertActivity() {
        if (!CheckLogin()) {
            return;
        }
        Intent intent = new Intent();
        // Started for a result with request code 1000, the same code used by ToRegisterActivity.
        TurnToActivityUtility.turnToActivtyForResultIntent((Activity) ctx, UserIdentityCertActivity.class, intent, 1000);
    }

    //去实名认证首页
    public void ToUserIdentityActivity() {
        if (!CheckLogin()) {
            return;
        }
        Intent intent = new Intent();
        TurnToActivityUtility.turnToActivty((Activity) ctx, intent, UserIdentityActivity.class);
    }

    //去试配音
    public void ToDubRoleTryActivity(String roleId) {
        if (!CheckLogin()) {
            return;
        }
        Intent intent = new Intent();
        // The role id is sent under "roleid". The value may be "" when HandleOp found no roleid
        // parameter.
        intent.putExtra("roleid", roleId);
        TurnToActivityUtility.turnToActivty((Activity) ctx, intent, DubRoleTryActivity.class);
    }

    //去试配音提交
    public void ToDubRoleTrySubmitActivity(String message) {
        if (!CheckLogin()) {
            return;
        }
        Intent intent = new Intent();
        // message is forwarded as a String extra unchanged.
        intent.putExtra("message", message);
        TurnToActivityUtility.turnToActivty((Activity) ctx, intent, DubRoleTrySubmitActivity.class);
    }

    public void ToFcrwActivity() {
        if (!CheckLogin()) {
            return;
        }
        Intent intent = new Intent();
        TurnToActivityUtility.turnToActivty((Activity) ctx, intent, FcrwActivity.class);
    }

    public void ToFcRecordActivity(String id) {
        if (!CheckLogin()) {
            return;
        }
        Intent intent = new Intent();
        // The id is sent under "roleid", the same key the dubbing screens read.
        intent.putExtra("roleid", id);
        TurnToActivityUtility.turnToActivty((Activity) ctx, intent, FcRecordActivity.class);
    }

    //去资料修改
    public void ToUserUpdateActivity() {
        if (!CheckLogin()) {
            return;
        }
        Intent intent = new Intent();
        TurnToActivityUtility.turnToActivty((Activity) ctx, intent, UserUpdateActivity.class);
    }

    //跳转到手机浏览器
    public void OpenPhonebrowser(String url) {
        Intent intent = new Intent();
        // Implicit VIEW intent, so the system chooses which installed app handles the parsed URI.
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // Started directly on ctx instead of through TurnToActivityUtility, so this method needs
        // no Activity cast.
        ctx.startActivity(intent);
    }

    //注销账号
    public void ToLogoutActivity() {
        if (!CheckLogin()) {
            return;
        }
        Intent intent = new Intent();
        // Reaching the account-cancellation screen requires a logged-in user.
        TurnToActivityUtility.turnToActivty((Activity) ctx, intent, LogoutActivity.class);
    }

    //注销账号结果
    public void ToLogoutResultActivity() {
        if (!CheckLogin()) {
            return;
        }
        Intent intent = new Intent();
        // The result screen also passes through CheckLogin.
        TurnToActivityUtility.turnToActivty((Activity) ctx, intent, LogoutResultActivity.class);
    }

    //去搜索界面
    public void ToSearchActivity() {
        if (!CheckLogin()) {
            return;
        }
        Intent intent = new Intent();
        TurnToActivityUtility.turnToActivty((Activity) ctx, intent, SearchActivity.class);
    }

    //bbc专用的网页
    public void ToBbcWebActivity(String url) {
        // Same WebUrlPara packing as OpenWeb, but it opens BbcWebActivity. There is no login
        // check.
        Intent intent = new Intent();
        WebUrlPara para = new WebUrlPara();
        para.setUrl(url);
        intent.putExtra("para", para);
        TurnToActivityUtility.turnToActivty((Activity) ctx, intent, BbcWebActivity.class);
    }

    //去统计页
    public void ToTongjiActivity() {
        if (!CheckLogin()) {
            return;
        }
        Intent intent = new Intent();
        // Opens the statistics screen only after the login check passes.
        TurnToActivityUtility.turnToActivty((Activity) ctx, intent, TongjiActivity.class);
    }

}
