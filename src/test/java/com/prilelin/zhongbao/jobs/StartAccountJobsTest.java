/*
 * Exercises start-up and account screens end to end under Robolectric: the splash agreement and
 * countdown, Home's update check, stored-login check, tabs and exit popup, the login form,
 * settings, about and account cancellation. Server state such as messages and releases is prepared
 * through the test server, and the app's stored data is read back through LocalData and the app
 * object. Started activities and services are caught as intents and, where needed, run by hand, as
 * with the download service. Asynchronous results are awaited with waitUntil or waitForToast
 * before any assertion that depends on them.
 */
package com.prilelin.zhongbao.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.prilelin.zhongbao.AppTestBase;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.activity.AboutActivity;
import com.prilelin.zhongbao.activity.DiscoverWebActivity;
import com.prilelin.zhongbao.activity.HomeActivity;
import com.prilelin.zhongbao.activity.LoginActivity;
import com.prilelin.zhongbao.activity.LogoutActivity;
import com.prilelin.zhongbao.activity.LogoutResultActivity;
import com.prilelin.zhongbao.activity.SettingActivity;
import com.prilelin.zhongbao.activity.SplashActivity;
import com.prilelin.zhongbao.bean.SystemMessageInfo;
import com.prilelin.zhongbao.bean.WebUrlPara;
import com.prilelin.zhongbao.bean.usercenter.UserInfo;
import com.prilelin.zhongbao.fragment.MessageFragment;
import com.prilelin.zhongbao.fragment.ServiceFragment;
import com.prilelin.zhongbao.fragment.SquareFragment;
import com.prilelin.zhongbao.fragment.TaskFragment;
import com.prilelin.zhongbao.fragment.UserCenterFragment;
import com.prilelin.zhongbao.popup.AgreementPopUp;
import com.prilelin.zhongbao.popup.AppExitPopUp;
import com.prilelin.zhongbao.popup.AppUpdatePopUp;
import com.prilelin.zhongbao.popup.LogoutPopUp;
import com.prilelin.zhongbao.service.BackGroundService;
import com.prilelin.zhongbao.utility.NetUtility;
import com.prilelin.zhongbao.utility.SignUtility;
import com.prilelin.zhongbao.utility.db.LocalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, Home, login, settings, about, account cancellation. */
@RunWith(RobolectricTestRunner.class)
public class StartAccountJobsTest extends AppTestBase {

    @Test
    public void launchAgreementCancelClosesTheApp() {
        SplashActivity splash = launch(SplashActivity.class, launcher());
        assertNotNull(AgreementPopUp.instance);
        // Cancelling the agreement finishes the splash, starts nothing, and leaves the first-open
        // flag set.
        click(AgreementPopUp.instance.getContentView().findViewById(R.id.popup_cancel));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertTrue("asked again on the next launch", LocalData.getInstance(app()).getIsFirstOpen());
    }

