package com.ixnevia.android.login

import android.view.View
import android.widget.EditText
import app.extensions.UserSession
import com.ixnevia.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import testsupport.AppState
import testsupport.AppTestBase
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest : AppTestBase() {

    @After
    fun tearDown() = AppState.reset()

    private fun signIn(email: String, password: String): LoginActivity {
        val intent = LoginActivity.createIntent(RuntimeEnvironment.getApplication(), false, LoginActivity.LoginType.NORMAL)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.login_email_edit).setText(email)
        activity.findViewById<EditText>(R.id.login_password_edit).setText(password)
        activity.findViewById<View>(R.id.login_login_button).performClick()
        return activity
    }

    @Test
    fun `signing in with the account's details keeps the session and closes the screen`() {
        val activity = signIn("jane.doe@example.com", "Shop4Fun!")

        waitUntil("the sign-in") { activity.isFinishing }
        assertTrue(UserSession.hasCredentials())
        assertEquals("U-1001", UserSession.loadUserId())
        assertEquals("Jane", UserSession.loadFirstName())
    }

    @Test
    fun `a wrong password shows the server's message and leaves the user signed out`() {
        val activity = signIn("jane.doe@example.com", "not-the-password")

        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The email address or password you entered is incorrect.", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertFalse(UserSession.hasCredentials())
    }
}
