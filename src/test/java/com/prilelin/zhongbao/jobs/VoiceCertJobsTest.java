/*
 * Robolectric tests for voice certification: recording three readings and filling in the form, the
 * review that follows and its share-for-faster-review offer, and a rejected cert earning another
 * chance through a share. The share is simulated by pausing and stopping the certification
 * activity, feeding WXEntryActivity the intent the WeChat SDK would send, and then resuming, after
 * which the page opens its screenshot dialog. Screenshot upload and submission run through the
 * shared static helpers, which RoleTryJobsTest can also use. State that spans steps lives in the
 * App's share-success flag, the popups' static instance fields and the server's result display
 * mode, which tests reset in finally blocks.
 */
package com.prilelin.zhongbao.jobs;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.prilelin.zhongbao.App;
import com.prilelin.zhongbao.AppTestBase;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.activity.HomeActivity;
import com.prilelin.zhongbao.activity.VoiceCertActivity;
import com.prilelin.zhongbao.activity.VoiceCertStepActivity;
import com.prilelin.zhongbao.bean.usercenter.UserInfo;
import com.prilelin.zhongbao.popup.RecordDurationPopUp;
import com.prilelin.zhongbao.popup.RecordPricePopUp;
import com.prilelin.zhongbao.popup.RecordTrainingExpPopUp;
import com.prilelin.zhongbao.popup.UploadingPopUp;
import com.prilelin.zhongbao.popup.VoiceCertHintPopUp;
import com.prilelin.zhongbao.widget.record.RecordView;
import com.prilelin.zhongbao.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static com.prilelin.zhongbao.jobs.RoleTryJobsTest.finish;
import static com.prilelin.zhongbao.jobs.RoleTryJobsTest.speak;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Voice certification from the me tab, its form, and the share that speeds up the review. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCertJobsTest extends AppTestBase {

    @After
    public void tearDown() {
        RoleTryJobsTest.unplug();
    }

    /** Taps an entry of one of the form's list popups. */
    static void pick(android.widget.PopupWindow popup, int position) {
        ListView lv = popup.getContentView().findViewById(R.id.listview);
        // The adapter's own view for that position is passed to performItemClick, with the
        // position also used as the id.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        // idle lets the popup's listener update the form before the caller asserts on it.
        idle();
    }

    static void submit(Activity step) {
        // The virtual clock moves a second forward before each tap, so the three submits in one
        // test are spaced apart in time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        click(step.findViewById(R.id.btn_submit));
    }

    /** The intent WeChat starts the app's WXEntryActivity with to answer a share: success. */
    static Intent wechatAnswer() {
        // A share response with ERR_OK, written into a bundle in the form MMessageActV2 sends.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.content = "";
        args.bundle = bundle;
        args.launchMode = 1;
        Intent[] sent = new Intent[1];
        // The wrapper reports WeChat's package name as the sender and captures the intent instead
        // of starting it.
        Context wechat = new ContextWrapper(app()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }

            @Override
            public void startActivity(Intent intent) {
                sent[0] = intent;
            }
        };
        // send must return true, or no intent is captured.
        assertTrue(MMessageActV2.send(wechat, args));
        return sent[0];
    }

    /**
     * From the open ShareDialog: the WeChat share (WeChat answers through WXEntryActivity), then
     * ScreenShotDialog uploads a picked screenshot and submits it (addshareimage).
     */
    static void shareAndSubmitScreenshot(ActivityController<VoiceCertActivity> vcc) throws Exception {
        VoiceCertActivity vc = vcc.get();
        DialogFragment shot = screenshotDialog(vcc);
        // Submitting before any picture is picked is refused with a toast.
        click(shot.getView().findViewById(R.id.popup_submit));
        waitForToast("请上传截图");

        // An upload the platform refuses closes the uploading popup.
        String uid = forgetLogin();
        click(shot.getView().findViewById(R.id.layout_selectpic));
        pickPicture(vc, screenshot());
        waitForToast("请先登录");
        waitUntil(() -> UploadingPopUp.instance == null);
        knownAgain(uid);

        uploadScreenshot(vc, shot);
        click(shot.getView().findViewById(R.id.popup_submit));
        waitForToast("分享截图已提交，审核通过后可再次认证");
        // A successful submit closes the screenshot dialog and the share dialog beneath it.
        assertNull(dialog(vc, "screenshotdialog"));
        assertNull(dialog(vc, "sharedialog"));
    }

    /** From the open ShareDialog, the WeChat share (WeChat answers through WXEntryActivity): the ScreenShotDialog it opens. */
    static DialogFragment screenshotDialog(ActivityController<VoiceCertActivity> vcc) {
        VoiceCertActivity vc = vcc.get();
        DialogFragment share = dialog(vc, "sharedialog");
        assertNotNull(share);
        click(share.getView().findViewById(R.id.popup_share_wx));
        // WeChat is not installed here: WxShare stops before sendReq and says so.
        waitForToast("您还未安装微信客户端");

        // The user shares in WeChat, which answers through WXEntryActivity, and comes back.
        vcc.pause().stop();
        Activity entry = launch(WXEntryActivity.class, wechatAnswer());
        // WXEntryActivity finishes at once and sets the App's share-success flag.
        assertTrue(entry.isFinishing());
        assertTrue(((App) app()).isSharesuccess());
        // Coming back to the foreground is what makes the page open the screenshot dialog.
        vcc.restart().start().resume();
        idle();
        DialogFragment shot = dialog(vc, "screenshotdialog");
        assertNotNull(shot);
        return shot;
    }

    static File screenshot() throws Exception {
        // A fixed name in the cache directory, so each call overwrites the same 40x30 PNG.
        File png = new File(app().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    /** Picks a screenshot in the dialog and waits until its upload is done. */
    static void uploadScreenshot(Activity vc, DialogFragment shot) throws Exception {
        click(shot.getView().findViewById(R.id.layout_selectpic));
        pickPicture(vc, screenshot());
        // The upload is done once the picked picture is shown and the uploading popup has cleared
        // its instance.
        waitUntil(() -> shot.getView().findViewById(R.id.layout_pic).isShown() && UploadingPopUp.instance == null);
    }

    @Test
    public void voiceCertFromTheMeTabSubmitsAndShares() throws Exception {
        UserInfo user = loginNewUser("13920000021");
        RoleTryJobsTest.grantRecording();
        HomeActivity home = launch(HomeActivity.class, new Intent());
        click(home.findViewById(R.id.ll_zh));
        // The nickname line confirms the me tab has loaded the user before the cert entry is
        // tapped.
        waitUntil(() -> text(home, R.id.tv_nickname).startsWith("昵称：" + user.getNickname()));
        click(home.findViewById(R.id.tv_syrz));
        assertTrue("not certified: the hint comes first", VoiceCertHintPopUp.instance.isShowing());
        click(VoiceCertHintPopUp.instance.getContentView().findViewById(R.id.popup_confirm));
        Intent vcIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(VoiceCertActivity.class.getName(), vcIntent.getComponent().getClassName());
        // A controller, rather than a plain launch, lets the share steps pause and resume this
        // activity.
        ActivityController<VoiceCertActivity> vcc = launchController(VoiceCertActivity.class, vcIntent);
        VoiceCertActivity vc = vcc.get();
        waitUntil(() -> vc.findViewById(R.id.tv_voicecert) != null);
        assertEquals("您还未认证声音，暂时无法参与配音\n点击下方按钮进行声音认证", text(vc, R.id.tv_intro));

        click(vc.findViewById(R.id.tv_voicecert));
        Intent stepIntent = shadowOf(vc).getNextStartedActivity();
        VoiceCertStepActivity step = launch(VoiceCertStepActivity.class, stepIntent);
        // Recording pages are numbered out of 4, with page 4 being the form.
        waitUntil(() -> "1/4".equals(text(step, R.id.tv_pagenum)));
        assertEquals("请用平稳的语气朗读下面的文字", text(step, R.id.tv_tip));
        RecordView rv = step.findViewById(R.id.voicerecord);
        // Each reading moves on to the next page only after speak and finish.
        speak(rv, 44100);
        finish(rv);
        assertEquals("2/4", text(step, R.id.tv_pagenum));
        assertEquals("你怎么能这样对我！这么多年，我一直在等你回来。", text(step, R.id.tv_content));
        speak(rv, 44100);
        finish(rv);
        assertEquals("3/4", text(step, R.id.tv_pagenum));
        speak(rv, 44100);
        finish(rv);
        // After three readings, the form and its submit button are showing.
        assertTrue(step.findViewById(R.id.btn_submit).isShown());
        assertEquals("4/4", text(step, R.id.tv_pagenumlast));

        submit(step);
        waitForToast("真实姓名为空，请填写后再次提交！");
        ((EditText) step.findViewById(R.id.edittext_name)).setText("张三");
        click(step.findViewById(R.id.ll_recordhour));
        // Entry 2 of the duration list is "10小时", and entry 1 of the price list is "50元/小时".
        pick(RecordDurationPopUp.instance, 2);
        assertEquals("10小时", text(step, R.id.tv_recordhour));
        click(step.findViewById(R.id.ll_recordprice));
        pick(RecordPricePopUp.instance, 1);
        assertEquals("50元/小时", text(step, R.id.tv_recordprice));
        click(step.findViewById(R.id.ll_training_exp));
        pick(RecordTrainingExpPopUp.instance, 1);
        assertEquals("培训已毕业", text(step, R.id.tv_trainingexp));
        click(step.findViewById(R.id.tab_mic_yes));
        ((EditText) step.findViewById(R.id.edittext_email)).setText("zhangsan@");
        submit(step);
        waitForToast("请输入正确的电子邮箱");

        ((EditText) step.findViewById(R.id.edittext_email)).setText("zhangsan@example.com");
        submit(step);
        waitForToast("声音认证已提交，请耐心等待审核");
        assertTrue(step.isFinishing());
        assertEquals(1001, shadowOf(step).getResultCode());
        // The step's result is handed to the certification page by hand, which then reloads into
        // its under-review state.
        shadowOf(vc).receiveResult(stepIntent, shadowOf(step).getResultCode(), shadowOf(step).getResultIntent());

        // Under review, with the offer to share for a faster review.
        waitUntil(() -> dialog(vc, "usercertdialog") != null);
        assertEquals("已提交声音认证，我们会尽快处理，请耐心等待", text(vc, R.id.tv_intro));
        // Confirming the dialog opens the share dialog that shareAndSubmitScreenshot expects.
        click(dialog(vc, "usercertdialog").getView().findViewById(R.id.popup_submit));
        shareAndSubmitScreenshot(vcc);

        // Once the platform passes the cert, the page shows the result.
        server.verifyVoiceCert(user.getUserid(), true, null);
        VoiceCertActivity again = launch(VoiceCertActivity.class, new Intent());
        waitUntil(() -> again.findViewById(R.id.tv_certmessage) != null);
        assertEquals("您的声音已通过认证", text(again, R.id.tv_certmessage));
        assertEquals("真名  张三", text(again, R.id.tv_realname));
        assertEquals("期望配音报酬标准：50元/小时", text(again, R.id.tv_certprice));
    }

    /** The platform's other display mode: the QR code page under review, and a rejection's share for another chance. */
    @Test
    public void rejectedCertSharesForAnotherChance() throws Exception {
        UserInfo user = loginNewUser("13920000022");
        grantAppPermissions();
        // The cert is submitted straight through the API, skipping the recording pages.
        op("audiouser", "userdubvoicecert", "certaudio1", "http://127.0.0.1:18080/files/a.wav", "realname", "张三");
        // Display mode "1" shows the under-review page with the QR code; the finally block puts
        // back "0" for later tests.
        server.setResultDisplayMode("1");
        try {
            VoiceCertActivity audit = launch(VoiceCertActivity.class, new Intent());
            waitUntil(() -> audit.findViewById(R.id.tv_save_photo) != null);
            click(audit.findViewById(R.id.tv_save_photo));
            waitForToast("图片保存成功！");

            // The rejection reason appears on the page under the failure line.
            server.verifyVoiceCert(user.getUserid(), false, "录音有杂音");
            ActivityController<VoiceCertActivity> vcc = launchController(VoiceCertActivity.class, new Intent());
            VoiceCertActivity vc = vcc.get();
            waitUntil(() -> vc.findViewById(R.id.tv_tips) != null);
            assertEquals("您的声音认证未通过\n录音有杂音", text(vc, R.id.tv_certmessage));
            assertEquals("分享信息增加一次声音认证机会", text(vc, R.id.tv_recert));
            click(vc.findViewById(R.id.tv_recert));
            shareAndSubmitScreenshot(vcc);
            // ShareDialog tells the page, which reloads: the share is under review.
            waitUntil(() -> text(vc, R.id.tv_tips).equals("您提交的分享信息重新认证机会正在审核中，请耐心等待。"));
            assertFalse(vc.findViewById(R.id.tv_recert).isShown());

            // Once the server passes the share image, the tips are hidden and the button leads
            // back to the recording pages.
            server.passShareImage(user.getUserid());
            VoiceCertActivity again = launch(VoiceCertActivity.class, new Intent());
            waitUntil(() -> again.findViewById(R.id.tv_tips) != null);
            assertFalse(again.findViewById(R.id.tv_tips).isShown());
            assertEquals("重新声音认证", text(again, R.id.tv_recert));
            click(again.findViewById(R.id.tv_recert));
            assertEquals(VoiceCertStepActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.setResultDisplayMode("0");
        }
    }

    @Test
    public void screenshotSubmittedAfterItsDialogIsClosed() throws Exception {
        UserInfo user = loginNewUser("13920000023");
        grantAppPermissions();
        op("audiouser", "userdubvoicecert", "certaudio1", "http://127.0.0.1:18080/files/a.wav", "realname", "张三");
        server.verifyVoiceCert(user.getUserid(), false, "录音有杂音");
        server.setResultDisplayMode("1");
        try {
            ActivityController<VoiceCertActivity> vcc = launchController(VoiceCertActivity.class, new Intent());
            VoiceCertActivity vc = vcc.get();
            waitUntil(() -> vc.findViewById(R.id.tv_recert) != null);
            click(vc.findViewById(R.id.tv_recert));
            DialogFragment shot = screenshotDialog(vcc);
            uploadScreenshot(vc, shot);
            // the user closes the dialog before the reply comes
            shot.getView().findViewById(R.id.popup_submit).performClick();
            shot.getView().findViewById(R.id.popup_close).performClick();
            // Pending fragment transactions run so the dialog is really gone when the reply
            // arrives, and the toast must still appear.
            vc.getSupportFragmentManager().executePendingTransactions();
            waitForToast("分享截图已提交，审核通过后可再次认证");
        } finally {
            server.setResultDisplayMode("0");
        }
    }
}
