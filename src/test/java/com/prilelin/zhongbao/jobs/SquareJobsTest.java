/*
 * Robolectric tests that drive the home screen's square, search, message and service tabs against
 * the test server inherited from AppTestBase, checking what is shown and which activity opens
 * next. Most tests start from home(), which signs up a fresh user, loads the app settings from the
 * server and overrides the top-tab display mode before HomeActivity is launched. Lists fill
 * asynchronously from the server, so each list assertion first waits until the expected row count
 * appears. Taps, pager pages, rows and the next started activity all go through inherited helpers.
 */
package com.prilelin.zhongbao.jobs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.prilelin.zhongbao.AppTestBase;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.activity.BbcWebActivity;
import com.prilelin.zhongbao.activity.DubRoleTryActivity;
import com.prilelin.zhongbao.activity.HomeActivity;
import com.prilelin.zhongbao.activity.PayActivity;
import com.prilelin.zhongbao.activity.SearchActivity;
import com.prilelin.zhongbao.bean.AppSettingInfo;
import com.prilelin.zhongbao.bean.SystemMessageInfo;
import com.prilelin.zhongbao.fragment.MessageFragment;
import com.prilelin.zhongbao.fragment.ServiceFragment;
import com.prilelin.zhongbao.fragment.SquareFragment;
import com.prilelin.zhongbao.fragment.square.RecommendFragment;
import com.prilelin.zhongbao.fragment.square.XszqFragment;
import com.prilelin.zhongbao.popup.CopyRightPopUp;
import com.prilelin.zhongbao.widget.textview.ADTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SquareJobsTest extends AppTestBase {

    @Test
    public void squareShowsSexTabsNoticesAndCategoryPages() {
        HomeActivity home = home("13910000011", "0");
        // Tapping ll_gc switches Home to the square tab, so the SquareFragment that fragment()
        // looks up has a view.
        click(home.findViewById(R.id.ll_gc));
        View square = fragment(home, SquareFragment.class).getView();
        // Page 0 of the square pager is kept for the sex-filter checks further down.
        View recommend = page(square, 0);
        ADTextView notice = square.findViewById(R.id.adtv_notice);
        // ADTextView cycles through notices, so the check reads only the one currently showing.
        assertEquals("新人专区角色开放试音，通过即可接单", ((TextView) notice.getCurrentView()).getText().toString());

        // Index c holds the roles expected on square page c; for example, page 2 lists only 苏婉.
        List<List<String>> byCategory = Arrays.asList(Arrays.asList("林逸", "苏婉"), Arrays.asList("林逸", "老周"),
                Collections.singletonList("苏婉"), Collections.singletonList("小满"), Arrays.asList("林逸", "小满"));
        for (int c = 0; c < byCategory.size(); c++) {
            // Each category page has its own inner pager, and its page 0 is the unfiltered list.
            View all = page(page(square, c), 0);
            List<String> want = byCategory.get(c);
            // Rows arrive after a server reply, so the test waits for the expected count before it
            // reads the names.
            waitUntil(() -> count(all) == want.size());
            assertEquals(want, rolenames(all));
        }
        // The tab_bd tab must move the square pager to item 2, the same index used for that
        // category in the loop.
        click(square.findViewById(R.id.tab_bd));
        assertEquals(2, ((ViewPager) square.findViewById(R.id.viewpager)).getCurrentItem());

        assertEquals(Arrays.asList("全部", "男成人", "女成人", "男儿童", "女儿童"), sexNames(recommend));
        // Row 2 is "女成人", and tapping it selects inner page 2, so row index and page index line
        // up.
        click(row(recommend, 2));
        assertEquals(2, ((ViewPager) recommend.findViewById(R.id.viewpager)).getCurrentItem());
        View women = page(recommend, 2);
        waitUntil(() -> count(women) == 1);
        assertEquals(Collections.singletonList("苏婉"), rolenames(women));

        // Tapping a role row opens its try-out, carrying the role's id; 苏婉 is "102".
        click(row(women, 0));
        Activity roletry = next(home);
        assertTrue(roletry instanceof DubRoleTryActivity);
        assertEquals("102", roletry.getIntent().getStringExtra("roleid"));
    }

    @Test
    public void squareModeTwoWithoutVoiceCertShowsTwoPages() {
        // Top-tab mode "2" replaces the value loaded from the server, so the square has to build
        // itself from that mode.
        HomeActivity home = home("13910000012", "2");
        click(home.findViewById(R.id.ll_gc));
        View square = fragment(home, SquareFragment.class).getView();
        View newcomers = page(page(square, 1), 0);
        // The adapter shows which fragments the square built, beyond which tabs are visible.
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) square.findViewById(R.id.viewpager)).getAdapter();
        assertEquals(2, pages.getCount());
        assertTrue(pages.getItem(0) instanceof RecommendFragment && pages.getItem(1) instanceof XszqFragment);
        // The three hidden tabs have no page behind them, so none of them may be shown.
        assertFalse(shown(square, R.id.tab_jsrw) || shown(square, R.id.tab_bd) || shown(square, R.id.tab_cfc));
        waitUntil(() -> count(newcomers) == 2);
    }

    @Test
    public void searchFindsRolesClearsAndChecksTheKeyword() {
        HomeActivity home = home("13910000013", "0");
        click(home.findViewById(R.id.ll_gc));
        click(fragment(home, SquareFragment.class).getView().findViewById(R.id.ll_right));
        Activity search = next(home);
        assertTrue(search instanceof SearchActivity);
        View root = search.getWindow().getDecorView();

        // Searching with an empty keyword shows the hint in the no-data view and produces no
        // result count.
        click(search.findViewById(R.id.iv_search));
        assertEquals("请输入书籍名称或者角色名称或者角色ID进行搜索", text(root, R.id.tv_message_nodata));
        assertTrue(shown(root, R.id.tv_message_nodata));

        EditText keyword = search.findViewById(R.id.edittext_keyword);
        // Typing any text reveals the cancel icon before a search has been run.
        keyword.setText("青云");
        assertTrue(shown(root, R.id.iv_cancel));
        click(search.findViewById(R.id.iv_search));
        waitUntil(() -> text(root, R.id.tv_search_result).equals("共搜索到 2 条记录"));
        assertEquals(Arrays.asList("林逸", "苏婉"), rolenames(root));
        // The hint names role IDs as valid keywords, and this numeric keyword yields exactly one
        // role.
        keyword.setText("202");
        click(search.findViewById(R.id.iv_search));
        waitUntil(() -> text(root, R.id.tv_search_result).equals("共搜索到 1 条记录"));
        assertEquals(Arrays.asList("老周"), rolenames(root));

        // Cancel empties the field and hides itself again.
        click(search.findViewById(R.id.iv_cancel));
        assertEquals("", keyword.getText().toString());
        assertFalse(shown(root, R.id.iv_cancel));
    }

    @Test
    public void messagesListReportReadAndRunTheirAction() {
        // Published before the user exists, with a "roletry" action, its parameters and a button
        // label; the returned id is used later to check the read flag on the server.
        String first = server.publishMessage("新角色开放试音", "林逸开放试音了", "roletry", "roleid=101", "去试音");
        loginNewUser("13910000014");
        // fetched and stored as Login does after signing in
        for (SystemMessageInfo m : JSON.parseArray(op("audiouser", "getsystemmessage", "newestid", "0").getString("data"), SystemMessageInfo.class)) {
            SystemMessageInfo.UpdateElement(app(), m);
        }
        HomeActivity home = launch(HomeActivity.class, null);
        // The red dot reflects the unread message stored above.
        assertTrue(shown(home.getWindow().getDecorView(), R.id.iv_dot));

        click(home.findViewById(R.id.ll_message));
        View messages = fragment(home, MessageFragment.class).getView();
        assertEquals(1, count(messages));
        assertEquals("新角色开放试音", text(row(messages, 0), R.id.item_title));
        // Opening the list marks the message read, both in local storage and on the server.
        waitUntil(() -> !shown(home.getWindow().getDecorView(), R.id.iv_dot));
        assertEquals("1", SystemMessageInfo.getSystemMessageList(app(), null).get(0).getIsread());
        assertTrue(isReadOnServer(first));

        // A message without an action, published after the list was first loaded.
        String second = server.publishMessage("结算通知", "上周收益已结算", null, null, null);
        // Only a pull-to-refresh brings in the new message, which is added as row 1, below the
        // existing row.
        pullDownUntilRedrawn(messages);
        assertEquals(2, count(messages));
        assertEquals("结算通知", text(row(messages, 1), R.id.item_title));
        // The server's read flag changes after an async call, hence the wait.
        waitUntil(() -> isReadOnServer(second));

        assertEquals("去试音", text(row(messages, 0), R.id.item_recomtext));
        // Tapping runs the message's action: "roletry" with "roleid=101" opens the try-out for
        // role 101.
        click(row(messages, 0).findViewById(R.id.layout_parent));
        Activity roletry = next(home);
        assertTrue(roletry instanceof DubRoleTryActivity);
        assertEquals("101", roletry.getIntent().getStringExtra("roleid"));
    }

    @Test
    public void serviceAsksForCopyrightOnceThenOpensTheShopAndPayPages() {
        HomeActivity home = home("13910000015", "0");
        click(home.findViewById(R.id.ll_service));
        View service = fragment(home, ServiceFragment.class).getView();
        click(service.findViewById(R.id.layout_ysbqsc));
        assertNotNull(CopyRightPopUp.instance);
        click(CopyRightPopUp.instance.getContentView().findViewById(R.id.popup_confirm));
        // Confirming clears the instance and goes on to open the shop page.
        assertNull(CopyRightPopUp.instance);
        BbcWebActivity web = (BbcWebActivity) next(home);
        // The shop address carries the user's hash and id as query parameters.
        String shop = "https://c2.ys.banquancheng.cn/#/?opensite=peiyinyun&openhash=" + app().GetUserInfo(home).getUserhash()
                + "&openid=" + app().GetUserInfo(home).getUserid();
        WebView webview = web.findViewById(R.id.webview);
        assertEquals(shop, shadowOf(webview).getLastLoadedUrl());

        // Once consent is given, a second tap skips the popup and opens the shop directly.
        click(service.findViewById(R.id.layout_ysbqsc));
        assertNull(CopyRightPopUp.instance);
        assertTrue(next(home) instanceof BbcWebActivity);

        // Links inside the shop's own site stay in the WebView, so no activity is started.
        assertFalse(shadowOf(webview).getWebViewClient().shouldOverrideUrlLoading(webview, request("https://c2.ys.banquancheng.cn/#/book/1")));
        assertNull(shadowOf(web).getNextStartedActivity());
        String pay = "https://pay.example.cn/order?id=7";
        // Any other web link is handled by the client, which opens PayActivity with that URL.
        assertTrue(shadowOf(webview).getWebViewClient().shouldOverrideUrlLoading(webview, request(pay)));
        Activity payActivity = next(web);
        assertTrue(payActivity instanceof PayActivity);
        // PayActivity's WebView is the first child of its content view.
        WebView paypage = (WebView) ((ViewGroup) payActivity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(pay, shadowOf(paypage).getLastLoadedUrl());

        // a payment app's link goes to the app that handles it
        String applink = "weixin://wap/pay?prepayid=7";
        assertTrue(shadowOf(webview).getWebViewClient().shouldOverrideUrlLoading(webview, request(applink)));
        Intent open = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(applink, open.getDataString());

        // the shop's location request waits for the user's answer
        Boolean[] allowed = {null};
        // The callback stores the decision, so null means the prompt is still waiting for an
        // answer.
        shadowOf(webview).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://c2.ys.banquancheng.cn", (origin, allow, retain) -> allowed[0] = allow);
        assertNull(allowed[0]);
        // The negative dialog button denies the location request.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(Boolean.FALSE, allowed[0]);
    }

    // ------------------------------------------------------------------ helpers

    /** A fresh user on Home, with the app settings Splash would have loaded (top tabs in the given mode). */
    private static HomeActivity home(String phone, String toptabdisplaymode) {
        loginNewUser(phone);
        // The settings are read from the server's getappsetting reply, as Splash would load them.
        AppSettingInfo setting = JSON.parseObject(op("audiodub", "getappsetting").getString("data"), AppSettingInfo.class);
        // The mode is set before launch so HomeActivity is created with it.
        setting.setToptabdisplaymode(toptabdisplaymode);
        app().setAppSettingInfo(setting);
        return launch(HomeActivity.class, null);
    }

    private static boolean isReadOnServer(String messageid) {
        // The full message list is fetched again, so a message can be looked up by its id.
        for (Object o : op("audiouser", "getsystemmessage", "newestid", "0").getJSONArray("data")) {
            Map<?, ?> m = (Map<?, ?>) o;
            if (messageid.equals(m.get("messageid"))) {
                // The server sends the read flag as a string, and only "1" counts as read.
                return "1".equals(m.get("isread"));
            }
        }
        // An id that is not on the server counts as unread.
        return false;
    }

    /**
     * Collects the item_title of every row on the page, in row order.
     */
    private static List<String> sexNames(View page) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count(page); i++) {
            out.add(text(row(page, i), R.id.item_title));
        }
        return out;
    }

    /**
     * A minimal main-frame GET request with a user gesture, in which only the URL varies.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
