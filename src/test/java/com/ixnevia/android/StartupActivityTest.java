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

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevia.android.homescreen.HomescreenActivity;
import com.ixnevia.android.shop.categories.CategoryTreeActivity;
import com.ixnevia.android.shop.categories.CategoryTreeBannersView;
import com.ixnevia.android.utils.bottomsheets.WhatsNewBottomSheet;
import com.ixnevia.android.webview.BasicWebviewActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

import app.ViewIds;
import app.settings.SettingsAccessor;
import app.settings.SettingsManager;
import app.telemetry.Preferences;
import testsupport.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.WaitingKt.waitUntil;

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
    public void optionalUpdateAsksAndEachChoiceActsOnce() throws Exception {
        admin("version?mode=optional");
        ShadowActivity startup = shadowOf(start(launcher()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil("the next screen", 5000, () -> startup.peekNextStartedActivity() != null);
        assertEquals(ONBOARDING, startup.getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(startup.getNextStartedActivity());
        // "Update now" opens the store only
        ShadowDialog.reset();
        ShadowActivity again = shadowOf(start(launcher()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW, again.getNextStartedActivity().getAction());
        assertNull(again.getNextStartedActivity());
    }

    @Test
    public void termsAndWhatsNewLinksReachTheirScreenOverHome() throws Exception {
        admin("version?mode=current");
        Preferences.putBoolean("firstRun", false);
        ShadowActivity startup = shadowOf(start(new Intent(Intent.ACTION_VIEW, Uri.parse("ixnevia://NN4MRI::GOTO_TERMS_CONDITIONS"))));
        Intent top = startup.getNextStartedActivity();
        assertEquals(BasicWebviewActivity.class.getName(), top.getComponent().getClassName());
        assertEquals("TermsAndConditions", top.getStringExtra("EXTRA_URL"));
        assertEquals(HOME, startup.getNextStartedActivity().getComponent().getClassName());
        assertNull(startup.getNextStartedActivity());
        // What's new: home shows the sheet though this version's was seen
        Preferences.putStringSet("WHATS_NEW_VERSION_CHECK", Collections.singleton(SettingsManager.getInstance().getVersionNumber(2, '.')));
        top = shadowOf(start(new Intent(Intent.ACTION_VIEW, Uri.parse("ixnevia://NN4MRI::GOTO_WHATSNEW")))).getNextStartedActivity();
        HomescreenActivity home = Robolectric.buildActivity(HomescreenActivity.class, top).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("BottomSheetTag") instanceof WhatsNewBottomSheet);
    }

    @Test
    public void shopLinkSizesTheBannerRowToTheScreenWidth() throws Exception {
        admin("version?mode=current");
        Preferences.putBoolean("firstRun", false);
        Intent top = shadowOf(start(new Intent(Intent.ACTION_VIEW, Uri.parse("ixnevia://NN4MRI::GOTO_SHOP::1000")))).getNextStartedActivity();
        RecyclerView list = Robolectric.buildActivity(CategoryTreeActivity.class, top).setup().get().findViewById(ViewIds.category_tree_list);
        waitUntil("the banner row", 15000, () -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 6000);
            return list.getChildCount() > 0 && list.getChildAt(0) instanceof CategoryTreeBannersView;
        });
        // The tree's banners are 120 high on a 320 wide design
        assertEquals(SettingsManager.getInstance().getScreenWidth() * 120 / 320, list.getChildAt(0).getLayoutParams().height);
    }

    @Test
    public void dynamicLinkToAGoPageOpensThatPageOverHome() throws Exception {
        admin("version?mode=current");
        Preferences.putBoolean("firstRun", false);
        ShadowActivity startup = shadowOf(start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1:18080/go/DeliveryInformation"))));
        Intent top = startup.getNextStartedActivity();
        assertEquals(BasicWebviewActivity.class.getName(), top.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/page/DeliveryInformation", top.getStringExtra("EXTRA_URL"));
        assertEquals(HOME, startup.getNextStartedActivity().getComponent().getClassName());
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
