package com.prilelin.zhongbao;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.CustumApplication;
import com.prilelin.zhongbao.bean.usercenter.UserInfo;
import com.prilelin.zhongbao.model.PhoneVerifyCodeModel;
import com.prilelin.zhongbao.model.UserLoginModel;
import com.prilelin.zhongbao.model.UserRegisterModel;
import com.prilelin.zhongbao.stubserver.PlatformServer;
import com.prilelin.zhongbao.utility.Md5Utility;
import com.prilelin.zhongbao.utility.PhoneUtility;
import com.prilelin.zhongbao.utility.SignUtility;
import com.prilelin.zhongbao.utility.StringUtility;

import org.junit.AfterClass;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared plumbing of the tests: the stand-in server on the port that base_url names, launching
 * activities the way the app starts them, following started intents, and waiting for replies.
 */
public abstract class AppTestBase {
    protected static PlatformServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new PlatformServer(RuntimeEnvironment.getApplication().getString(R.string.appsecret));
            server.start(18080);
        }
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    protected static CustumApplication app() {
        return (CustumApplication) RuntimeEnvironment.getApplication();
    }

    /** Creates, starts, resumes and focuses the activity, as the system does for a started one. */
    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup().visible();
        c.windowFocusChanged(true);
        idle();
        return c.get();
    }

    /** Launches the activity the given one started last (fails when it started none). */
    @SuppressWarnings("unchecked")
    protected static Activity next(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started by " + from.getClass().getSimpleName(), i);
        try {
            return launch((Class<? extends Activity>) Class.forName(i.getComponent().getClassName()), i);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, while background work (requests) goes on. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void click(View v) {
        assertTrue(v.performClick());
        idle();
    }

    /**
     * Registers a new account with a code the stand-in sent and logs it in through the app's own
     * models, storing the user as LoginActivity does. Returns the logged-in user.
     */
    protected static UserInfo loginNewUser(String phone) {
        Activity ctx = Robolectric.setupActivity(Activity.class);
        String phonetext = PhoneUtility.getencodephone(phone);
        String json = StringUtility.getjsonstr("phone=" + phonetext + "&verifytype=1");
        new PhoneVerifyCodeModel().getphoneverifycode(ctx, SignUtility.GetRequestParams(ctx, "getphoneverifycode", json), SignUtility.getbody(json)).blockingFirst();
        String pass = Md5Utility.md5_32_lower("secret1");
        json = StringUtility.getjsonstr("regtype=0&phone=" + phonetext + "&verifycode=" + server.lastCode(phonetext) + "&userpass=" + pass + "&channelcode=&channelscene=&email=a@b.cn");
        new UserRegisterModel().userregister(ctx, SignUtility.GetRequestParams(ctx, "userregister", json), SignUtility.getbody(json)).blockingFirst();
        json = StringUtility.getjsonstr("logintype=1&phone=" + phonetext + "&userpass=" + pass + "&verifycode=");
        BaseObjectBean<UserInfo> res = new UserLoginModel().userlogin(ctx, SignUtility.GetRequestParams(ctx, "userlogin", json), SignUtility.getbody(json)).blockingFirst();
        app().SetUserInfo(res.getData());
        return res.getData();
    }
}
