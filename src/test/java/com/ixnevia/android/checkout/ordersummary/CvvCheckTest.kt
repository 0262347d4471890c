package com.ixnevia.android.checkout.ordersummary

import android.widget.TextView
import com.ixnevia.android.R
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.ViewTexts
import testsupport.waitUntil

/** CVV entry rule: a saved card is not paid with until its security code has the card type's length. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class CvvCheckTest {
    @Test
    fun `a missing or short security code stops the payment`() {
        QuickCheckout.prepare()
        val summary = QuickCheckout.openSummary()
        val pay = summary.findViewById<TextView>(R.id.sticky_summary_button)

        pay.performClick()
        waitUntil("missing code error") { ViewTexts.of(summary.window.decorView).contains("Please enter your security code") }

        summary.findViewById<TextView>(R.id.order_summary_cvv_edit).text = "12"
        pay.performClick()
        waitUntil("short code error") { ViewTexts.of(summary.window.decorView).contains("Please enter a valid security code") }
        assertNull(shadowOf(summary).nextStartedActivity)
    }
}
