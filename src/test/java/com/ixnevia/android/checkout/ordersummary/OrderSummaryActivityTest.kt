package com.ixnevia.android.checkout.ordersummary

import android.view.View
import android.webkit.WebView
import android.widget.RadioButton
import android.widget.TextView
import app.checkout.callbacks.CheckoutSession
import com.ixnevia.android.R
import com.ixnevia.android.checkout.CheckoutFlow
import com.ixnevia.android.checkout.card.processing.CardProcessingActivity
import com.ixnevia.android.checkout.ordercomplete.OrderCompleteActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.waitUntil

/**
 * Quick checkout (order summary, card processing, order complete): the summary lays
 * Jane's preferences over the checkout; paying with her saved card is declined while the provider
 * is unpaid, and once the test sets it paid the order completes with an order number.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp") // the whole summary list on screen
class OrderSummaryActivityTest {

    @Test
    fun `saved card is declined while unpaid, then the order completes`() {
        QuickCheckout.prepare()
        val summary = QuickCheckout.openSummary()
        val texts = summary.window.decorView.let { testsupport.ViewTexts.of(it) }
        assertTrue(texts.toString(), texts.any { it.contains("4242") })

        summary.findViewById<TextView>(R.id.order_summary_cvv_edit).text = "123"
        summary.findViewById<TextView>(R.id.sticky_summary_button).performClick()
        val processing = QuickCheckout.next(summary, CardProcessingActivity::class.java)
        pay(processing)
        waitUntil("decline message") { QuickCheckout.latestDialogText()?.contains("declined") == true }

        QuickCheckout.setProviderPaid(true)
        summary.findViewById<TextView>(R.id.sticky_summary_button).performClick()
        val again = QuickCheckout.next(summary, CardProcessingActivity::class.java)
        pay(again)
        val complete = QuickCheckout.next(again, OrderCompleteActivity::class.java)
        waitUntil("order number") { testsupport.ViewTexts.of(complete.window.decorView).any { it.contains("RI1000") } }
    }

    /** The summary lists the customer's delivery methods (the preferences' standard and next day) and shows the chosen one. */
    @Test
    fun `the chosen delivery method is the one the summary shows`() {
        QuickCheckout.prepare()
        val summary = QuickCheckout.openSummary()
        CheckoutFlow.click(summary, "Next day delivery")
        waitUntil("next day chosen") {
            val row = CheckoutFlow.findText(summary.window.decorView, "Next day delivery")?.parent?.parent as? View
            row?.findViewById<RadioButton>(R.id.order_delivery_radio)?.isChecked == true
        }
        waitUntil("its price in the total") { testsupport.ViewTexts.of(summary.window.decorView).contains("£41.99") }
    }

    /** A new card confirmed while the session has no saved card list (null) joins the payment sheet. */
    @Test
    fun `a new card is confirmed without a saved card list`() {
        QuickCheckout.prepare()
        val summary = QuickCheckout.openSummary()
        CheckoutSession.data.savedCards = null
        val methods = QuickCheckout.addNewCard(summary)
        waitUntil("the new card in the sheet") { testsupport.ViewTexts.of(methods.requireDialog().window!!.decorView).any { it.contains("Visa ending 1111") } }
    }

    /** The page's browser-info script answers (Robolectric runs no JavaScript). */
    private fun pay(processing: CardProcessingActivity) {
        val webView = processing.findViewById<WebView>(R.id.three_d_secure_webview)
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue("{\"language\":\"en-GB\",\"screenWidth\":1080}")
    }
}
