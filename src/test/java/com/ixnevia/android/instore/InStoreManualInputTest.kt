package com.ixnevia.android.instore

import android.app.Activity
import android.view.View
import android.widget.EditText
import app.DeepLinkHandler
import app.ViewIds
import com.ixnevia.android.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.waitUntil

/** A barcode typed in and sent with "Find product" opens its product's size screen. */
@RunWith(RobolectricTestRunner::class)
class InStoreManualInputTest {

    @Before
    fun setUp() = testsupport.AppTestBase.prepare()

    @Test
    fun `find product opens the typed barcode's size screen`() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val input = Robolectric.buildActivity(InStoreManualInputActivity::class.java,
            DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_MANUAL_SCAN::101")).setup().get()
        input.findViewById<EditText>(ViewIds.instore_manual_input_text).setText("510010102002")
        input.findViewById<View>(R.id.instore_manual_submit).performClick()

        waitUntil("the size screen") { shadowOf(input).peekNextStartedActivity() != null }
        val opened = shadowOf(input).nextStartedActivity
        assertEquals(InStoreSizeActivity::class.java.name, opened.component?.className)
    }
}
