package com.ixnevia.android.settings

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import com.ixnevia.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppTestBase
import testsupport.signIn

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest : AppTestBase() {

    @Test
    fun `a signed-in user's id is listed and copied on a tap`() {
        signIn()
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.settings_guid_layout).visibility)
        val id = activity.findViewById<TextView>(R.id.settings_guid_value_text)
        assertEquals("U-1001", id.text.toString())
        id.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("U-1001", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
