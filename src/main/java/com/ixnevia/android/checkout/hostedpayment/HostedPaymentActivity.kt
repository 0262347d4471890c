/*
 * Shows a hosted payment page in a WebView by POSTing a form body built from the hosted-payment
 * init result held in CheckoutSession, then watches navigation to detect cancellation or
 * completion. onCreate reads the session data, installs the inner WebViewClient and posts to the
 * page URL; the client's handleUrl checks intercepted URLs, finishing on a configured cancel
 * status or passing a completion URL to the presenter's parseOrderResponse. The presenter reaches
 * back through orderComplete, showErrorDialog and stopBackPressed, the last of which controls the
 * back button. hostedInitResult must be assigned in onCreate before
 * buildInitHostedPaymentPostString runs.
 */
package com.ixnevia.android.checkout.hostedpayment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.fasterxml.jackson.databind.type.CollectionType
import com.ixnevia.android.R
import com.ixnevia.android.checkout.CheckoutActivity
import com.ixnevia.android.checkout.model.InitHostedPaymentResponse
import com.ixnevia.android.checkout.ordercomplete.OrderCompleteActivity
import app.telemetry.Telemetry
import com.cyrolor.framework.nnbase.extensions.orFalse
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import app.net.util.JsonMapper
import app.ui.webview.configure
import app.CharsetHolder
import app.checkout.callbacks.CheckoutSession
import com.ixnevia.android.checkout.hostedpayment.HostedPaymentContract.View as HostedPaymentView
import app.ui.dialog.MessageDialog
import app.extensions.urlEncode
import timber.log.Timber
import java.net.URLEncoder

class HostedPaymentActivity : CheckoutActivity<HostedPaymentView, HostedPaymentPresenter>(), HostedPaymentView {

    /**
     * Set through stopBackPressed; while true, onBackPressed does nothing.
     */
    private var backPressStopped: Boolean = false

    /**
     * Assigned in onCreate only when the session holds an init result; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var hostedInitResult: InitHostedPaymentResponse

    /**
     * Used as a case-insensitive prefix in handleUrl and onPageFinished to recognise the return
     * from the hosted page.
     */
    private val completeUrl = NNSettingsUrl("APIHostedPaymentComplete")

    companion object {}

    override fun onBackPressed() = when {
        backPressStopped -> Unit
        else             -> {
            // Stops the in-flight page load before the activity is popped.
            findViewById<WebView>(R.id.hosted_payment_webview).stopLoading()
            super.onBackPressed()
        }
    }

    override fun createPresenter() = HostedPaymentPresenter()

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate() {
        setContentView(R.layout.activity_hosted_payment)

        // Replaces {METHOD} in the PayWith setting with the selected method's display name, which
        // is null when no alternate method is selected.
        findViewById<TextView>(R.id.pay_with_text).text = NNSettingsString(
            "PayWith",
            mapOf("{METHOD}" to CheckoutSession.data.selectedAlternatePaymentMethod?.displayName)
        )

        // With no init result in the session there is nothing to post, so the elvis branch
        // finishes the activity.
        CheckoutSession.data.hostedInitialisePaymentResult?.let { hostedInitResult ->

            this.hostedInitResult = hostedInitResult

            Timber.i("Started hosted payment")

            // The loader stays up until onPageFinished sees a URL that is not the completion URL.
            showLoader(true)

            findViewById<WebView>(R.id.hosted_payment_webview).apply {

                configure("HostedPaymentWebViewConfig")

                // The client is set before postUrl so its loader handling applies from the first
                // load.
                webViewClient = HostedPaymentWebViewClient()

                when {
                    (hostedInitResult.hostedPaymentPageUrl?.isNotEmpty()).orFalse() -> {
                        val url = hostedInitResult.hostedPaymentPageUrl.orEmpty()
                        // The filled template string becomes the POST body; String.toByteArray
                        // encodes it as UTF-8.
                        postUrl(url, buildInitHostedPaymentPostString().toByteArray())
                    }
                    else                                                             -> {
                        Timber.e("hostedPaymentPageUrl is empty")
                        finish()
                    }
                }
            }
        } ?: finish()

    }

