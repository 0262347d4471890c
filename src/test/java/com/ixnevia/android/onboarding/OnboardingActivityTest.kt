package com.ixnevia.android.onboarding

import android.os.Looper
import android.widget.TextView
import com.ixnevia.android.R
import com.ixnevia.android.homescreen.HomescreenActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestBase

@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest : AppTestBase() {

    /** The start's first-run screen: Skip leads on to home (push already decided: no prompt). */
    @Test
    fun skipGoesHome() {
        app.telemetry.Preferences.putString("PREF_PUSH_STATUS", "INBOX_ONLY")
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java,
                OnboardingActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), "")).setup().get()
        activity.findViewById<TextView>(R.id.onboarding_skip).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(HomescreenActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }
}
