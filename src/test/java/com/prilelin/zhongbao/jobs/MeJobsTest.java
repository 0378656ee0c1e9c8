package com.prilelin.zhongbao.jobs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.JsResult;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.prilelin.zhongbao.AppTestBase;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.activity.AboutActivity;
import com.prilelin.zhongbao.activity.CaiwuDetailActivity;
import com.prilelin.zhongbao.activity.DubRoleTryActivity;
import com.prilelin.zhongbao.activity.FAQActivity;
import com.prilelin.zhongbao.activity.FcrwActivity;
import com.prilelin.zhongbao.activity.HomeActivity;
import com.prilelin.zhongbao.activity.KeFuActivity;
import com.prilelin.zhongbao.activity.LoginActivity;
import com.prilelin.zhongbao.activity.SettingActivity;
import com.prilelin.zhongbao.activity.SettleActivity;
import com.prilelin.zhongbao.activity.TongjiActivity;
import com.prilelin.zhongbao.activity.UserIdentityActivity;
import com.prilelin.zhongbao.activity.UserUpdateActivity;
import com.prilelin.zhongbao.activity.VoiceCertActivity;
import com.prilelin.zhongbao.activity.VoiceCertStepActivity;
import com.prilelin.zhongbao.popup.VoiceCertHintPopUp;
import com.prilelin.zhongbao.utility.DateUtility;
import com.prilelin.zhongbao.widget.webview.ProgressBarWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab, statistics, revenue-share tasks and the in-app web page. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest extends AppTestBase {

    @Test
    public void meTabShowsProfileAndFiguresAndOpensEveryRow() {
        String uid = loginNewUser("13930000001").getUserid();
        Activity home = launch(HomeActivity.class, new Intent());
        View me = meTab(home);
        assertEquals("昵称：配音员" + uid, text(me, R.id.tv_nickname));
        assertEquals("可结算收益：0元", text(me, R.id.tv_canwithdraw));
        // Clears any intents started by earlier clicks, so each getNextStartedActivity below pops
        // the one its own click started.
        shadowOf(home).clearNextStartedActivities();

        click(me.findViewById(R.id.tv_syrz));
        // The new user has no voice cert yet, so the row shows the hint popup instead of starting
        // a screen; its confirm starts VoiceCertActivity and clears the instance.
        assertNotNull("not voice-certified: the hint popup", VoiceCertHintPopUp.instance);
        assertTrue(VoiceCertHintPopUp.instance.isShowing());
        click(VoiceCertHintPopUp.instance.getContentView().findViewById(R.id.popup_confirm));
        assertEquals(VoiceCertActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(VoiceCertHintPopUp.instance);

        earn(uid, "202", "2002", 360000);
        pullDown(me.findViewById(R.id.refreshLayout));
        waitUntil(() -> text(me, R.id.tv_canwithdraw).equals("可结算收益：5元"));
        assertEquals("总结算收益：5元", text(me, R.id.tv_totalsettlement));
        assertEquals("今日配音片段：1", text(me, R.id.tv_todaydubclipcount));
        assertEquals("累计配音片段：1", text(me, R.id.tv_totaldubclipcount));

        // Each row is paired by index with the screen it must start, the last one (tv_exitapp)
        // being the login screen.
        int[] rows = {R.id.tv_cwmx, R.id.tv_fcrw, R.id.tv_pytj, R.id.tv_smrz, R.id.tv_cjwt, R.id.tv_lxkf, R.id.tv_xtsz, R.id.ll_head, R.id.tv_exitapp};
        Class<?>[] screens = {CaiwuDetailActivity.class, FcrwActivity.class, TongjiActivity.class, UserIdentityActivity.class,
                FAQActivity.class, KeFuActivity.class, SettingActivity.class, UserUpdateActivity.class, LoginActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(me.findViewById(rows[i]));
            Intent started = shadowOf(home).getNextStartedActivity();
            assertNotNull(screens[i].getSimpleName(), started);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void statisticsShowFourPeriodsAndLinkOut() {
        String uid = loginNewUser("13930000002").getUserid();
        earn(uid, "202", "2002", 360000);
        Activity home = launch(HomeActivity.class, new Intent());
        Activity tongji = open(home, meTab(home).findViewById(R.id.tv_pytj));
        View v = tongji.getWindow().getDecorView();
        waitUntil(() -> text(v, R.id.tv_dubclipcount).equals("今日配音片段：1"));
        assertEquals("可结算收益：5元", text(v, R.id.tv_canwithdraw));
        assertEquals("今日新增结算收益：5元", text(v, R.id.tv_addsettlement));
        click(v.findViewById(R.id.tab_month));
        waitUntil(() -> text(v, R.id.tv_dubclipcount).equals("本月配音片段：1"));
        click(v.findViewById(R.id.tab_lastmonth));
        waitUntil(() -> text(v, R.id.tv_dubclipcount).equals("上月配音片段：0"));
        click(v.findViewById(R.id.tab_total));
        waitUntil(() -> text(v, R.id.tv_dubclipcount).equals("总计配音片段：1"));
        assertEquals("总计通过审核时长：" + DateUtility.getTimeFromMillisSeconds(360000), text(v, R.id.tv_dubaudittime));

        int[] links = {R.id.tv_txmx, R.id.tv_jsmx, R.id.tv_ztmx, R.id.tv_fcmx};
        // The four links all open CaiwuDetailActivity, and link i passes i as its index extra, so
        // link 2 opens with index 2.
        for (int i = 0; i < links.length; i++) {
            click(v.findViewById(links[i]));
            Intent started = shadowOf(tongji).getNextStartedActivity();
            assertEquals(CaiwuDetailActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(i, started.getIntExtra("index", -1));
        }
        click(v.findViewById(R.id.tv_tx));
        assertEquals(SettleActivity.class.getName(), shadowOf(tongji).getNextStartedActivity().getComponent().getClassName());
        // Permissions are granted before tv_syrz is clicked, and with them the click starts
        // VoiceCertStepActivity.
        grantAppPermissions();
        click(v.findViewById(R.id.tv_syrz));
        assertEquals(VoiceCertStepActivity.class.getName(), shadowOf(tongji).getNextStartedActivity().getComponent().getClassName());
        click(v.findViewById(R.id.tv_sy));
        // tv_sy acts on the Home activity behind the statistics screen rather than starting an
        // activity, and selects its square tab.
        assertTrue("Home switched to the square tab", home.findViewById(R.id.ll_gc).isSelected());
    }

    @Test
    public void revenueShareTaskOpensTheRoleRecords() {
        String uid = loginNewUser("13930000003").getUserid();
        passVoiceCert(uid);
        passTry(uid, "201", "9301");
        passDub(uid, "201", "2001", 3000);
        passDub(uid, "201", "2003", 3000);
        server.shareRevenue(uid, "201", "100");
        Activity home = launch(HomeActivity.class, new Intent());
        Activity fcrw = open(home, meTab(home).findViewById(R.id.tv_fcrw));
        RecyclerView list = fcrw.findViewById(R.id.recyclerview);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 1);
        assertEquals("角色：小满", text(list.getChildAt(0), R.id.item_rolename));
        assertEquals("30%分成", text(list.getChildAt(0), R.id.item_dubprice));
        assertTrue(text(list.getChildAt(0), R.id.item_peiyintime).startsWith("配音开始时间："));

        // Tapping the task row starts the records screen with the role id 201 as its roleid extra.
        Activity record = open(fcrw, list.getChildAt(0));
        assertEquals("201", record.getIntent().getStringExtra("roleid"));
        RecyclerView rows = record.findViewById(R.id.recyclerview);
        waitUntil(() -> rows.getAdapter() != null && rows.getChildCount() == 1);
        assertEquals("分成金额：30元", text(rows.getChildAt(0), R.id.item_fcmoney));
    }

    @Test
    public void webPageShowsTitleGoesBackReloadsClosesAndRunsPageCommands() throws Exception {
        loginNewUser("13930000004");
        Activity about = launch(AboutActivity.class, new Intent());
        Activity web = open(about, about.findViewById(R.id.rl_useragreement));
        ProgressBarWebView page = web.findViewById(R.id.webview);
        ShadowWebView sw = shadowOf(page);
        String agreement = app().GetAppAgreement(app()), privacy = app().GetAppPrivate(app());
        assertEquals(agreement, sw.getLastLoadedUrl());
        // Robolectric's WebView runs no page: its callbacks are driven as a WebView would.
        sw.pushEntryToHistory(agreement);
        sw.getWebViewClient().onPageStarted(page, agreement, null);
        sw.getWebChromeClient().onReceivedTitle(page, pageTitle(agreement));
        idle();
        assertEquals("用户协议", text(web, R.id.center_title));

        sw.performSuccessfulPageLoadClientCallbacks();
        // Navigation inside the page is handled by the client, which loads the URL into the same
        // WebView and returns true.
        assertTrue(sw.getWebViewClient().shouldOverrideUrlLoading(page, privacy));
        idle();
        assertEquals(privacy, sw.getLastLoadedUrl());
        sw.pushEntryToHistory(privacy);
        click(web.findViewById(R.id.header_back));
        assertEquals(1, sw.getGoBackInvocations());
        assertFalse(web.isFinishing());
        // Marks the agreement as the current page again, so that the reload in the header must
        // load the agreement.
        sw.getWebViewClient().onPageStarted(page, agreement, null);
        click(web.findViewById(R.id.header_right));
        assertEquals("reload loads the current page", agreement, sw.getLastLoadedUrl());

        // A JsResult whose callback does nothing; the alert handler is expected to confirm it once
        // it has run the command.
        JsResult result = new JsResult(r -> { });
        assertTrue(sw.getWebChromeClient().onJsAlert(page, agreement, command("roletry", "roleid=101"), result));
        Intent started = shadowOf(web).getNextStartedActivity();
        assertEquals(DubRoleTryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("101", started.getStringExtra("roleid"));
        assertTrue(result.getResult());
        assertTrue(sw.getWebChromeClient().onJsConfirm(page, agreement, command("identitycert", ""), new JsResult(r -> { })));
        assertEquals(UserIdentityActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        // a page's location request waits for the user's answer
        Boolean[] allowed = {null};
        // The callback stays unanswered until the dialog's positive button is clicked, and then it
        // is given true.
        sw.getWebChromeClient().onGeolocationPermissionsShowPrompt("https://map.example.cn", (origin, allow, retain) -> allowed[0] = allow);
        assertNull(allowed[0]);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Boolean.TRUE, allowed[0]);

        click(web.findViewById(R.id.header_close));
        assertTrue(web.isFinishing());
        // This second page has no pushed history, so back finishes the activity at once.
        Activity web2 = open(about, about.findViewById(R.id.rl_userprivate));
        click(web2.findViewById(R.id.header_back));
        assertTrue("back without history closes", web2.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** The title of a page the stand-in serves, as a WebView would read it. */
    static String pageTitle(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            String html = new String(readAll(in), "UTF-8");
            return html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        }
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads in 4 KB chunks until read returns -1 at end of stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A page's command as its script hands it to alert()/confirm(). */
    static String command(String op, String para) {
        // JSONObject(true) keeps keys in insertion order. The result nests JSON inside strings:
        // recom is serialized into wwy, and wwy is serialized into the outer object under the key
        // wwy.
        JSONObject recom = new JSONObject(true);
        recom.put("text", "去看看");
        recom.put("op", op);
        recom.put("oppara", para);
        JSONObject wwy = new JSONObject(true);
        wwy.put("recom", recom.toJSONString());
        wwy.put("timestamp", "1700000000");
        wwy.put("token", "t");
        JSONObject msg = new JSONObject();
        msg.put("wwy", wwy.toJSONString());
        return msg.toJSONString();
    }
}
