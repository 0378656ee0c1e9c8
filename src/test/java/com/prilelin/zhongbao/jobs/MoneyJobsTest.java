/*
 * Drives the finance screens end to end under Robolectric. Each test sets up earnings and identity
 * state through the test server and the app's own operations, then opens the detail tabs or the
 * withdrawal screen from the UI and checks their lists, labels and toasts. Every step that reaches
 * the server is followed by a waitUntil or waitForToast, since results arrive asynchronously. The
 * helpers at the end tap a view, catch the started intent, send the identity application, or read
 * a fragment's RecyclerView through its adapter count.
 */
package com.prilelin.zhongbao.jobs;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prilelin.zhongbao.AppTestBase;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.activity.HomeActivity;
import com.prilelin.zhongbao.activity.TongjiActivity;
import com.prilelin.zhongbao.activity.UserIdentityCertActivity;
import com.prilelin.zhongbao.fragment.tongji.DkmxFragment;
import com.prilelin.zhongbao.fragment.tongji.FcmxFragment;
import com.prilelin.zhongbao.fragment.tongji.JsmxFragment;
import com.prilelin.zhongbao.fragment.tongji.TjmxFragment;
import com.prilelin.zhongbao.fragment.tongji.TxmxFragment;
import com.prilelin.zhongbao.fragment.tongji.ZtmxFragment;
import com.prilelin.zhongbao.popup.ApplyWithDrawPopUp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finance details, paged, and withdrawal behind the identity gate. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest extends AppTestBase {

    @Test
    public void financeDetailsShowEachPagePaged() {
        String uid = loginNewUser("13930000011").getUserid();
        earn(uid, "202", "2002", 360000);
        passTry(uid, "102", "9201");
        passDub(uid, "102", "1002", 360000);
        server.shareRevenue(uid, "102", "100");
        // Identity is passed first, since the second test shows the withdrawal screen refuses a
        // user whose identity has not passed.
        identityPassed(uid);
        // Eleven withdrawals of 0.1 are one more than the ten rows the first page holds, so the
        // eleventh row can only appear after the next page loads.
        for (int i = 0; i < 11; i++) {
            op("audiouser", "userapplywithdraw", "money", "0.1");
        }
        Activity home = launch(HomeActivity.class, new Intent());
        Activity detail = open(home, meTab(home).findViewById(R.id.tv_cwmx));
        assertEquals("提现明细", text(detail, R.id.center_title));

        RecyclerView tx = list(detail, TxmxFragment.class);
        // The first page stops at ten rows, and itemCount's -1 before an adapter is attached keeps
        // this from matching too early.
        waitUntil(() -> itemCount(tx) == 10);
        assertEquals("提现金额：0.1", text(tx.getChildAt(0), R.id.item_withdrawmoney));
        // Scrolling to the last loaded row and then pulling the refresh layout up asks for the
        // next page, which takes the count from 10 to 11.
        tx.scrollToPosition(9);
        idle();
        pushUp(fragment(detail, TxmxFragment.class).getView().findViewById(R.id.refreshLayout));
        waitUntil(() -> itemCount(tx) == 11);

        // Each tab tap swaps the shown fragment and its title; the settled, in-transit and share
        // tabs each hold one row, with amounts that come from the set-up calls at the top.
        click(detail.findViewById(R.id.tab_jsmx));
        assertEquals("结算明细", text(detail, R.id.center_title));
        RecyclerView js = list(detail, JsmxFragment.class);
        waitUntil(() -> itemCount(js) == 1);
        assertTrue(hasText(js, "结算金额：5元"));
        click(detail.findViewById(R.id.tab_ztmx));
        RecyclerView zt = list(detail, ZtmxFragment.class);
        waitUntil(() -> itemCount(zt) == 1);
        assertTrue("the passed, unsettled clip is on the road", hasText(zt, "在途金额：4元"));
        click(detail.findViewById(R.id.tab_fcmx));
        RecyclerView fc = list(detail, FcmxFragment.class);
        waitUntil(() -> itemCount(fc) == 1);
        assertTrue(hasText(fc, "分成金额：10"));
    }

    @Test
    public void withdrawIsGatedByIdentityAndChecksTheAmount() {
        String uid = loginNewUser("13930000012").getUserid();
        // The user has earnings but has never applied for identity, so the settle screen shows the
        // intro that asks for it instead of the form.
        earn(uid, "202", "2002", 360000);
        Activity tongji = launch(TongjiActivity.class, new Intent());

        Activity settle = open(tongji, tongji.findViewById(R.id.tv_tx));
        // The layout is chosen only after the server replies, hence the wait for the intro view.
        waitUntil(() -> settle.findViewById(R.id.tv_intro) != null);
        assertEquals("您尚未通过结算提现，无法提现结算金额\n请点击下方按钮完成结算提现后即可提现", text(settle, R.id.tv_intro));
        // Applying leaves identity under review, so delivering the cert screen's result makes the
        // screen reload and show the pending notice.
        Intent cert = certApplied(settle, R.id.tv_smrz);
        shadowOf(settle).receiveResult(cert, 1001, null);
        waitUntil(() -> hasText(settle.getWindow().getDecorView(), "实名认证已提交，正在审核中，请耐心等待"));

        // A rejection with a reason makes the reopened screen show that reason and a re-apply
        // button.
        server.verifyIdentity(uid, false, "身份证照片不清晰");
        Activity again = open(tongji, tongji.findViewById(R.id.tv_tx));
        waitUntil(() -> again.findViewById(R.id.tv_text) != null);
        assertEquals("身份证照片不清晰", text(again, R.id.tv_text));
        cert = certApplied(again, R.id.tv_cxrz);
        // Identity is passed before the result is delivered, so the reload finds it passed and
        // shows the form with 5 available.
        server.verifyIdentity(uid, true, null);
        shadowOf(again).receiveResult(cert, 1001, null);
        waitUntil(() -> again.findViewById(R.id.tv_canusermoney) != null && text(again, R.id.tv_canusermoney).equals("可提现金额：5"));

        // The checks run in order: empty, zero, then above the available amount. "." gets the zero
        // message, and 5.5 is refused against 5 available.
        withdraw(again, "", "提现金额不能为空");
        withdraw(again, "0", "提现金额不能为0");
        withdraw(again, "5.5", "提现金额不能大于可提现金额");
        withdraw(again, ".", "提现金额不能为0");
        // A valid 2 gives no toast; instead the confirm popup opens and the available amount drops
        // from 5 to 3.
        withdraw(again, "2", null);
        waitUntil(() -> ApplyWithDrawPopUp.instance != null && ApplyWithDrawPopUp.instance.isShowing());
        waitUntil(() -> text(again, R.id.tv_canusermoney).equals("可提现金额：3"));
        // Payment is marked on the server before the popup is confirmed, so the listed record
        // shows as paid.
        server.payWithdrawals(uid, true, null);
        click(ApplyWithDrawPopUp.instance.getContentView().findViewById(R.id.popup_confirm));
        RecyclerView tj = list(again, TjmxFragment.class), dk = list(again, DkmxFragment.class);
        waitUntil(() -> itemCount(tj) == 1 && itemCount(dk) == 1);
        assertTrue(hasText(tj, "已支付"));
        assertEquals("提现金额：2元", text(dk.getChildAt(0), R.id.item_withdrawmoney));

        // Withdrawing the remaining 3 leaves 0, after which any amount gets the zero-balance toast
        // rather than the above-amount one.
        withdraw(again, "3", null);
        waitUntil(() -> text(again, R.id.tv_canusermoney).equals("可提现金额：0"));
        withdraw(again, "1", "可提现金额为0，无法提现！");
    }

    // ---------------------------------------------------------------- helpers

    /** Taps the identity button, which opens the cert screen for a result, and applies there (through the op). */
    private static Intent certApplied(Activity settle, int button) {
        // Earlier starts are cleared so that getNextStartedActivity returns the intent from this
        // tap.
        shadowOf(settle).clearNextStartedActivities();
        click(settle.findViewById(button));
        Intent cert = shadowOf(settle).getNextStartedActivity();
        assertNotNull(cert);
        assertEquals(UserIdentityCertActivity.class.getName(), cert.getComponent().getClassName());
        // The application goes straight through the op, not the cert screen's form; the intent is
        // returned so a result can later be delivered against it.
        applyIdentity();
        return cert;
    }

    private static void applyIdentity() {
        op("audiouser", "useridentitycert", "realname", "张三", "identityno", "110101199001011234",
                "identitycard1", "http://127.0.0.1:18080/files/c1.jpg", "identitycard2", "http://127.0.0.1:18080/files/c2.jpg",
                "bankuser", "张三", "bankname", "招商银行", "bankaccount", "6225880000000000");
    }

    private static void identityPassed(String uid) {
        applyIdentity();
        server.verifyIdentity(uid, true, null);
    }

    /** Types the amount and taps submit; the check's toast when one is expected. */
    private static void withdraw(Activity settle, String amount, String toast) {
        ((EditText) settle.findViewById(R.id.edit_money)).setText(amount);
        click(settle.findViewById(R.id.tv_submit));
        if (toast != null) {
            waitForToast(toast);
        }
    }

    private static RecyclerView list(Activity activity, Class<? extends Fragment> page) {
        return fragment(activity, page).getView().findViewById(R.id.recyclerview);
    }

    private static int itemCount(RecyclerView list) {
        // Returns -1 while no adapter is attached, so no expected count of zero or more can match
        // before the list is set up.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
