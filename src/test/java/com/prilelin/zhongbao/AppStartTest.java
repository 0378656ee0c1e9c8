package com.prilelin.zhongbao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.prilelin.zhongbao.activity.HomeActivity;
import com.prilelin.zhongbao.activity.LoginActivity;
import com.prilelin.zhongbao.activity.SplashActivity;
import com.prilelin.zhongbao.popup.AgreementPopUp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The start run: the app from its launcher intent to Home, as a device would, with a screenshot
 * of each screen it passes saved to target/start-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestBase {

    @Test
    public void launcherReachesHomeThroughAgreementAndCountdown() throws Exception {
        Intent launcher = launcher();
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        Activity splash = launch(SplashActivity.class, launcher);

        assertNotNull("agreement popup on first run", AgreementPopUp.instance);
        screenshot(AgreementPopUp.instance.getContentView(), splash, "agreement");
        click(AgreementPopUp.instance.getContentView().findViewById(R.id.popup_confirm));
        screenshot(splash.getWindow().getDecorView(), splash, "splash");

        waitUntil(splash::isFinishing);
        Activity home = next(splash);
        assertTrue(home instanceof HomeActivity);
        screenshot(home.getWindow().getDecorView(), home, "home");

        Activity login = next(home);
        assertTrue("no one is logged in: Login opens", login instanceof LoginActivity);
        screenshot(login.getWindow().getDecorView(), login, "login");
    }

    private static void screenshot(View view, Activity activity, String name) throws Exception {
        int w = activity.getWindow().getDecorView().getWidth();
        int h = activity.getWindow().getDecorView().getHeight();
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/start-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(file.length() > 0);
    }
}
