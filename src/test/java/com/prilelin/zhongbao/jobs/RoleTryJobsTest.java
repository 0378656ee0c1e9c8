package com.prilelin.zhongbao.jobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.prilelin.zhongbao.AppTestBase;
import com.prilelin.zhongbao.R;
import com.prilelin.zhongbao.activity.DubRoleTryActivity;
import com.prilelin.zhongbao.activity.DubRoleTrySubmitActivity;
import com.prilelin.zhongbao.activity.HomeActivity;
import com.prilelin.zhongbao.base.CommandHelper;
import com.prilelin.zhongbao.bean.usercenter.UserInfo;
import com.prilelin.zhongbao.widget.record.RecordView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The role try, from a role of Home's square to the submit screen; the WAV the recorder writes. */
@RunWith(RobolectricTestRunner.class)
public class RoleTryJobsTest extends AppTestBase {

    /** The microphone: hands the recorder the samples fed so far, sample i being sample(i). */
    static final class Mic implements ShadowAudioRecord.AudioRecordSource {
        final AtomicInteger fed = new AtomicInteger();
        final AtomicInteger read = new AtomicInteger();

        static short sample(int i) {
            return (short) ((i * 37) % 20000 - 10000);
        }

        @Override
        public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
            int n = Math.min(size, fed.get() - read.get());
            if (n <= 0) {
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return 0;
            }
            for (int k = 0; k < n; k++) {
                buffer[offset + k] = sample(read.getAndIncrement());
            }
            return n;
        }
    }

    static Mic mic;
    static final List<RecordView> recorders = new ArrayList<>();

    static void grantRecording() {
        grantAppPermissions();
        mic = new Mic();
        ShadowAudioRecord.setSource(mic);
    }

    @After
    public void tearDown() {
        unplug();
    }

    /** Ends the capture loops (the app never does; on a device the process does) and the microphone. */
    static void unplug() {
        for (RecordView rv : recorders) {
            rv.presenter.disposable.clear();
        }
        recorders.clear();
        ShadowAudioRecord.clearSource();
    }

    /** Taps the centre button (start / continue) and speaks the given samples into the microphone. */
    static void speak(RecordView rv, int samples) {
        int before = rv.presenter.getvoicedata().size();
        recorders.add(rv);
        click(rv.findViewById(R.id.voice_controlbar_centerpanel));
        assertEquals(RecordView.VoiceRecordActionEnum.onrecording, rv.currentrecordaction);
        waitForEarlierCaptureLoopToEnd();
        mic.fed.addAndGet(samples);
        waitUntil(() -> rv.presenter.getvoicedata().size() == before + samples);
    }

    /**
     * startrecord disposes the previous capture loop asynchronously, and both loops share the
     * presenter's read buffer: samples are fed only once the old loop has had time to stop.
     */
    private static void waitForEarlierCaptureLoopToEnd() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the centre button while recording: pause. */
    static void pause(RecordView rv) {
        click(rv.findViewById(R.id.voice_controlbar_centerpanel));
        assertEquals(RecordView.VoiceRecordActionEnum.pause, rv.currentrecordaction);
    }

    /** Taps "finish" (past the double-tap guard), which writes the WAV and hands it on. */
    static void finish(RecordView rv) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        click(rv.findViewById(R.id.voice_controlbar_rightpanel));
    }

    /** Home -> square tab -> the role's row ("我要试音") -> the role-try screen. */
    static DubRoleTryActivity openRoleTry(String rolename) {
        HomeActivity home = launch(HomeActivity.class, new Intent());
        click(home.findViewById(R.id.ll_gc));
        waitUntil(() -> findText(home.getWindow().getDecorView(), rolename) != null);
        click(row(findText(home.getWindow().getDecorView(), rolename)));
        Activity a = next(home);
        assertTrue(a instanceof DubRoleTryActivity);
        return (DubRoleTryActivity) a;
    }

    @Test
    public void roleTryRecordsUploadsAndSubmits() throws Exception {
        UserInfo user = loginNewUser("13920000001");
        passVoiceCert(user.getUserid());
        grantRecording();
        DubRoleTryActivity tryact = openRoleTry("角色名称：林逸");
        waitUntil(() -> tryact.findViewById(R.id.voicerecord) != null);
        assertEquals("1/2", text(tryact, R.id.tv_pagenum));
        assertEquals("这一剑，我等了十年。", text(tryact, R.id.tv_content));
        RecordView rv = tryact.findViewById(R.id.voicerecord);

        speak(rv, 44100);
        assertEquals("00:01", text(tryact, R.id.timetext));
        pause(rv);
        speak(rv, 44100 + 22050);
        assertEquals("00:02", text(tryact, R.id.timetext));
        assertEquals(2.5, rv.presenter.waveSfv.getmaxtime(), 0.001);
        pause(rv);
        File wav = rv.presenter.getVoicewavfile();
        finish(rv);
        assertEquals("2/2", text(tryact, R.id.tv_pagenum));
        assertEquals("师父，弟子回来了。", text(tryact, R.id.tv_content));
        assertEquals(RecordView.VoiceRecordActionEnum.ready, rv.currentrecordaction);

        speak(rv, 44100);
        finish(rv);
        waitUntil(tryact::isFinishing);
        Activity submit = next(tryact);
        assertTrue(submit instanceof DubRoleTrySubmitActivity);
        assertEquals("试音已提交，请耐心等待审核结果", text(submit, R.id.tv_message));

        // The WAV of the first take: a 44-byte PCM header that matches the samples, then the samples.
        int n = 44100 * 2 + 22050;
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(44 + 2 * n, b.capacity());
        assertEquals("RIFF", new String(b.array(), 0, 4, "US-ASCII"));
        assertEquals(36 + 2 * n, b.getInt(4));
        assertEquals("WAVEfmt ", new String(b.array(), 8, 8, "US-ASCII"));
        assertEquals(16, b.getInt(16));
        assertEquals(1, b.getShort(20));
        assertEquals(1, b.getShort(22));
        assertEquals(44100, b.getInt(24));
        assertEquals(44100 * 2, b.getInt(28));
        assertEquals(2, b.getShort(32));
        assertEquals(16, b.getShort(34));
        assertEquals("data", new String(b.array(), 36, 4, "US-ASCII"));
        assertEquals(2 * n, b.getInt(40));
        for (int i = 0; i < n; i++) {
            assertEquals(Mic.sample(i), b.getShort(44 + 2 * i));
        }
    }

    @Test
    public void failedUploadShowsTheServersMessageAndSubmitsNothing() {
        UserInfo user = loginNewUser("13920000002");
        Activity from = launch(Activity.class, new Intent());
        passVoiceCert(user.getUserid());
        grantRecording();
        new CommandHelper(from, null).ToDubRoleTryActivity("102");
        Activity tryact = next(from);
        waitUntil(() -> tryact.findViewById(R.id.voicerecord) != null);
        assertEquals("1/1", text(tryact, R.id.tv_pagenum));
        RecordView rv = tryact.findViewById(R.id.voicerecord);
        speak(rv, 44100);
        // The platform no longer knows the login by the time the take is uploaded.
        String uid = forgetLogin();
        finish(rv);
        waitForToast("请先登录");
        assertFalse(tryact.isFinishing());
        assertNull(shadowOf(tryact).getNextStartedActivity());

        // Offline, the take is not sent; known again and online, it is and the try is submitted.
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        finish(rv);
        waitForToast("网络异常，请联网后重试！");
        shadowOf(cm).setActiveNetworkInfo(online);
        knownAgain(uid);
        finish(rv);
        waitUntil(tryact::isFinishing);
        assertTrue(next(tryact) instanceof DubRoleTrySubmitActivity);
    }
}