    @Test
    public void launchStoresSettingsAndMessagesAndTapSkipsToHomeWithUnreadDot() {
        // The message is published before launch so that the splash's fetch can store it; saved
        // later looks it up by this id.
        String id = server.publishMessage("欢迎", "欢迎加入众包配音", null, null, null);
        SplashActivity splash = launch(SplashActivity.class, launcher());
        click(AgreementPopUp.instance.getContentView().findViewById(R.id.popup_confirm));
        // Confirming clears the first-open flag at once, before any network reply.
        assertFalse(LocalData.getInstance(app()).getIsFirstOpen());
        waitUntil(() -> app().getAppSettingInfo() != null && saved(id));
        assertEquals("0", app().getAppSettingInfo().getToptabdisplaymode());
        // The countdown label turns to the skip text once it can be tapped, and the tap ends the
        // splash early.
        waitUntil(() -> ((TextView) splash.findViewById(R.id.splash_countdown)).getText().toString().startsWith("跳过"));
        click(splash.findViewById(R.id.splash_countdown));
        assertTrue(splash.isFinishing());
        Activity home = next(splash);
        assertTrue(home instanceof HomeActivity);
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_dot).getVisibility());
        // With no login stored, Home goes on to start the login screen.
        assertTrue(next(home) instanceof LoginActivity);
    }

    @Test
    public void homeTabsUpdateCheckAndDownloadExitPopup() throws Exception {
        UserInfo user = loginNewUser("13900000101");
        String nickname = user.getNickname();
        // The stored nickname is overwritten so that seeing the server's nickname again later
        // shows Home checked the stored login and refreshed the user.
        user.setNickname("stored");
        app().SetUserInfo(user);
        // The bytes are uploaded through the app's own file post and the served URL becomes the
        // release's download link; 9.9.9 is newer than the app's 1.0.22, so the update popup
        // shows.
        String apk = upload("uploaduserhead", "PK-update".getBytes());
        server.publishUpdate("9.9.9", "新版本", apk);
        try {
            HomeActivity home = launch(HomeActivity.class, new Intent());
            waitUntil(() -> AppUpdatePopUp.instance != null && AppUpdatePopUp.instance.isShowing());
            assertEquals("版本号：9.9.9", text(AppUpdatePopUp.instance.getContentView(), R.id.tv_appversion));
            click(AppUpdatePopUp.instance.getContentView().findViewById(R.id.tv_upgrade));
            Intent service = shadowOf(app()).getNextStartedService();
            assertEquals(BackGroundService.class.getName(), service.getComponent().getClassName());
            assertEquals(apk, service.getStringExtra("url"));
            // Robolectric records a started service without running it, so the service is built
            // and started by hand with the captured intent to do the download.
            ServiceController<BackGroundService> sc = Robolectric.buildService(BackGroundService.class, service).create().startCommand(0, 1);
            // The file is expected in the external Download directory, named after the URL's last
            // path segment.
            File downloaded = new File(sc.get().getExternalFilesDir("Download"), fileName(apk));
            // The install intent appears only once the download finishes, hence the wait.
            waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
            Intent install = shadowOf(app()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("PK-update", new String(Files.readAllBytes(downloaded.toPath())));
            click(AppUpdatePopUp.instance.getContentView().findViewById(R.id.popup_cancel));

            // Waiting for the original nickname confirms the user info was refreshed from the
            // server.
            waitUntil(() -> nickname.equals(app().GetUserInfo(app()).getNickname()));
            assertNull("stored login accepted by checkuserhash", shadowOf(app()).getNextStartedActivity());
            // The two arrays pair by index: each tab view with the fragment class it should show.
            int[] tabs = {R.id.ll_rw, R.id.ll_gc, R.id.ll_service, R.id.ll_message, R.id.ll_zh};
            Class<?>[] kinds = {TaskFragment.class, SquareFragment.class, ServiceFragment.class, MessageFragment.class, UserCenterFragment.class};
            for (int i = 0; i < tabs.length; i++) {
                click(home.findViewById(tabs[i]));
                assertTrue(home.findViewById(tabs[i]).isSelected());
                assertEquals(kinds[i], visibleFragment(home).getClass());
            }
            // The back key is dispatched as a key-down, and idle lets the exit popup appear.
            home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            idle();
            assertTrue(AppExitPopUp.instance.isShowing());
            click(AppExitPopUp.instance.getContentView().findViewById(R.id.tv_confirm));
            assertTrue(home.isFinishing());
        } finally {
            // The published release is put back to 1.0.22, the version About reports, so the about
            // test's update check finds nothing newer even if this test fails midway.
            server.publishUpdate("1.0.22", "修复已知问题，提升录音稳定性", "http://127.0.0.1:18080/files/zhongbao-update.apk");
        }
    }

    @Test
    public void homeOpensLoginWhenStoredLoginIsRefused() {
        UserInfo user = loginNewUser("13900000102");
        // A wrong userhash makes the stored-login check fail, and Home then starts the login
        // screen.
        user.setUserhash("stale");
        app().SetUserInfo(user);
        HomeActivity home = launch(HomeActivity.class, new Intent());
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertTrue(next(home) instanceof LoginActivity);
    }

    @Test
    public void loginChecksFieldsRefusesWrongPasswordAndStoresUser() {
        String id = server.publishMessage("通知", "新角色上线", null, null, null);
        UserInfo registered = loginNewUser("13900000104");
        // Clearing the stored user makes Home open the login screen, while the registered account
        // stays on the server.
        app().SetUserInfo(null);
        Activity home = launch(HomeActivity.class, new Intent());
        Activity login = next(home);
        assertTrue(login instanceof LoginActivity);
        // Empty fields are checked locally and in order, phone first and then password, so their
        // toasts are read at once without waiting.
        click(login.findViewById(R.id.tv_sumbit));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edittext_phone, "13900000104");
        click(login.findViewById(R.id.tv_sumbit));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // The server refuses a wrong password, so its toast is awaited and the login screen stays
        // open.
        type(login, R.id.edittext_password, "wrong1");
        click(login.findViewById(R.id.tv_sumbit));
        waitForToast("密码错误");
        assertFalse(login.isFinishing());
        // The right password finishes the login screen and stores the registered user; messages
        // are then fetched, so the one published first ends up saved.
        type(login, R.id.edittext_password, "secret1");
        click(login.findViewById(R.id.tv_sumbit));
        waitUntil(login::isFinishing);
        assertEquals(registered.getUserid(), app().GetUserInfo(app()).getUserid());
        waitUntil(() -> saved(id));
    }

    @Test
    public void settingsSwitchesRecommendAndOpensLogoutAndAbout() {
        loginNewUser("13900000105");
        Activity setting = meRow(launch(HomeActivity.class, new Intent()), R.id.tv_xtsz);
        assertTrue(setting instanceof SettingActivity);
        // Recommend holds 0 or 1 and a tap flips it, so 1 - before is the new value; for example 0
        // becomes 1 and the left label turns visible.
        int before = LocalData.getInstance(app()).getRecommend();
        click(setting.findViewById(R.id.rl_recommend));
        assertEquals(1 - before, (int) LocalData.getInstance(app()).getRecommend());
        assertEquals(before == 0 ? View.VISIBLE : View.GONE, setting.findViewById(R.id.tv_recommend_left).getVisibility());
        // The logout screen starts only after an asynchronous step, so its intent is awaited,
        // while About starts at once.
        click(setting.findViewById(R.id.layout_logout));
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertTrue(next(setting) instanceof LogoutActivity);
        click(setting.findViewById(R.id.layout_about));
        assertTrue(next(setting) instanceof AboutActivity);
    }

    @Test
    public void aboutShowsVersionPagesAndChecksForUpdate() {
        UserInfo user = loginNewUser("13900000106");
        Activity setting = meRow(launch(HomeActivity.class, new Intent()), R.id.tv_xtsz);
        click(setting.findViewById(R.id.layout_about));
        Activity about = next(setting);
        String intro = text(about, R.id.tv_intro);
        // The intro's first line gives the app version, and the intro also carries the user id.
        assertTrue(intro, intro.startsWith("当前版本：1.0.22\n") && intro.contains("用户ID：" + user.getUserid()));
        // Parallel arrays: each row opens the web screen on the page at the same index.
        int[] rows = {R.id.rl_useragreement, R.id.rl_userprivate, R.id.layout_appdata};
        String[] pages = {"agreement", "private", "data"};
        for (int i = 0; i < rows.length; i++) {
            click(about.findViewById(rows[i]));
            Intent web = shadowOf(app()).getNextStartedActivity();
            assertEquals(DiscoverWebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("http://127.0.0.1:18080/page/" + pages[i] + ".html", ((WebUrlPara) web.getSerializableExtra("para")).getUrl());
        }
        // With 1.0.22 published, the check finds no newer release, so it shows a toast and no
        // update popup.
        click(about.findViewById(R.id.rl_upgrade));
        waitForToast("已是最新版本");
        assertNull(AppUpdatePopUp.instance);
    }

    @Test
    public void accountCancellationConfirmsAndShowsResult() {
        loginNewUser("13900000107");
        Activity setting = meRow(launch(HomeActivity.class, new Intent()), R.id.tv_xtsz);
        click(setting.findViewById(R.id.layout_logout));
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Activity logout = next(setting);
        // Cancellation is confirmed in a popup; confirming finishes the screen and opens the
        // result screen.
        click(logout.findViewById(R.id.tv_logout));
        assertTrue(LogoutPopUp.instance.isShowing());
        click(LogoutPopUp.instance.getContentView().findViewById(R.id.tv_confirm));
        waitUntil(logout::isFinishing);
        assertTrue(next(logout) instanceof LogoutResultActivity);
        // Once a cancellation is pending, the logout row gives a toast instead of opening the
        // screen again.
        click(setting.findViewById(R.id.layout_logout));
        waitForToast("已提交注销申请");
    }

    // ---- helpers

    private static boolean saved(String messageid) {
        // Scans the locally stored system messages and reports whether any has the given id.
        List<SystemMessageInfo> list = SystemMessageInfo.getSystemMessageList(app(), null);
        for (SystemMessageInfo m : list) {
            if (messageid.equals(m.getMessageid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the one fragment in the content container that is not hidden, failing if more than
     * one is shown, or null if none.
     */
    private static Fragment visibleFragment(FragmentActivity activity) {
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.content && !f.isHidden()) {
                assertNull("one fragment shown", shown);
                shown = f;
            }
        }
        return shown;
    }

    private static String fileName(String url) {
        // Takes the text after the last slash, so a URL ending in /files/a.apk gives a.apk; with
        // no slash, lastIndexOf gives -1 and the whole string is returned.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /** Uploads bytes as the stored user through the app's own file post; returns the served URL. */
    private static String upload(String op, byte[] bytes) throws Exception {
        // The bytes go into a cache file first because post_file sends a file.
        File file = new File(app().getCacheDir(), "upload.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        // The request is signed for the given op with empty params and posted as a file; the
        // reply's data.fileurl is the address the file is served from.
        String result = NetUtility.post_file(app().GetBaseUrl(app()) + "audiofile/" + SignUtility.GetRequestParams(app(), op, ""), file);
        return JSON.parseObject(result).getJSONObject("data").getString("fileurl");
    }
}
