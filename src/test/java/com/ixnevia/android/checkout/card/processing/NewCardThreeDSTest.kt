package com.ixnevia.android.checkout.card.processing

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import app.ViewIds
import app.checkout.callbacks.CheckoutSession
import app.checkout.card.processing.ThreeDSPaymentPresenter
import com.fasterxml.jackson.databind.ObjectMapper
import com.ixnevia.android.R
import com.ixnevia.android.checkout.CheckoutFlow
import com.ixnevia.android.checkout.card.newcard.NewCardFormFragment
import com.ixnevia.android.checkout.ordersummary.QuickCheckout
import com.ixnevia.android.utils.NNSettingsString
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.waitUntil
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Card entry and 3-D Secure: a new card typed into the order summary's card form (its Luhn,
 * expiry and security code rules) goes to the card processing page; the issuer's challenge page
 * answers the app's bridge, and the unpaid provider's decline shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class NewCardThreeDSTest {
    @Test
    fun `a new card passes the challenge and is declined while unpaid`() {
        val (_, webView) = payWithNewCard()
        waitUntil("the challenge form") { shadowOf(webView).lastLoadDataWithBaseURL != null }

        // What the WebView would do: the form posts to the issuer, whose page posts to the notification page
        val issuer = submitForm(shadowOf(webView).lastLoadDataWithBaseURL.data)
        val notification = submitForm(issuer)
        val json = ObjectMapper().readValue(Regex("handle3DSCallback\\((\".*\")\\)").find(notification)!!.groupValues[1], String::class.java)
        (shadowOf(webView).getJavascriptInterface("AppInterface") as CardProcessingActivity.JsBridge).handle3DSCallback(json)
        waitUntil("decline message") { QuickCheckout.latestDialogText()?.contains("declined") == true }
    }

    @Test
    fun `an unreadable answer to a legacy 3DS step shows the error`() {
        val (processing, webView) = payWithNewCard()
        waitUntil("the 3DS form") { shadowOf(webView).lastLoadDataWithBaseURL != null }

        // The stand-in answers with a 3DS2 challenge; any other status is the legacy step
        processing.presenter.stage = ThreeDSPaymentPresenter.ThreeDSStage.LEGACY
        (shadowOf(webView).getJavascriptInterface("AppInterface") as CardProcessingActivity.JsBridge).handle3DSCallback("<html>")
        waitUntil("error message") { QuickCheckout.latestDialogText() == NNSettingsString("DefaultApiErrorMessage") }
    }

    @Test
    fun `a card form made without the host's reference still hands over its card`() {
        QuickCheckout.prepare()
        val summary = QuickCheckout.openSummary()
        QuickCheckout.addNewCard(summary)
        val form = NewCardFormFragment.newInstance(null)
        summary.supportFragmentManager.beginTransaction().add(android.R.id.content, form).commitNow()
        waitUntil("the second card form") { form.view?.findViewWithTag<View>("{CVV}") != null }
        fun field(name: String) = form.requireView().findViewWithTag<View>(name).findViewById<EditText>(ViewIds.form_item_edit)
        field("{CARDNUMBER}").setText("4111 1111 1111 1111")
        field("{CARDEXPIRY}").setText("11/31")
        field("{CVV}").setText("123")
        form.requireView().findViewById<TextView>(R.id.form_submit_button).performClick()
        waitUntil("the card handed over") { CheckoutSession.data.savedCards.orEmpty().any { it.expiryYear == "2031" } }
    }

    /** Chooses a new Visa card on the order summary, pays, and answers the processing page's browser query. */
    private fun payWithNewCard(): Pair<CardProcessingActivity, WebView> {
        QuickCheckout.prepare()
        val summary = QuickCheckout.openSummary()
        val methods = QuickCheckout.addNewCard(summary)
        CheckoutFlow.click(methods.requireDialog().window!!.decorView, "Visa ending 1111")
        waitUntil("new card chosen") { CheckoutFlow.texts(summary).any { it.contains("ending 1111", ignoreCase = true) } }

        summary.findViewById<TextView>(R.id.sticky_summary_button).performClick()
        val processing = QuickCheckout.next(summary, CardProcessingActivity::class.java)
        val webView = processing.findViewById<WebView>(R.id.three_d_secure_webview)
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue("{\"language\":\"en-GB\",\"screenWidth\":1080}")
        return processing to webView
    }

    /** Posts a page's form (its action and hidden fields) and returns the answer's page. */
    private fun submitForm(page: String): String {
        val action = Regex("action=\"([^\"]+)\"").find(page)!!.groupValues[1]
        val fields = Regex("name=\"([^\"]+)\" value=\"([^\"]*)\"").findAll(page)
            .joinToString("&") { it.groupValues[1] + "=" + URLEncoder.encode(it.groupValues[2], "UTF-8") }
        return (URL(action).openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            outputStream.use { it.write(fields.toByteArray()) }
            inputStream.bufferedReader().readText()
        }
    }
}
