package com.prilelin.zhongbao.jobs;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilelin.zhongbao.AppTestBase;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.activity.ChapterClipActivity;
import com.prilelin.zhongbao.activity.ChapterClipListActivity;
import com.prilelin.zhongbao.activity.HomeActivity;
import com.prilelin.zhongbao.adapter.ChapterClipListAdapter;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.bean.ClipDataBean;
import com.prilelin.zhongbao.bean.usercenter.UserInfo;
import com.prilelin.zhongbao.popup.RecordCutPopUp;
import com.prilelin.zhongbao.popup.RecordResetPopUp;
import com.prilelin.zhongbao.popup.TodayDubDataPopUp;
import com.prilelin.zhongbao.popup.UploadingPopUp;
import com.prilelin.zhongbao.widget.record.RecordView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static com.prilelin.zhongbao.jobs.RoleTryJobsTest.Mic;
import static com.prilelin.zhongbao.jobs.RoleTryJobsTest.finish;
import static com.prilelin.zhongbao.jobs.RoleTryJobsTest.mic;
import static com.prilelin.zhongbao.jobs.RoleTryJobsTest.pause;
import static com.prilelin.zhongbao.jobs.RoleTryJobsTest.speak;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chapter-clip dubbing of a task, its clip list, and the recorder's edits. */
@RunWith(RobolectricTestRunner.class)
public class ChapterClipJobsTest extends AppTestBase {

    @After
    public void tearDown() {
        RoleTryJobsTest.unplug();
    }

    /** A user whose try of role 101 (林逸) the platform passed: a dub task for the role. */
    static UserInfo userWithTask(String phone) {
        // The chain must go in this order: the try is only submitted for a logged-in,
        // voice-certified user, and the staff passing that try is what gives the user the dub task
        // for role 101.
        UserInfo user = loginNewUser(phone);
        passVoiceCert(user.getUserid());
        passTry(user.getUserid(), "101", "9101", "9102");
        RoleTryJobsTest.grantRecording();
        return user;
    }

    /**
     * Returns the label with its prefix, for example "片段ID：1001", which is why callers compare
     * against the prefixed text.
     */
    static String clipid(Activity a) {
        return text(a, R.id.tv_chapterclipid);
    }

    /** Records a take and taps finish: the take is uploaded and saved, and the next clip loads. */
    static void dub(ChapterClipActivity act, RecordView rv, int samples, String nextClip) {
        // A null nextClip means the take was for the last undubbed clip, so the wait is for the
        // "all done" view instead of a new clip id.
        speak(rv, samples);
        finish(rv);
        waitUntil(() -> nextClip == null ? act.findViewById(R.id.chapterclip_over).isShown() : ("片段ID：" + nextClip).equals(clipid(act)));
    }

