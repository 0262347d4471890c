package app.extensions

import app.DeepLinkHandler
import com.ixnevia.android.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppTestBase
import testsupport.signIn

@RunWith(RobolectricTestRunner::class)
class SignOutTest : AppTestBase() {

    @Test
    fun `signing out forgets the stored user`() {
        signIn()
        assertTrue(UserSession.hasCredentials())
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

        DeepLinkHandler.getIntent(activity, DeepLinkHandler.buildAction("GOTO_SIGN_OUT"))

        assertFalse(UserSession.hasCredentials())
        assertEquals("", UserSession.loadUserId())
    }
}
