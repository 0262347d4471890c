package com.ixnevia.android.helpsupport

import android.app.Activity
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import app.DeepLinkHandler
import app.ViewIds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testsupport.AppTestBase
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class EmailSignUpActivityTest {

    @Before
    fun setUp() = AppTestBase.prepare()

    @After
    fun tearDown() = testsupport.AppState.reset()

    @Test
    fun `a shopper signs up to a chosen newsletter, an invalid email is refused on the spot`() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val signUp = Robolectric.buildActivity(EmailSignUpActivity::class.java, DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_EMAIL_SIGN_UP")).setup().get()
        val options = signUp.findViewById<LinearLayout>(ViewIds.sign_up_checkbox_container).children.filterIsInstance<CheckBox>().toList()
        assertEquals(listOf("Women", "Men"), options.map { it.text.toString() })
        assertFalse(options.any { it.isChecked })

        val email = signUp.findViewById<TextView>(ViewIds.sign_up_email_edit)
        email.text = "not an email"
        signUp.findViewById<TextView>(ViewIds.sign_up_button).performClick()
        assertEquals("Please enter a valid email address", email.error.toString())

        email.text = "jo@example.com"
        options[1].isChecked = true
        signUp.findViewById<TextView>(ViewIds.sign_up_button).performClick()
        waitUntil("the sign-up answer") { signUp.isFinishing }
        assertEquals("You are signed up.", ShadowToast.getTextOfLatestToast())
    }
}
