package com.ixnevia.android.registration

import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import app.push.PushRegistrar
import app.ViewIds
import app.extensions.UserSession
import com.ixnevia.android.R
import com.ixnevia.android.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.AppState
import testsupport.AppTestBase
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class RegistrationActivityTest : AppTestBase() {

    @After
    fun tearDown() = AppState.reset()

    private fun open(): RegistrationActivity {
        val intent = RegistrationActivity.createIntent(RuntimeEnvironment.getApplication(), LoginActivity.LoginType.NORMAL)
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java, intent).setup().get()
        waitUntil("the registration form") { activity.window.decorView.findViewWithTag<View>("{PASSWORD}") != null }
        return activity
    }

    private fun RegistrationActivity.field(formField: String): EditText =
        window.decorView.findViewWithTag<View>(formField).findViewById(ViewIds.form_item_edit)

    private fun RegistrationActivity.fill(email: String, password: String) {
        // The title is picked from the form's options
        field("{TITLE}").requestFocus()
        val options = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.dialog_listview)
        options.performItemClick(null, 2, 0)
        field("{FIRSTNAME}").setText("Sam")
        field("{LASTNAME}").setText("Lee")
        field("{EMAIL}").setText(email)
        field("{PASSWORD}").setText(password)
        window.decorView.findViewById<View>(R.id.form_submit_button).performClick()
    }

    @Test
    fun `a new account is registered and signed in`() {
        val activity = open()
        activity.fill("sam.lee@example.com", "Secret123")

        // Signed up, the app asks once about notifications; "Not now" turns push off and moves on
        waitUntil("the push question") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialog_title)?.text == "Turn on notifications?" }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_negative_button).performClick()
        waitUntil("the sign-up") { activity.isFinishing }
        assertEquals(PushRegistrar.PushStatus.INBOX_ONLY, PushRegistrar.pushStatus())
        assertTrue(UserSession.hasCredentials())
        assertEquals("sam.lee@example.com", UserSession.loadEmail())
        assertEquals("Sam", UserSession.loadFirstName())
        assertEquals("Ms", activity.field("{TITLE}").text.toString())
    }

    @Test
    fun `an email already registered is refused with the server's message`() {
        val activity = open()
        activity.fill("jane.doe@example.com", "Secret123")

        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("An account already exists for this email address.", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertFalse(UserSession.hasCredentials())
    }
}
