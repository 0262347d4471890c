package com.ixnevia.android.onboarding

import android.view.View
import android.widget.TextView
import app.push.PushRegistrar
import com.ixnevia.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTestBase
import testsupport.waitUntil
import java.net.URL

/** On a first run, skipping onboarding asks about push; the option that turns push on registers the device's token with Dorsalin. */
@RunWith(RobolectricTestRunner::class)
class OnboardingPushPromptTest : AppTestBase() {

    @Test
    fun turningPushOnSendsTheTokenToDorsalin() {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java,
                OnboardingActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), "")).setup().get()
        activity.findViewById<TextView>(R.id.onboarding_skip).performClick()
        waitUntil("the push prompt") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The first button says yes (PushPermissionPrimaryButtonText) and turns push on; the second says not now
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Yes please", dialog.findViewById<TextView>(R.id.dialog_positive_button).text.toString())
        assertEquals("Not now", dialog.findViewById<TextView>(R.id.dialog_negative_button).text.toString())
        dialog.findViewById<View>(R.id.dialog_positive_button).performClick()

        assertEquals(PushRegistrar.PushStatus.ENABLED, PushRegistrar.pushStatus())
        waitUntil("the token at Dorsalin") {
            URL("http://127.0.0.1:18080/admin/dorsalin").readText().contains("push_token")
        }
    }
}
