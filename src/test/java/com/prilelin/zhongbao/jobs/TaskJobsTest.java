/*
 * Drives the home screen's task tab under Robolectric against the test server that AppTestBase
 * provides. Two tests log in a fresh user, seed server state (voice certification, passed role
 * tries, a saved and audited clip, invitations), launch HomeActivity and then wait on the tab's
 * pager pages: 0 lists dubbing tasks, 1 rejected clips, 2 finished, 3 tries and 4 invitations. The
 * third test runs with no user and checks where a tap on the tab leads. Loading is asynchronous,
 * so every count is read through waitUntil before it is asserted.
 */
package com.prilelin.zhongbao.jobs;

import android.app.Activity;
import android.view.View;

import com.prilelin.zhongbao.AppTestBase;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.activity.ChapterClipActivity;
import com.prilelin.zhongbao.activity.DubRoleTryActivity;
import com.prilelin.zhongbao.activity.HomeActivity;
import com.prilelin.zhongbao.activity.LoginActivity;
import com.prilelin.zhongbao.fragment.SquareFragment;
import com.prilelin.zhongbao.fragment.TaskFragment;
import com.prilelin.zhongbao.popup.RefuseInvitePopUp;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest extends AppTestBase {

    @Test
    public void taskTabPagesLoadRefreshAndPage() {
        String uid = loginNewUser("13910000001").getUserid();
        passVoiceCert(uid);
        passTry(uid, "101", "9101", "9102");
        HomeActivity home = launch(HomeActivity.class, null);
        View tab = fragment(home, TaskFragment.class).getView();
        View dubtask = page(tab, 0);
        // Waiting for exactly one row matches the single role, 101, passed above.
        waitUntil(() -> count(dubtask) == 1);
        assertEquals("角色名称：林逸", text(row(dubtask, 0), R.id.item_rolename));

        View tries = page(tab, 3);
        waitUntil(() -> count(tries) == 1);
        View finished = page(tab, 2);
        View rejected = page(tab, 1);
        View invited = page(tab, 4);
        // The finished, rejected and invited pages have nothing seeded yet, so each must show its
        // no-data view rather than an empty list.
        waitUntil(() -> shown(finished, R.id.tv_nodata) && shown(rejected, R.id.tv_nodata) && shown(invited, R.id.tv_nodata));

        // A second role passes only after the first page has loaded, so it can appear only through
        // a new page-1 request.
        passTry(uid, "102", "9201");
        // load-more asks page 2, past the end (999): the rows stay as they were
        pushUpUntilRedrawn(dubtask);
        // Still one row, even though the server now holds two roles: load-more did not fall back
        // to reloading page 1.
        assertEquals(1, count(dubtask));
        // refresh starts again at page 1 and shows what the server now holds
        pullDownUntilRedrawn(dubtask);
        // The newer role, 102, now heads the list, ahead of 101.
        assertEquals(Arrays.asList("苏婉", "林逸"), rolenames(dubtask));
    }

    @Test
    public void loggedOutTaskTabOpensLogin() {
        app().SetUserInfo(null);
        HomeActivity home = launch(HomeActivity.class, null);
        // The loop has an empty body and drains every pending start, whatever their number, so the
        // assertion below sees only the start caused by the tap.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // Home opened Login itself: drop that start
        }
        assertTrue(fragment(home, SquareFragment.class).isVisible());
        click(home.findViewById(R.id.ll_rw));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Logged out, the tap opens Login and leaves the square tab in place instead of switching
        // to the task tab.
        assertTrue(fragment(home, SquareFragment.class).isVisible());
    }

    @Test
    public void rowsOpenDubbingAndInvitationCanBeRefused() {
        String uid = loginNewUser("13910000002").getUserid();
        passVoiceCert(uid);
        passTry(uid, "101", "9101", "9102");
        saveDub("101", "1001", 3000);
        // A failed audit with a message is what puts clip 1001 on the rejected page, and the same
        // message is shown later in the reopened clip.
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
        // The clip screen loads its data by itself; it is ready once it shows clip 1001 of role
        // 101.
        waitUntil(() -> text(clip, R.id.tv_chapterclipid).equals("片段ID：1001"));

        View rejected = page(tab, 1);
        waitUntil(() -> count(rejected) == 1);
        click(row(rejected, 0));
        Activity reclip = next(home);
        assertEquals("1001", reclip.getIntent().getStringExtra("chapterclipid"));
        waitUntil(() -> text(reclip, R.id.tv_auditmessage).equals("读错字了"));

        View invited = page(tab, 4);
        waitUntil(() -> count(invited) == 2);
        click(row(invited, 0));
        Activity roletry = next(home);
        assertTrue(roletry instanceof DubRoleTryActivity);
        assertEquals("201", roletry.getIntent().getStringExtra("roleid"));

        // The close icon sits on the second invitation, role 202, and opens the confirmation popup
        // whose title names that role.
        click(row(invited, 1).findViewById(R.id.iv_close));
        RefuseInvitePopUp popup = RefuseInvitePopUp.instance;
        assertEquals("是否确认拒绝老周角色的试音邀请？", text(popup.getContentView(), R.id.popup_title));
        click(popup.getContentView().findViewById(R.id.popup_confirm));
        waitUntil(() -> count(invited) == 1);
        // Confirming both dismisses the popup and clears its static instance.
        assertNull(RefuseInvitePopUp.instance);
        // Refreshing reloads from the server, so one row remaining shows that the refusal reached
        // the server and was not only removed from the list.
        pullDownUntilRedrawn(invited);
        assertEquals(1, count(invited));
    }
}
