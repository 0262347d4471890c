package com.ixnevia.android.helpsupport

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import app.DeepLinkHandler
import app.ViewIds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestBase

@RunWith(RobolectricTestRunner::class)
class ContactUsActivityTest {

    @Before
    fun setUp() = AppTestBase.prepare()

    @After
    fun tearDown() = testsupport.AppState.reset()

    @Test
    fun `contact us shows the customer services number and tapping it dials it`() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val contact = Robolectric.buildActivity(ContactUsActivity::class.java, DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_CONTACT_US")).setup().get()
        val number = contact.findViewById<TextView>(ViewIds.contact_phone_number)
        assertEquals("0800 000 0000", number.text.toString())

        number.performClick()
        val dial = shadowOf(contact).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:08000000000", dial.dataString)
    }
}
