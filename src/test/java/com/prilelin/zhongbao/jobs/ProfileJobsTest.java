package com.prilelin.zhongbao.jobs;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilelin.zhongbao.AppTestBase;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.activity.DiscoverWebActivity;
import com.prilelin.zhongbao.activity.ForgetPassWordActivity;
import com.prilelin.zhongbao.activity.HomeActivity;
import com.prilelin.zhongbao.activity.RegisterActivity;
import com.prilelin.zhongbao.activity.UserIdentityActivity;
import com.prilelin.zhongbao.activity.UserIdentityCertActivity;
import com.prilelin.zhongbao.activity.UserUpdateActivity;
import com.prilelin.zhongbao.bean.WebUrlPara;
import com.prilelin.zhongbao.bean.usercenter.UserInfo;
import com.prilelin.zhongbao.popup.SexPopUp;
import com.prilelin.zhongbao.popup.UploadingPopUp;
import com.prilelin.zhongbao.utility.PhoneUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, forgotten password, profile, identity, customer service, FAQ. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends AppTestBase {

    /**
     * Runs before each test, so every flow below starts with the permissions grantAppPermissions
     * grants already in place.
     */
    @Before
    public void permissionsGranted() {
        grantAppPermissions();
    }

    @Test
    public void registerSendsCodeOpensAgreementsAndRegisters() {
        String phone = "13900000201";
        // With no stored user, Home starts another activity, and next returns it; the test treats
        // that activity as the login screen.
        Activity login = next(launch(HomeActivity.class, new Intent()));
        click(login.findViewById(R.id.tv_toregister));
        // Registration is started for a result, so the test launches it itself with the same
        // intent and later feeds the result back to login.
        IntentForResult opened = shadowOf(login).getNextStartedActivityForResult();
        Activity register = launch(RegisterActivity.class, opened.intent);
        click(register.findViewById(R.id.tv_sendverifycode));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(register, R.id.edittext_phone, "12345");
        click(register.findViewById(R.id.tv_sendverifycode));
        assertEquals("手机号码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, register.findViewById(R.id.tv_phonewrong).getVisibility());
        type(register, R.id.edittext_phone, phone);
        TextView send = register.findViewById(R.id.tv_sendverifycode);
        click(send);
        waitForToast("验证码已发送，请注意查收");
        assertFalse(send.isEnabled());
        // While the button is disabled its text counts down in seconds, for example "59s", which
        // is what the pattern matches.
        waitUntil(() -> send.getText().toString().matches("\\d+s"));

        TextView agreement = register.findViewById(R.id.tv_agreement);
        Spanned spanned = (Spanned) agreement.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // getSpans does not promise text order, so sorting by span start lines each link up with
        // the pages array below.
        Arrays.sort(links, Comparator.comparingInt(spanned::getSpanStart));
        String[] pages = {"agreement", "private", "data"};
        assertEquals(3, links.length);
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(agreement);
            Intent web = shadowOf(app()).getNextStartedActivity();
            assertEquals(DiscoverWebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("http://127.0.0.1:18080/page/" + pages[i] + ".html", ((WebUrlPara) web.getSerializableExtra("para")).getUrl());
        }

        // The test server stores codes keyed by the encoded phone, so the lookup has to use the
        // same PhoneUtility encoding.
        type(register, R.id.edittext_verifycode, server.lastCode(PhoneUtility.getencodephone(phone)));
        type(register, R.id.edittext_password, "secret1");
        type(register, R.id.edittext_email, "me@zhongbao.cn");
        click(register.findViewById(R.id.tv_sumbit));
        // With every field filled, the unchecked agreement box is the only thing left to refuse
        // the submit.
        assertEquals("请先阅读并同意协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        click(register.findViewById(R.id.tv_sumbit));
        waitUntil(register::isFinishing);
        // Registration ends with result code 1001; delivering it to login at 106 makes login
        // finish as well.
        assertEquals(1001, shadowOf(register).getResultCode());
        assertEquals(server.userid(PhoneUtility.getencodephone(phone)), app().GetUserInfo(app()).getUserid());
        shadowOf(login).receiveResult(opened.intent, 1001, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgottenPasswordResetsWithCode() {
        String phone = "13900000202";
        loginNewUser(phone);
        // Clearing the stored user makes Home open the login screen again, while the account still
        // exists on the server.
        app().SetUserInfo(null);
        Activity login = next(launch(HomeActivity.class, new Intent()));
        click(login.findViewById(R.id.tv_forgetpassword));
        Activity forget = next(login);
        assertTrue(forget instanceof ForgetPassWordActivity);
        click(forget.findViewById(R.id.tv_sumbit));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.edittext_phone, "1390000");
        click(forget.findViewById(R.id.tv_sendverifycode));
        assertEquals("手机号码错误", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.edittext_phone, phone);
        click(forget.findViewById(R.id.tv_sendverifycode));
        waitForToast("验证码已发送，请注意查收");
        type(forget, R.id.edittext_verifycode, server.lastCode(PhoneUtility.getencodephone(phone)));
        type(forget, R.id.edittext_password, "secret2");
        click(forget.findViewById(R.id.tv_sumbit));
        waitForToast("密码已重置，请使用新密码登录");
        // Passing the final login with secret2 shows the server really took the new password.
        assertTrue(forget.isFinishing());
        type(login, R.id.edittext_phone, phone);
        type(login, R.id.edittext_password, "secret2");
        click(login.findViewById(R.id.tv_sumbit));
        waitUntil(login::isFinishing);
    }

    @Test
    public void profileEditUploadsAvatarAndSavesNicknameAndSex() throws Exception {
        loginNewUser("13900000203");
        Activity edit = meRow(launch(HomeActivity.class, new Intent()), R.id.ll_head);
        assertTrue(edit instanceof UserUpdateActivity);
        click(edit.findViewById(R.id.user_head));
        pickPicture(edit, png("face.png"));
        // The avatar upload counts as done once the private headimg field holds a server files URL
        // and the static popup instance has been cleared.
        waitUntil(() -> String.valueOf(field(edit, "headimg")).startsWith("http://127.0.0.1:18080/files/") && UploadingPopUp.instance == null);
        // an upload the platform refuses closes the uploading popup
        String uid = forgetLogin();
        click(edit.findViewById(R.id.user_head));
        pickPicture(edit, png("face.png"));
        waitForToast("请先登录");
        waitUntil(() -> UploadingPopUp.instance == null);
        knownAgain(uid);

        // An empty nickname is refused before any sex or avatar check is reached.
        type(edit, R.id.edit_nickname, "");
        click(edit.findViewById(R.id.tv_save));
        assertEquals("请输入昵称！", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.edit_nickname, "小林");
        click(edit.findViewById(R.id.rl_sex));
        assertTrue(SexPopUp.instance.isShowing());
        ((ListView) SexPopUp.instance.getContentView().findViewById(R.id.listview)).performItemClick(null, 1, 1);
        // Idling lets the popup's item click reach the screen; item 1 shows "女" here and is saved
        // as sex "0" at 167.
        idle();
        assertEquals("女", text(edit, R.id.tv_sex));
        click(edit.findViewById(R.id.tv_save));
        waitUntil(edit::isFinishing);
        UserInfo user = app().GetUserInfo(app());
        assertEquals("小林", user.getNickname());
        assertEquals("0", user.getSex());
        assertTrue(user.getHeadimg(), user.getHeadimg().startsWith("http://127.0.0.1:18080/files/"));
    }

    @Test
    public void identityFollowsStatusCertUploadsCardsAndBankInfoIsReplenished() throws Exception {
        String uid = loginNewUser("13900000204").getUserid();
        Activity home = launch(HomeActivity.class, new Intent());
        Activity identity = meRow(home, R.id.tv_smrz);
        // The identity screen renders its status asynchronously; tv_smrz appears only once the
        // uncertified state is shown.
        waitUntil(() -> identity.findViewById(R.id.tv_smrz) != null);
        click(identity.findViewById(R.id.tv_smrz));
        IntentForResult opened = shadowOf(identity).getNextStartedActivityForResult();
        // The cert screen is started for a result and launched by hand, like registration.
        Activity cert = launch(UserIdentityCertActivity.class, opened.intent);
        click(cert.findViewById(R.id.tv_submit));
        assertEquals("请输入真实姓名！", ShadowToast.getTextOfLatestToast());
        type(cert, R.id.edittext_realname, "张三");
        type(cert, R.id.edittext_identityno, "110101199001011234");
        click(cert.findViewById(R.id.ll_identitycard1));
        pickPicture(cert, png("card1.png"));
        // Each card has finished uploading once its private identitycard field is no longer null.
        waitUntil(() -> field(cert, "identitycard1") != null);
        click(cert.findViewById(R.id.ll_identitycard2));
        pickPicture(cert, png("card2.png"));
        waitUntil(() -> field(cert, "identitycard2") != null);
        assertEquals("点击更换身份证反面", text(cert, R.id.tv_identitycard2));
        click(cert.findViewById(R.id.tv_submit));
        waitForToast("实名认证已提交，请耐心等待审核");
        assertTrue(cert.isFinishing());
        assertEquals(1001, shadowOf(cert).getResultCode());

        shadowOf(identity).receiveResult(opened.intent, 1001, null);
        // After the 1001 result the identity screen reloads; under review, none of the certify,
        // re-certify or name views exist.
        waitUntil(() -> identity.findViewById(R.id.tv_smrz) == null);
        assertNull("under review", identity.findViewById(R.id.tv_cxrz));
        assertNull(identity.findViewById(R.id.tv_name));

        // A rejection with a reason makes a freshly opened identity screen show that reason in
        // tv_text.
        server.verifyIdentity(uid, false, "证件照片不清晰");
        Activity failed = meRow(home, R.id.tv_smrz);
        waitUntil(() -> failed.findViewById(R.id.tv_text) != null);
        assertEquals("证件照片不清晰", text(failed, R.id.tv_text));

        server.verifyIdentity(uid, true, null);
        Activity passed = meRow(home, R.id.tv_smrz);
        waitUntil(() -> passed.findViewById(R.id.tv_name) != null);
        assertEquals("姓名  张三", text(passed, R.id.tv_name));
        click(passed.findViewById(R.id.tv_bcyhkxx));
        // dialog finds the fragment tagged "replenishdialog"; requireView fails the test if its
        // view has not been created yet.
        View dialog = dialog(passed, "replenishdialog").requireView();
        click(dialog.findViewById(R.id.popup_submit));
        assertEquals("请填写银行开户名称！", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.edittext_bankuser)).setText("张三");
        ((TextView) dialog.findViewById(R.id.edittext_bankname)).setText("招商银行北京分行");
        ((TextView) dialog.findViewById(R.id.edittext_bankaccount)).setText("6225880012345678");
        click(dialog.findViewById(R.id.popup_submit));
        // The saved account appears on the passed screen, and the replenish button is hidden
        // afterwards.
        waitUntil(() -> text(passed, R.id.tv_bankaccount).endsWith("6225880012345678"));
        assertEquals(View.GONE, passed.findViewById(R.id.tv_bcyhkxx).getVisibility());
    }

    @Test
    public void bankInfoSavedAfterTheDialogIsClosedOrItsScreenLeft() {
        // Two passes with separate users: in the first the dialog is cancelled before the reply
        // arrives, and in the second the whole screen is destroyed.
        for (boolean leave : new boolean[]{false, true}) {
            String uid = loginNewUser(leave ? "13900000206" : "13900000205").getUserid();
            // The certification goes in through op rather than through the cert screen, and
            // verifyIdentity then approves it, so the identity screen opens in its passed state.
            op("audiouser", "useridentitycert", "realname", "张三", "identityno", "110101199001011234",
                    "identitycard1", "http://127.0.0.1:18080/files/c1.jpg", "identitycard2", "http://127.0.0.1:18080/files/c2.jpg");
            server.verifyIdentity(uid, true, null);
            // Keeping the controller lets the second pass drive the activity through pause, stop
            // and destroy.
            ActivityController<UserIdentityActivity> c = launchController(UserIdentityActivity.class, new Intent());
            waitUntil(() -> c.get().findViewById(R.id.tv_bcyhkxx) != null);
            click(c.get().findViewById(R.id.tv_bcyhkxx));
            View dialog = dialog(c.get(), "replenishdialog").requireView();
            ((TextView) dialog.findViewById(R.id.edittext_bankuser)).setText("张三");
            ((TextView) dialog.findViewById(R.id.edittext_bankname)).setText("招商银行北京分行");
            ((TextView) dialog.findViewById(R.id.edittext_bankaccount)).setText("6225880012345678");
            // the reply comes after the dialog, or its screen, is gone
            dialog.findViewById(R.id.popup_submit).performClick();
            if (leave) {
                c.pause().stop().destroy();
            } else {
                dialog.findViewById(R.id.popup_cancel).performClick();
                // Runs the dismissal now, so the dialog is really gone before the save reply is
                // handled.
                c.get().getSupportFragmentManager().executePendingTransactions();
            }
            // In both passes the confirmation toast must still appear.
            waitForToast("银行卡信息已保存");
        }
    }

    @Test
    public void customerServiceShowsContactsAndCopies() {
        // Contacts come from the server; each copy button puts the bare value on the clipboard,
        // without the label shown on screen.
        loginNewUser("13900000205");
        Activity kefu = meRow(launch(HomeActivity.class, new Intent()), R.id.tv_lxkf);
        // Waiting on the phone row covers the asynchronous load of the contacts.
        waitUntil(() -> text(kefu, R.id.tv_phone).equals("客服电话：400-800-1234"));
        assertEquals("客服微信：zhongbao_kefu", text(kefu, R.id.tv_weixin));
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        click(kefu.findViewById(R.id.tv_copy_phonenum));
        assertEquals("400-800-1234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(kefu.findViewById(R.id.tv_copy_qqqun));
        // The QQ-group copy button puts the group number on the clipboard, replacing the phone
        // number copied just before.
        assertEquals("800012345", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(kefu.findViewById(R.id.tv_copy_weixin));
        assertEquals("zhongbao_kefu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Only the latest toast is checked, after all three copies.
        waitForToast("复制成功！");
    }

    @Test
    public void faqListsQuestionsAndTapExpandsRow() {
        // The FAQ list shows three questions, and tapping a row expands only that row's intro.
        loginNewUser("13900000206");
        Activity faq = meRow(launch(HomeActivity.class, new Intent()), R.id.tv_cjwt);
        RecyclerView list = faq.findViewById(R.id.recyclerview);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        // Measuring and laying out the list creates its rows as children; until then getChildAt(0)
        // would have nothing to return.
        layout(list);
        View row = list.getChildAt(0);
        assertEquals("怎样才能接到配音任务？", text(row, R.id.item_title));
        assertEquals(View.GONE, row.findViewById(R.id.ll_intro).getVisibility());
        click(row);
        // A second layout makes the list show the expanded state of row 0, while row 1 stays
        // collapsed.
        layout(list);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.ll_intro).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.ll_intro).getVisibility());
    }

    // ---- helpers

    /** A small PNG on disk, as a gallery would hold it. */
    private static File png(String name) throws Exception {
        // A 40 by 30 RGB image with a single coloured pixel is enough to count as a picture for
        // picking.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        image.setRGB(5, 5, 0xF96D13);
        // Written into the app's cache directory under the given name, so reusing a name
        // overwrites the earlier file.
        File file = new File(app().getCacheDir(), name);
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * Reads a field declared on the target's own class, not on its superclasses; a missing field
     * fails the test with an AssertionError.
     */
    private static Object field(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void layout(View view) {
        // An exact 720 by 1280 size gives every run the same layout, so the same rows exist as
        // children.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }
}
