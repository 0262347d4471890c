package com.ixnevia.android.checkout.hostedpayment

import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ixnevia.android.R
import com.ixnevia.android.checkout.CheckoutFlow
import com.ixnevia.android.checkout.ordercomplete.OrderCompleteActivity
import com.ixnevia.android.checkout.ordersummary.QuickCheckout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView
import testsupport.ViewTexts
import testsupport.waitUntil
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Hosted payment: PayPal chosen on the order summary opens the provider's page in the app's
 * WebView; the unpaid provider refuses and the app shows its payment-failed dialog; set paid by the
 * test, the page sends the shopper back and the order completes with its number.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp", shadows = [HostedPaymentActivityTest.PostingWebView::class])
class HostedPaymentActivityTest {

    /** Robolectric's WebView loads nothing: this one keeps what the app posts. */
    @Implements(WebView::class)
    class PostingWebView : ShadowWebView() {
        var posted: Pair<String, String>? = null

        @Implementation
        protected fun postUrl(url: String, postData: ByteArray) {
            posted = url to String(postData)
        }
    }

    @Test
    fun `PayPal is refused while unpaid, then the order completes`() {
        QuickCheckout.prepare()
        val summary = QuickCheckout.openSummary()
        CheckoutFlow.click(summary, "visa ending 4242")
        val sheet = summary.supportFragmentManager.findFragmentByTag("BottomSheetTag") as DialogFragment
        CheckoutFlow.click(sheet.requireDialog().window!!.decorView, "Pay with PayPal")
        waitUntil("PayPal chosen") { ViewTexts.of(summary.window.decorView).any { it.contains("PayPal") } }

        summary.findViewById<TextView>(R.id.sticky_summary_button).performClick()
        val refused = QuickCheckout.next(summary, HostedPaymentActivity::class.java)
        pay(refused)
        waitUntil("payment failed dialog") { QuickCheckout.latestDialogText()?.contains("declined") == true }

        QuickCheckout.setProviderPaid(true)
        summary.findViewById<TextView>(R.id.sticky_summary_button).performClick()
        val paid = QuickCheckout.next(summary, HostedPaymentActivity::class.java)
        pay(paid)
        val complete = QuickCheckout.next(paid, OrderCompleteActivity::class.java)
        waitUntil("order number") { ViewTexts.of(complete.window.decorView).any { it.contains("RI1000") } }
    }

    /**
     * Does what the WebView would: posts the app's form to the provider's page, submits the page's
     * form and hands the address the provider sends the shopper back to to the app's WebView client.
     */
    private fun pay(activity: HostedPaymentActivity) {
        val webView = activity.findViewById<WebView>(R.id.hosted_payment_webview)
        val shadow = Shadow.extract<PostingWebView>(webView)
        waitUntil("the provider's page posted") { shadow.posted != null }
        val (url, body) = shadow.posted!!
        val page = post(url, body).inputStream.bufferedReader().readText()
        assertTrue(body, body.contains("&shopperEmail=jane.doe%40example.com&") && !body.contains("shipBeforeDate=&"))
        assertTrue(page, page.contains("paypal: 38.99 GBP"))
        val action = Regex("action=\"([^\"]+)\"").find(page)!!.groupValues[1]
        val fields = Regex("name=\"([^\"]+)\" value=\"([^\"]*)\"").findAll(page)
            .joinToString("&") { it.groupValues[1] + "=" + URLEncoder.encode(it.groupValues[2], "UTF-8") }
        val back = post(action, fields).getHeaderField("Location")
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, back))
    }

    private fun post(url: String, form: String) = (URL(url).openConnection() as HttpURLConnection).apply {
        instanceFollowRedirects = false
        requestMethod = "POST"
        doOutput = true
        setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        outputStream.use { it.write(form.toByteArray()) }
        check(responseCode in 200..399) { "$url: $responseCode" }
    }
}
