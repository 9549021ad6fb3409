/*
 * Runs the app under Robolectric at a fixed 360x640 dp xhdpi screen. It starts from SplashScreen
 * and writes each screen it reaches to target/screens as a PNG. After each capture it follows the
 * activity that screen started, for at most 10 screens.
 */
package com.game.of.riches;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.game.of.riches.activity.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's start of the app (not a test; the README's start command runs it): the API stand-in
 * server, then SplashScreen and every activity it goes on to, each saved as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    @Test
    public void run() throws Exception {
        TestSupport.startServer();
        File dir = new File("target/screens");
        dir.mkdirs();
        Activity activity = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Stops at 10 screens, or once a screen starts no explicit activity.
        for (int screen = 1; activity != null && screen <= 10; screen++) {
            // About 2 seconds of main-looper time in 100 ms steps, with real 50 ms sleeps so
            // replies from network threads can arrive and be handled.
            for (int i = 0; i < 20; i++) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            View decor = activity.getWindow().getDecorView();
            // At least 1x1, since Bitmap.createBitmap rejects a zero width or height if the window
            // has not been laid out.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // Named by screen number and class, e.g. "1-SplashScreen.png".
            File file = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + file.getPath());
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Only intents naming a component are followed, built with the intent as their launch
            // intent; an implicit intent ends the run.
            activity = next == null || next.getComponent() == null ? null
                    : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }
}