    override fun orderComplete() {
        Timber.i("Complete hosted payment")
        startActivities(OrderCompleteActivity.createOrderCompleteIntents(this))
    }

    override fun stopBackPressed(stop: Boolean) {
        backPressStopped = stop
    }

    /**
     * A message equal to the HostedCancelledError setting closes the screen silently; any other
     * message shows a non-cancelable dialog whose secondary click finishes the activity.
     */
    override fun showErrorDialog(message: String) {
        when (message) {
            NNSettingsString("HostedCancelledError") -> finish()
            else                                     -> MessageDialog(
                context = this,
                title = NNSettingsString("HostedPaymentErrorTitle"),
                message = message,
                topLinkText = NNSettingsString("HostedPaymentErrorPositiveButton"),
                onSecondaryClick = {
                    finish()
                },
                cancelable = false
            ).show()
        }
    }

    private inner class HostedPaymentWebViewClient: WebViewClient() {

        /**
         * Parsed once per client from a JSON array setting, for example ["cancel","refused"]; any
         * URL containing one of these substrings counts as cancelled.
         */
        private val cancelStatuses = ArrayList<String>().apply {
            val type: CollectionType = JsonMapper.get().typeFactory
                .constructCollectionType(List::class.java, String::class.java)
            // An unparsable setting leaves the list empty
            addAll(
                try {
                    JsonMapper.get().readValue<List<String>>(NNSettingsString("ApiHostedPaymentCancelStatuses"), type)
                } catch (e: Exception) {
                    emptyList()
                }
            )
        }

        /**
         * Returning true tells the WebView the app handled the URL and it must not load it; false
         * lets it load. Cancel statuses are checked first, then the completion prefix, then the
         * scheme is inspected for logging.
         */
        private fun handleUrl(url: String): Boolean {

            // With statuses ["cancel"], a URL containing "status=cancel" finishes the activity
            // before the completion check runs.
            cancelStatuses.forEach {
                if (url.contains(it)) {
                    Timber.d("Hosted payment cancelled")
                    Telemetry.logEvent("Hosted Payment cancelled")
                    finish()
                    return true
                }
            }

            if (url.startsWith(completeUrl, true)) {
                showLoader(true)
                Timber.d("Hit hosted payment complete")
                // The WebView does not load this URL; the loader stays visible while the presenter
                // parses the order response from it.
                presenter.parseOrderResponse(url)
                return true
            } else {

                // substringBefore returns the whole URL when "://" is absent, which is why the
                // check below also tests contains.
                val schema = url.substringBefore("://")

                if (url.contains("://") && !schema.contains("https")) {

                    Telemetry.logEvent(
                        eventName = "Hosted Payment Schema does not match",
                        properties = mapOf("Schema" to schema)
                    )
                }
            }

            return false
        }

        override fun onPageFinished(view: WebView?, url: String) {
            Timber.d("Page finished $url")

            // The completion URL is being parsed rather than shown, so the loader stays on instead
            // of being hidden.
            if (url.startsWith(completeUrl, true)) {
                showLoader(true)
            } else {
                hideLoader()
            }

            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            showLoader(true)

            super.onPageStarted(view, url, favicon)
        }

        /**
         * The String overload and the WebResourceRequest overload below both route to handleUrl,
         * so either callback path gets the same checks.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String) = handleUrl(url)

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest) = handleUrl(request.url.toString())

    }

    /**
     * Fills the APIInitHostedPaymentPostString template from hostedInitResult, URL-encoding
     * free-text, email, address and signature values while codes, references and amounts are
     * inserted as they are. Extra key/value pairs from openInvoiceData and then
     * billingAddressFields are appended afterwards.
     */
    private fun buildInitHostedPaymentPostString(): String {

        // Falls back to the plain house number or name when encoding is off or yields nothing
        val formattedDeliveryAddress: String? = NNSettingsBool("HostedPaymentShouldEncodeHouseNumberOrName").then {
            hostedInitResult.deliveryAddress?.houseNumberOrName.urlEncode()
        } ?: hostedInitResult.deliveryAddress?.houseNumberOrName

        // Each {KEY} placeholder in the setting is replaced by its mapped value; the safe calls on
        // deliveryAddress and riskData give null values when those objects are absent.
        var postString = NNSettingsString(
            "APIInitHostedPaymentPostString",
            mapOf(
                "{MERCHANTREF}" to hostedInitResult.merchantReference,
                "{PAYMENTAMOUNT}" to hostedInitResult.formattedPaymentAmount,
                "{CURRENCYCODE}" to hostedInitResult.currencyCode,
                "{SHIPBEFOREDATE}" to hostedInitResult.formattedShipBeforeDate,
                "{SKINCODE}" to hostedInitResult.skinCode,
                "{MERCHANTACCOUNT}" to hostedInitResult.merchantAccount,
                "{SESSIONVALIDITY}" to hostedInitResult.formattedSessionValidity.urlEncode(),
                "{SHOPPERLOCALE}" to hostedInitResult.shopperLocale,
                "{COUNTRYCODE}" to hostedInitResult.countryCode,
                "{SHOPPEREMAIL}" to hostedInitResult.shopperEmail.urlEncode(),
                "{ALLOWEDMETHODS}" to hostedInitResult.allowedMethods,
                "{BLOCKEDMETHODS}" to hostedInitResult.blockedMethods,
                "{SHOPPERREF}" to hostedInitResult.shopperReference,
                "{OFFSET}" to hostedInitResult.offset?.toString(),
                "{BRANDCODE}" to hostedInitResult.brandCode,
                "{MERCHSIG}" to hostedInitResult.computedMerchantSig.urlEncode(),
                "{DELIVERYADDRESSSTREET}" to hostedInitResult.deliveryAddress?.street.urlEncode(),
                "{DELIVERYHOUSENUMBERNAME}" to formattedDeliveryAddress,
                "{DELIVERYADDRESSCITY}" to hostedInitResult.deliveryAddress?.city.urlEncode(),
                "{DELIVERYADDRESSPOSTCODE}" to hostedInitResult.deliveryAddress?.postCode.urlEncode(),
                "{DELIVERYADDRESSSTATEPROV}" to hostedInitResult.deliveryAddress?.stateOrProvince.urlEncode(),
                "{DELIVERYADDRESSCOUNTRY}" to hostedInitResult.deliveryAddress?.countryCode,
                "{DELIVERYADDRESSSIG}" to hostedInitResult.computedDeliveryAddressSignature.urlEncode(),
                "{DELIVERYADDRESSTYPE}" to hostedInitResult.deliveryAddressType,
                "{SHOPPERFIRSTNAME}" to hostedInitResult.shopperFirstName.urlEncode(),
                "{SHOPPERLASTNAME}" to hostedInitResult.shopperLastName.urlEncode(),
                "{SHOPPERTEL}" to hostedInitResult.shopperTelephoneNumber.urlEncode(),
                "{SHOPPERDOBDAY}" to hostedInitResult.shoppedDobDay,
                "{SHOPPERDOBMONTH}" to hostedInitResult.shopperDobMonth,
                "{SHOPPERDOBYEAR}" to hostedInitResult.shopperDobYear,
                "{SHOPPERSIG}" to hostedInitResult.computedShopperSig.urlEncode(),
                "{SHOPPERTYPE}" to hostedInitResult.shopperType,
                "{ENCRYPTEDPARAMS}" to hostedInitResult.encryptedParamsVal,
                "{ENCRYPTEDDATA}" to hostedInitResult.computedEncryptedRiskData.urlEncode(),
                "{ENCRYPTEDSIG}" to hostedInitResult.computedEncryptedSig.urlEncode(),
                "{DFVALUE}" to hostedInitResult.riskData?.externalDeviceFingerprint.urlEncode()
            )
        )

        hostedInitResult.openInvoiceData?.forEach {
            // Keys are appended as they are and values are URL-encoded, so key "a" with value "x
            // y" adds "&a=x+y".
            postString += "&${it.key}=${URLEncoder.encode(it.value, CharsetHolder.UTF_8)}"
        }

        // Billing fields follow the invoice data with the same encoding; a key present in both
        // maps is sent twice.
        hostedInitResult.billingAddressFields?.forEach {
            postString += "&${it.key}=${URLEncoder.encode(it.value, CharsetHolder.UTF_8)}"
        }

        return postString

    }

}
