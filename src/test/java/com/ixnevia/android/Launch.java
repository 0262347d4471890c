package com.ixnevia.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start: with the stand-in backend running, launches StartupActivity as
 * Android's launcher does (MAIN/LAUNCHER, or VIEW with -Dlink=... as data), starts each screen the
 * app asks for until one stays, prints it and draws its window to target/launch.png
 * (-DfirstRun=false: a device that has run the app before).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        testsupport.AppTestBase.prepare();
        app.telemetry.Preferences.putBoolean("firstRun", Boolean.parseBoolean(System.getProperty("firstRun", "true")));
        String link = System.getProperty("link", "");
        Intent intent = link.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        Activity screen = Robolectric.buildActivity(StartupActivity.class, intent).setup().get();
        for (int waited = 0; waited < 30_000; waited += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                // The screen started last (the top of startActivities' stack) comes first.
                while (shadowOf(screen).peekNextStartedActivity() != null) shadowOf(screen).getNextStartedActivity();
                Class<? extends Activity> cls = screenClass(next);
                if (cls == null) return;
                screen = Robolectric.buildActivity(cls, next).setup().get();
                waited = 0;
            } else if (screen.isFinishing()) {
                Thread.sleep(50);
            } else if (!(screen instanceof StartupActivity) || waited > 5_000) {
                break;
            } else {
                Thread.sleep(50);
            }
        }
        System.out.println("Resumed: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/launch.png");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> screenClass(Intent next) {
        String name = next.getComponent() == null ? null : next.getComponent().getClassName();
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (Exception e) {
            System.out.println("Started: " + (name != null ? name + " (not in the build yet)" : next));
            return null;
        }
    }
}
