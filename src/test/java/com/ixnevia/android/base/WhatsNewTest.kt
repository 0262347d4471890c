package com.ixnevia.android.base

import android.app.Activity
import android.widget.TextView
import app.DeepLinkHandler
import app.ViewIds
import com.ixnevia.android.homescreen.HomescreenActivity
import com.ixnevia.android.utils.bottomsheets.WhatsNewBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppTestBase
import testsupport.waitUntil

/** Home shows the What's New sheet (setting WhatsNewBottomsheetJson) once per app version. */
@RunWith(RobolectricTestRunner::class)
class WhatsNewTest : AppTestBase() {

    @Test
    fun `what's new shows on the first home only`() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val first = Robolectric.buildActivity(HomescreenActivity::class.java, DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_HOME")).setup().get()
        waitUntil("the what's new sheet") { first.supportFragmentManager.findFragmentByTag("BottomSheetTag")?.view != null }
        val sheet = first.supportFragmentManager.findFragmentByTag("BottomSheetTag") as WhatsNewBottomSheet<*>
        assertEquals("Faster checkout", sheet.requireView().findViewById<TextView>(ViewIds.notification_title).text.toString())

        val second = Robolectric.buildActivity(HomescreenActivity::class.java, DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_HOME")).setup().get()
        waitUntil("the second home") { second.supportFragmentManager.executePendingTransactions(); true }
        assertNull(second.supportFragmentManager.findFragmentByTag("BottomSheetTag"))
    }
}
