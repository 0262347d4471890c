package com.ixnevia.android;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import app.settings.SettingsAccessor;
import app.telemetry.Preferences;
import testsupport.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest extends AppTestBase {
    private static final String HOME = "com.ixnevia.android.homescreen.HomescreenActivity";
    private static final String ONBOARDING = com.ixnevia.android.onboarding.OnboardingActivity.class.getName();

    static void admin(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/admin/" + path).openConnection();
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    /** Runs the start until the startup screen starts another one (or times out). */
    static StartupActivity start(Intent intent) throws Exception {
        // Home is not in the build yet: the package manager learns its name so GOTO_HOME resolves.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(new ComponentName(RuntimeEnvironment.getApplication(), HOME));
        StartupActivity activity = Robolectric.buildActivity(StartupActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        for (int i = 0; i < 200 && shadow.peekNextStartedActivity() == null && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return activity;
    }

    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void firstRunWithoutCredentialsOpensOnboarding() throws Exception {
        admin("version?mode=current");
        StartupActivity activity = start(launcher());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ONBOARDING, next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(false, Preferences.getBoolean("firstRun", true));
    }

    @Test
    public void laterRunOpensHome() throws Exception {
        admin("version?mode=current");
        Preferences.putBoolean("firstRun", false);
        Intent next = shadowOf(start(launcher())).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HOME, next.getComponent().getClassName());
        // The start's settings refresh asks the settings host of the app's own settings (127.0.0.1).
        for (int i = 0; i < 200 && !"server".equals(SettingsAccessor.string("SettingsSource")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("server", SettingsAccessor.string("SettingsSource"));
    }

    @Test
    public void deepLinkOpensItsScreenOverHome() throws Exception {
        admin("version?mode=current");
        Preferences.putBoolean("firstRun", false);
        ShadowActivity startup = shadowOf(start(new Intent(Intent.ACTION_VIEW, Uri.parse("ixnevia://NN4MRI::GOTO_ENV"))));
        Intent top = startup.getNextStartedActivity();
        Intent below = startup.getNextStartedActivity();
        assertEquals("com.cyrolor.framework.nnsettings.qa.EnvironmentsActivity", top.getComponent().getClassName());
        assertEquals(HOME, below.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, below.getFlags());
    }

    @Test
    public void dynamicLinkResolvesThroughTheProxyOnce() throws Exception {
        admin("version?mode=current");
        Preferences.putBoolean("firstRun", false);
        ShadowActivity startup = shadowOf(start(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://127.0.0.1:18080/link?link=NN4MRI::GOTO_ENV"))));
        assertEquals("com.cyrolor.framework.nnsettings.qa.EnvironmentsActivity",
                startup.getNextStartedActivity().getComponent().getClassName());
        assertEquals(HOME, startup.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void optionalUpdateAsksAndNotNowGoesOn() throws Exception {
        admin("version?mode=optional");
        ShadowActivity startup = shadowOf(start(launcher()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && startup.peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(ONBOARDING, startup.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forcedUpdateLeavesOnlyUpdateOrClose() throws Exception {
        admin("version?mode=forced");
        StartupActivity activity = start(launcher());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(false, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
