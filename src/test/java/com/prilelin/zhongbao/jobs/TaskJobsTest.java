package com.prilelin.zhongbao.jobs;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.prilelin.zhongbao.AppTestBase;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.activity.ChapterClipActivity;
import com.prilelin.zhongbao.activity.DubRoleTryActivity;
import com.prilelin.zhongbao.activity.HomeActivity;
import com.prilelin.zhongbao.activity.LoginActivity;
import com.prilelin.zhongbao.bean.JsonBean;
import com.prilelin.zhongbao.fragment.SquareFragment;
import com.prilelin.zhongbao.fragment.TaskFragment;
import com.prilelin.zhongbao.popup.RefuseInvitePopUp;
import com.prilelin.zhongbao.utility.NetUtility;
import com.prilelin.zhongbao.utility.SignUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest extends AppTestBase {

    /** Lets the requests a test leaves running answer within it, not in the next test. */
    @After
    public void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitUntil(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        idle();
    }

    @Test
    public void taskTabPagesLoadRefreshAndPage() {
        String uid = loginNewUser("13910000001").getUserid();
        passTry(uid, "101", "9101", "9102");
        HomeActivity home = launch(HomeActivity.class, null);
        View tab = fragment(home, TaskFragment.class).getView();
        View dubtask = page(tab, 0);
        waitUntil(() -> count(dubtask) == 1);
        assertEquals("角色名称：林逸", text(row(dubtask, 0), R.id.item_rolename));

        View tries = page(tab, 3);
        waitUntil(() -> count(tries) == 1);
        View finished = page(tab, 2);
        View rejected = page(tab, 1);
        View invited = page(tab, 4);
        waitUntil(() -> shown(finished, R.id.tv_nodata) && shown(rejected, R.id.tv_nodata) && shown(invited, R.id.tv_nodata));

        passTry(uid, "102", "9201");
        // load-more asks page 2, past the end (999): the rows stay as they were
        drag(dubtask, -1);
        assertEquals(1, count(dubtask));
        // refresh starts again at page 1 and shows what the server now holds
        drag(dubtask, 1);
        assertEquals(Arrays.asList("苏婉", "林逸"), rolenames(dubtask));
    }

    @Test
    public void loggedOutTaskTabOpensLogin() {
        app().SetUserInfo(null);
        HomeActivity home = launch(HomeActivity.class, null);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // Home opened Login itself: drop that start
        }
        assertTrue(fragment(home, SquareFragment.class).isVisible());
        click(home.findViewById(R.id.ll_rw));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fragment(home, SquareFragment.class).isVisible());
    }

    @Test
    public void rowsOpenDubbingAndInvitationCanBeRefused() {
        String uid = loginNewUser("13910000002").getUserid();
        passTry(uid, "101", "9101", "9102");
        saveDub("101", "1001");
        server.auditClip(uid, "1001", false, "读错字了");
        server.invite(uid, "201");
        server.invite(uid, "202");
        HomeActivity home = launch(HomeActivity.class, null);
        View tab = fragment(home, TaskFragment.class).getView();

        View dubtask = page(tab, 0);
        waitUntil(() -> count(dubtask) == 1);
        click(row(dubtask, 0));
        Activity clip = next(home);
        assertTrue(clip instanceof ChapterClipActivity);
        assertEquals("101", clip.getIntent().getStringExtra("roleid"));
        assertEquals("11", clip.getIntent().getStringExtra("bookid"));
        waitUntil(() -> text(clip.getWindow().getDecorView(), R.id.tv_chapterclipid).equals("片段ID：1001"));

        View rejected = page(tab, 1);
        waitUntil(() -> count(rejected) == 1);
        click(row(rejected, 0));
        Activity reclip = next(home);
        assertEquals("1001", reclip.getIntent().getStringExtra("chapterclipid"));
        waitUntil(() -> text(reclip.getWindow().getDecorView(), R.id.tv_auditmessage).equals("读错字了"));

        View invited = page(tab, 4);
        waitUntil(() -> count(invited) == 2);
        click(row(invited, 0));
        Activity roletry = next(home);
        assertTrue(roletry instanceof DubRoleTryActivity);
        assertEquals("201", roletry.getIntent().getStringExtra("roleid"));

        click(row(invited, 1).findViewById(R.id.iv_close));
        RefuseInvitePopUp popup = RefuseInvitePopUp.instance;
        assertEquals("是否确认拒绝老周角色的试音邀请？", text(popup.getContentView(), R.id.popup_title));
        click(popup.getContentView().findViewById(R.id.popup_confirm));
        waitUntil(() -> count(invited) == 1);
        assertNull(RefuseInvitePopUp.instance);
        drag(invited, 1);
        assertEquals(1, count(invited));
    }

    // ------------------------------------------------------------------ helpers

    /** Applies for and passes the voice cert once, submits a try of the role and passes it: a dub task. */
    private static void passTry(String uid, String roleid, String... clipids) {
        if ("0".equals(post("audiouser/", "userdubvoicecert", "certaudio1", "a.wav", "realname", "张三").getString("code"))) {
            server.verifyVoiceCert(uid, true, null);
        }
        String[] fields = new String[2 + clipids.length * 4];
        fields[0] = "roleid";
        fields[1] = roleid;
        for (int i = 0; i < clipids.length; i++) {
            fields[2 + i * 4] = "tryclipid" + (i + 1);
            fields[3 + i * 4] = clipids[i];
            fields[4 + i * 4] = "tryclipfile" + (i + 1);
            fields[5 + i * 4] = "http://127.0.0.1:18080/files/try" + i + ".wav";
        }
        assertEquals("0", post("audiodub/", "userdubroletry", fields).getString("code"));
        server.auditTry(uid, roleid, true);
    }

    private static void saveDub(String roleid, String clipid) {
        assertEquals("0", post("audiodub/", "usersavedubclip", "roleid", roleid, "clipid", clipid,
                "dubfile", "http://127.0.0.1:18080/files/d.wav", "audiotime", "3000", "micdevice", "").getString("code"));
    }

    /** Calls an op of the server as the app's NetUtility callers build it. */
    static JSONObject post(String module, String op, String... kv) {
        JsonBean bean = new JsonBean();
        for (int i = 0; i < kv.length; i += 2) {
            bean.addjsonitem(kv[i], kv[i + 1]);
        }
        String json = bean.getjsonstring();
        String url = app().GetBaseUrl(app()) + module + SignUtility.GetRequestParams(app(), op, json);
        return JSONObject.parseObject(NetUtility.request_post(url, json));
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(HomeActivity home, Class<T> cls) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static int count(View page) {
        RecyclerView rv = page.findViewById(R.id.recyclerview);
        return rv.getVisibility() == View.VISIBLE && rv.getAdapter() != null ? rv.getAdapter().getItemCount() : 0;
    }

    /** The role names the page's list shows, row by row. */
    static List<String> rolenames(View page) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count(page); i++) {
            out.add(text(row(page, i), R.id.item_rolename).replace("角色名称：", ""));
        }
        return out;
    }

    /** The view of the pager's page i inside root, once the pager has made it (the adapters hand back the fragments they hold). */
    static View page(View root, int i) {
        ViewPager pager = root.findViewById(R.id.viewpager);
        waitUntil(() -> pager.getAdapter() != null && ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView() != null);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    static View row(View page, int i) {
        RecyclerView rv = page.findViewById(R.id.recyclerview);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A finger drag over the page's refresh layout (1 down: refresh, -1 up: load more), until the list is redrawn. */
    static void drag(View page, int direction) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) page.findViewById(R.id.recyclerview)).getAdapter();
        int[] redrawn = {0};
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redrawn[0]++;
            }
        };
        adapter.registerAdapterDataObserver(observer);
        View layout = page.findViewById(R.id.refreshLayout);
        float x = 100, y = direction > 0 ? 50 : 1500, travel = direction * 400 * layout.getResources().getDisplayMetrics().density / 2;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + travel * i / 5, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + travel, 0));
        waitUntil(() -> redrawn[0] > 0);
        adapter.unregisterAdapterDataObserver(observer);
    }
}