    @Test
    public void dubsTheClipsOfATaskFromTheTaskTab() throws Exception {
        userWithTask("13920000011");
        HomeActivity home = launch(HomeActivity.class, new Intent());
        click(home.findViewById(R.id.ll_rw));
        waitUntil(() -> findText(home.getWindow().getDecorView(), "角色名称：林逸") != null);
        click(row(findText(home.getWindow().getDecorView(), "角色名称：林逸")));
        ChapterClipActivity act = (ChapterClipActivity) next(home);
        waitUntil(() -> "片段ID：1001".equals(clipid(act)));
        assertEquals("林逸角色配音", text(act, R.id.center_title));
        assertEquals("山门之外，便是江湖。", text(act, R.id.tv_rolecontent));

        click(act.findViewById(R.id.tv_bgcw));
        waitForToast("已收到您的报错，我们会尽快处理");

        RecordView rv = act.findViewById(R.id.voicerecord);
        speak(rv, 44100 * 2);
        pause(rv);
        File wav = rv.presenter.getVoicewavfile();
        // The shadow retriever knows no duration for a file unless one is registered; the 2000 ms
        // given here is what the statistics popup later shows as 2 seconds.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(wav.getPath()), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        finish(rv);
        waitForToast("配音提交成功！");
        // After clip 1001 is saved, the next clip loaded is 1003, not 1002, and the recorder is
        // emptied back to the ready state for it.
        waitUntil(() -> "片段ID：1003".equals(clipid(act)));
        assertEquals(RecordView.VoiceRecordActionEnum.ready, rv.currentrecordaction);
        assertEquals(0, rv.presenter.getvoicedata().size());

        click(act.findViewById(R.id.tv_tongji));
        waitUntil(() -> TodayDubDataPopUp.instance != null && TodayDubDataPopUp.instance.isShowing());
        View popup = TodayDubDataPopUp.instance.getContentView();
        assertEquals("今日已配音：1段", ((TextView) popup.findViewById(R.id.popup_totaldubcnt)).getText().toString());
        assertEquals("今日已配音：2秒", ((TextView) popup.findViewById(R.id.popup_dubtime)).getText().toString());
        click(popup.findViewById(R.id.popup_parentview));

        // The list tap follows the popup tap within the click guard's window on Robolectric's
        // clock, so the last tap time is forgotten first or the tap could be ignored.
        resetClickGuard();
        click(act.findViewById(R.id.tv_list));
        Intent listIntent = shadowOf(act).getNextStartedActivity();
        ChapterClipListActivity list = launch(ChapterClipListActivity.class, listIntent);
        waitUntil(() -> findText(list.getWindow().getDecorView(), "片段ID：1005") != null);
        assertEquals("林逸角色片段列表", text(list, R.id.tv_title));
        // Of the three clips (1001, 1003, 1005), two are still undubbed and the one just saved
        // counts as submitted for review.
        assertEquals("未配音：2个", text(list, R.id.tv_wpy));
        assertEquals("已提交审核：1个", text(list, R.id.tv_ytj));
        View dubbed = row(findText(list.getWindow().getDecorView(), "片段ID：1001"));
        assertEquals("已配音, 待审核", ((TextView) dubbed.findViewById(R.id.item_clipstate)).getText().toString());

        List<ClipDataBean> rows = ((ChapterClipListAdapter) ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter()).getData();
        // ShadowMediaPlayer can only prepare a source it has media info for, so the saved dub's
        // file is registered as 2000 ms long before play is tapped.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(rows.get(0).getDubfile()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        click(dubbed.findViewById(R.id.item_play));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(rows.get(0).getIsplay());
        // The row is looked up again after the play state changed, and its icon is checked by the
        // resource the drawable came from.
        ImageView play = row(findText(list.getWindow().getDecorView(), "片段ID：1001")).findViewById(R.id.item_play);
        assertEquals(R.mipmap.ic_stop, shadowOf(play.getDrawable()).getCreatedFromResId());

        click(row(findText(list.getWindow().getDecorView(), "片段ID：1005")));
        assertTrue(list.isFinishing());
        // Robolectric does not deliver an activity result on its own, so the list's code and
        // intent are passed back to the dubbing screen by hand, and it then loads clip 1005.
        assertEquals(1001, shadowOf(list).getResultCode());
        shadowOf(act).receiveResult(listIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        waitUntil(() -> "片段ID：1005".equals(clipid(act)));

        // After 1005, clip 1003 is still undubbed and comes next; dubbing it leaves no clip, so
        // the second call waits for the finished view.
        dub(act, rv, 44100, "1003");
        dub(act, rv, 44100, null);
        assertFalse(act.findViewById(R.id.chapterclip_info).isShown());
        assertEquals("该角色的片段已全部配音完成", text(act, R.id.chapterclip_over));
    }

    @Test
    public void aRefusedUploadOrSaveClosesTheUploadingPopup() {
        String uid = userWithTask("13920000013").getUserid();
        Activity from = launch(Activity.class, new Intent());
        new CommandHelper(from, null).ToChapterClipActivity("101", "11", null);
        ChapterClipActivity act = (ChapterClipActivity) next(from);
        waitUntil(() -> "片段ID：1001".equals(clipid(act)));
        RecordView rv = act.findViewById(R.id.voicerecord);
        speak(rv, 44100);
        pause(rv);

        // The platform no longer knows the login: the upload is refused.
        forgetLogin();
        // The upload is refused because the stored user id is unknown, and the uploading popup
        // must be dismissed (its instance cleared) rather than left over the screen.
        finish(rv);
        waitForToast("请先登录");
        waitUntil(() -> UploadingPopUp.instance == null);

        // Known again, but the clip passed review meanwhile: the save is refused.
        knownAgain(uid);
        passDub(uid, "101", "1001", 1000);
        finish(rv);
        waitForToast("该片段已通过审核，无需重新配音");
        waitUntil(() -> UploadingPopUp.instance == null);
        assertEquals("片段ID：1001", clipid(act));
    }

    @Test
    public void recordingEditsReplaceCutResetAndPlayBack() {
        userWithTask("13920000012");
        Activity from = launch(Activity.class, new Intent());
        new CommandHelper(from, null).ToChapterClipActivity("101", "11", null);
        ChapterClipActivity act = (ChapterClipActivity) next(from);
        waitUntil(() -> "片段ID：1001".equals(clipid(act)));
        RecordView rv = act.findViewById(R.id.voicerecord);

        // Play back the 2 s take for a second and stop: the cursor stays where playback got to.
        speak(rv, 44100 * 2);
        pause(rv);
        // The take's wav file gets a 2000 ms media info so that tapping the toolbar's center panel
        // can play it back.
        File wav = rv.presenter.getVoicewavfile();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        click(rv.findViewById(R.id.voice_toolbar_centerpanel));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(RecordView.VoiceRecordActionEnum.playback, rv.currentrecordaction);
        double cursor = rv.presenter.waveSfv.currenttime;
        // Roughly one second of playback ran, so the cursor is expected in (0.5, 1.0] seconds; a
        // second tap stops playback without moving it.
        assertTrue(cursor > 0.5 && cursor <= 1.0);
        click(rv.findViewById(R.id.voice_toolbar_centerpanel));
        assertEquals(cursor, rv.presenter.waveSfv.currenttime, 0);
        // The samples before the cursor that a replace keeps: for a cursor of 0.8 s that is
        // ceil(0.8 × 44100) = 35280.
        int kept = (int) Math.ceil(cursor * 44100);
        assertEquals("覆盖配音", text(act, R.id.voice_controlbar_centertext));

        // Replace: the take is cut at the cursor and recording goes on from there.
        click(rv.findViewById(R.id.voice_controlbar_centerpanel));
        assertEquals(RecordView.VoiceRecordActionEnum.onrecording, rv.currentrecordaction);
        assertEquals(kept, rv.presenter.getvoicedata().size());
        // The first take used mic samples 0 to 88199, so the new recording continues from mic
        // sample 88200; feeding 66150 − kept more samples brings the take to 1.5 s (66150
        // samples).
        mic.fed.addAndGet(44100 + 22050 - kept);
        waitUntil(() -> rv.presenter.getvoicedata().size() == 44100 + 22050);
        List<Short> data = rv.presenter.getvoicedata();
        assertEquals(Mic.sample(kept - 1), (short) data.get(kept - 1));
        assertEquals(Mic.sample(88200), (short) data.get(kept));
        // Index 44100 lies 44100 − kept samples into the new part, which is why it holds mic
        // sample 88200 + 44100 − kept.
        assertEquals(Mic.sample(88200 + 44100 - kept), (short) data.get(44100));
        pause(rv);

        // Cut: the span the handles mark (0.5 s to 1.0 s, both ends included) goes.
        click(rv.findViewById(R.id.voice_toolbar_rightpanel));
        assertEquals(RecordView.VoiceRecordActionEnum.cut, rv.currentrecordaction);
        // cut mode stays while the take plays
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(rv.presenter.getVoicewavfile().getPath()), new ShadowMediaPlayer.MediaInfo(1500, 0));
        click(rv.findViewById(R.id.voice_toolbar_centerpanel));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(RecordView.VoiceRecordActionEnum.cut, rv.currentrecordaction);
        click(rv.findViewById(R.id.voice_toolbar_centerpanel));
        // The handles are set directly: 0.5 s to 1.0 s is samples 22050 to 44100, which is 22051
        // samples since both ends are included.
        rv.presenter.waveSfv.cut_begintime = 0.5;
        rv.presenter.waveSfv.cut_endtime = 1.0;
        click(rv.findViewById(R.id.voice_toolbar_rightpanel));
        click(RecordCutPopUp.instance.getContentView().findViewById(R.id.popup_confirm));
        assertEquals(RecordView.VoiceRecordActionEnum.pause, rv.currentrecordaction);
        data = rv.presenter.getvoicedata();
        // 66150 − 22051 = 44099 samples remain; sample 22050 is now the old sample 44101, and the
        // maximum time, 44099 / 44100 s, rounds to 1.0 within 0.001.
        assertEquals(66150 - 22051, data.size());
        assertEquals(Mic.sample(22049), (short) data.get(22049));
        assertEquals(Mic.sample(88200 + 44101 - kept), (short) data.get(22050));
        assertEquals(1.0, rv.presenter.waveSfv.getmaxtime(), 0.001);

        // Reset: the take is gone and the recorder is ready again.
        click(rv.findViewById(R.id.voice_controlbar_leftpanel));
        // Reset asks for confirmation through RecordResetPopUp, and only its confirm empties the
        // samples and the wave view.
        click(RecordResetPopUp.instance.getContentView().findViewById(R.id.popup_confirm));
        assertEquals(RecordView.VoiceRecordActionEnum.ready, rv.currentrecordaction);
        assertEquals(0, rv.presenter.getvoicedata().size());
        assertEquals(0.0, rv.presenter.waveSfv.getmaxtime(), 0.001);
        assertEquals("开始配音", text(act, R.id.voice_controlbar_centertext));
    }
}
