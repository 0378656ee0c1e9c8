package com.prilelin.zhongbao;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prilelin.zhongbao.base.BaseObjectBean;
import com.prilelin.zhongbao.base.CustumApplication;
import com.prilelin.zhongbao.bean.JsonBean;
import com.prilelin.zhongbao.bean.usercenter.UserInfo;
import com.prilelin.zhongbao.fragment.UserCenterFragment;
import com.prilelin.zhongbao.model.PhoneVerifyCodeModel;
import com.prilelin.zhongbao.model.UserLoginModel;
import com.prilelin.zhongbao.model.UserRegisterModel;
import com.prilelin.zhongbao.popup.AgreementPopUp;
import com.prilelin.zhongbao.popup.AppExitPopUp;
import com.prilelin.zhongbao.popup.AppUpdatePopUp;
import com.prilelin.zhongbao.popup.LogoutPopUp;
import com.prilelin.zhongbao.popup.SexPopUp;
import com.prilelin.zhongbao.popup.UploadingPopUp;
import com.prilelin.zhongbao.stubserver.PlatformServer;
import com.prilelin.zhongbao.utility.DBManager;
import com.prilelin.zhongbao.utility.FastClickUtility;
import com.prilelin.zhongbao.utility.Md5Utility;
import com.prilelin.zhongbao.utility.NetUtility;
import com.prilelin.zhongbao.utility.PhoneUtility;
import com.prilelin.zhongbao.utility.SignUtility;
import com.prilelin.zhongbao.utility.StringUtility;
import com.prilelin.zhongbao.utility.db.LocalData;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared plumbing of the tests: the stand-in server on the port that base_url names, a fresh
 * process for each test, launching activities the way the app starts them, following started
 * intents, waiting for replies, finding views, and the staff's set-up of a user's data.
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

    /**
     * Each test is a fresh install, but the app's singletons (stored data, database, click guard,
     * popups, the event bus with the screens still registered on it) outlive a Robolectric test in
     * their static fields: clear them as a new process would.
     */
    @Before
    public void freshProcess() throws Exception {
        setStatic(LocalData.class, "accessor", null);
        setStatic(DBManager.class, "instance", null);
        setStatic(EventBus.class, "defaultInstance", null);
        app().deleteDatabase("zhongbao.db");
        resetClickGuard();
        AgreementPopUp.instance = null;
        AppUpdatePopUp.instance = null;
        AppExitPopUp.instance = null;
        LogoutPopUp.instance = null;
        SexPopUp.instance = null;
        UploadingPopUp.instance = null;
    }

    /** Lets the requests a test leaves running answer within it, not in the next test. */
    @After
    public void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitUntil(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        idle();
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
        return launchController(cls, intent).get();
    }

    /** {@link #launch}, keeping the controller for a test that later stops and restarts the activity. */
    protected static <T extends Activity> ActivityController<T> launchController(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup().visible();
        c.windowFocusChanged(true);
        idle();
        return c;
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

    /** The platform no longer knows the stored login (its user id changed): it refuses the app's requests. Returns the real id. */
    protected static String forgetLogin() {
        UserInfo user = app().GetUserInfo(app());
        String uid = user.getUserid();
        user.setUserid("999999");
        app().SetUserInfo(user);
        return uid;
    }

    /** Undoes {@link #forgetLogin}: the stored login is the user with this id again. */
    protected static void knownAgain(String uid) {
        UserInfo user = app().GetUserInfo(app());
        user.setUserid(uid);
        app().SetUserInfo(user);
    }

    /** A device's clock never goes back, but Robolectric's restarts with each test: forget the last tap. */
    protected static void resetClickGuard() throws Exception {
        setStatic(FastClickUtility.class, "lastClickTime", 0L);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** The intent the launcher starts the app with. */
    protected static Intent launcher() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    protected static void grantAppPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WAKE_LOCK,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    // ---------------------------------------------------------------- views

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The shown TextView under v whose text is exactly the given one, or null. */
    protected static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Whether a TextView under view (shown or not) contains the text part. */
    protected static boolean hasText(View view, String part) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(Activity activity, Class<T> cls) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    protected static DialogFragment dialog(Activity activity, String tag) {
        return (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Answers the picker the screen just started with the given picture. */
    protected static void pickPicture(Activity activity, File picture) {
        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
    }

    // ---------------------------------------------------------------- paged lists

    /** The view of the pager's page i inside root, once the pager has made it (the adapters hand back the fragments they hold). */
    protected static View page(View root, int i) {
        ViewPager pager = root.findViewById(R.id.viewpager);
        waitUntil(() -> pager.getAdapter() != null && ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView() != null);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** The rows the page's list shows (0 while the list is hidden or has no adapter). */
    protected static int count(View page) {
        RecyclerView rv = page.findViewById(R.id.recyclerview);
        return rv.getVisibility() == View.VISIBLE && rv.getAdapter() != null ? rv.getAdapter().getItemCount() : 0;
    }

    /** Row i of the page's list, laid out. */
    protected static View row(View page, int i) {
        RecyclerView rv = page.findViewById(R.id.recyclerview);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    /** The list row (a direct child of a RecyclerView) holding the view. */
    protected static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The role names the page's list shows, row by row. */
    protected static List<String> rolenames(View page) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count(page); i++) {
            out.add(text(row(page, i), R.id.item_rolename).replace("角色名称：", ""));
        }
        return out;
    }

    /** A finger drag over a SmartRefreshLayout: dy > 0 pulls down (refresh), dy < 0 pushes up (load more). */
    protected static void drag(View layout, float dy) {
        float x = layout.getWidth() / 2f, y = dy > 0 ? 5 : layout.getHeight() - 5;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    protected static void pullDown(View layout) {
        drag(layout, 150 * layout.getResources().getDisplayMetrics().density);
    }

    protected static void pushUp(View layout) {
        drag(layout, -150 * layout.getResources().getDisplayMetrics().density);
    }

    /** Pulls the page's refresh layout down (refresh) and waits until its list is redrawn. */
    protected static void pullDownUntilRedrawn(View page) {
        untilRedrawn(page, () -> pullDown(page.findViewById(R.id.refreshLayout)));
    }

    /** Pushes the page's refresh layout up (load more) and waits until its list is redrawn. */
    protected static void pushUpUntilRedrawn(View page) {
        untilRedrawn(page, () -> pushUp(page.findViewById(R.id.refreshLayout)));
    }

    private static void untilRedrawn(View page, Runnable gesture) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) page.findViewById(R.id.recyclerview)).getAdapter();
        int[] redrawn = {0};
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redrawn[0]++;
            }
        };
        adapter.registerAdapterDataObserver(observer);
        gesture.run();
        waitUntil(() -> redrawn[0] > 0);
        adapter.unregisterAdapterDataObserver(observer);
    }

    // ---------------------------------------------------------------- navigation

    /** Clicks a view of the activity and launches the screen it starts. */
    protected static Activity open(Activity from, View view) {
        shadowOf(from).clearNextStartedActivities();
        click(view);
        return next(from);
    }

    /** Home's me tab (ll_zh), its first load done. */
    protected static View meTab(Activity home) {
        click(home.findViewById(R.id.ll_zh));
        View me = fragment(home, UserCenterFragment.class).getView();
        waitUntil(() -> !text(me, R.id.tv_nickname).equals("昵称："));
        return me;
    }

    /** Opens Home's "me" tab and taps one of its rows; returns the screen it opened. */
    protected static Activity meRow(Activity home, int row) {
        click(home.findViewById(R.id.ll_zh));
        click(home.findViewById(row));
        return next(home);
    }

    // ---------------------------------------------------------------- the stored user's data, through the stand-in

    /** Calls an op of the stand-in as the stored user, the way the app's NetUtility callers sign it; expects code 0. */
    protected static JSONObject op(String module, String name, String... kv) {
        JsonBean bean = new JsonBean();
        for (int i = 0; i < kv.length; i += 2) {
            bean.addjsonitem(kv[i], kv[i + 1]);
        }
        String json = bean.getjsonstring();
        String reply = NetUtility.request_post(app().GetBaseUrl(app()) + module + "/" + SignUtility.GetRequestParams(app(), name, json), json);
        JSONObject r = JSON.parseObject(reply);
        assertEquals(name + ": " + r.getString("message"), 0, r.getIntValue("code"));
        return r;
    }

    /** Applies for the voice cert and has the staff pass it (once per user). */
    protected static void passVoiceCert(String uid) {
        op("audiouser", "userdubvoicecert", "certaudio1", "http://127.0.0.1:18080/files/a.wav", "realname", "张三");
        server.verifyVoiceCert(uid, true, null);
    }

    /** Submits a try of the role (its try clips in order) and has the staff pass it: the user gets the role's dub task. */
    protected static void passTry(String uid, String roleid, String... tryclipids) {
        String[] fields = new String[2 + tryclipids.length * 4];
        fields[0] = "roleid";
        fields[1] = roleid;
        for (int i = 0; i < tryclipids.length; i++) {
            fields[2 + i * 4] = "tryclipid" + (i + 1);
            fields[3 + i * 4] = tryclipids[i];
            fields[4 + i * 4] = "tryclipfile" + (i + 1);
            fields[5 + i * 4] = "http://127.0.0.1:18080/files/try" + i + ".wav";
        }
        op("audiodub", "userdubroletry", fields);
        server.auditTry(uid, roleid, true);
    }

    /** Saves a dub of the clip (of the user's task for the role), as yet unaudited. */
    protected static void saveDub(String roleid, String clipid, long ms) {
        op("audiodub", "usersavedubclip", "roleid", roleid, "clipid", clipid, "dubfile", "http://127.0.0.1:18080/files/d.wav",
                "audiotime", String.valueOf(ms), "micdevice", "");
    }

    /** Saves a dub of the clip and has the staff pass it. */
    protected static void passDub(String uid, String roleid, String clipid, long ms) {
        saveDub(roleid, clipid, ms);
        server.auditClip(uid, clipid, true, null);
    }

    /** Money through the staff: voice cert, a try of a per-hour role passed, one clip dubbed and passed, settled. */
    protected static void earn(String uid, String roleid, String clipid, long ms) {
        passVoiceCert(uid);
        passTry(uid, roleid, roleid.equals("202") ? "9401" : "9301");
        passDub(uid, roleid, clipid, ms);
        server.settle(uid);
    }
}
