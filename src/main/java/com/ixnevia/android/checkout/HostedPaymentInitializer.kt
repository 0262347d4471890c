/*
 * Starts hosted payment once a fingerprint is available: invoked with it, it builds state texts
 * for the shipping and billing addresses from CheckoutManager data and sends the
 * APIInitHostedPayment request, filling its placeholders with country key, id, fingerprint, fraud
 * device id and both state texts. The response and error listeners both receive this initializer.
 */
package com.ixnevia.android.checkout

import com.ixnevia.android.checkout.model.InitHostedPaymentResponse
import com.ixnevia.android.currency.CurrencyUtils
import com.ixnevia.android.utils.NNSettingsString
import synthetic.app.checkout.listeners.HostedPaymentErrorListener
import synthetic.app.checkout.listeners.HostedPaymentResponseListener
import synthetic.outline.request.builders.RequestFactory

class HostedPaymentInitializer constructor(
    val id: String,
    val callback: CheckoutRestClient.InitHostedPaymentCallback
) : (String) -> Unit {

    override fun invoke(redFingerprint: String) {

        // A null address or blank state code gives an empty state; otherwise the
        // PaymentStateSubstitutions setting is read with city and state code as placeholder
        // values.
        val state = if (CheckoutManager.data.shippingAddress?.stateCode.isNullOrBlank()) {
            ""
        } else {
            NNSettingsString(
                "PaymentStateSubstitutions",
                mapOf(
                    "{CITY}" to CheckoutManager.data.shippingAddress?.city,
                    "{CODE}" to CheckoutManager.data.shippingAddress?.stateCode
                )
            )
        }

        // Same rule for the billing address, with only {CODE} supplied.
        val billingState = if (CheckoutManager.data.billingAddress?.stateCode.isNullOrBlank()) {
            ""
        } else {
            NNSettingsString(
                "PaymentBillingStateCodeSubstitutions",
                mapOf(
                    "{CODE}" to CheckoutManager.data.billingAddress?.stateCode
                )
            )
        }

        RequestFactory.create(InitHostedPaymentResponse::class.java, "APIInitHostedPayment")
            .replacements(
                mapOf(
                    "{COUNTRY_CODE}" to CurrencyUtils.getCountryKey(),
                    "{ID}" to id,
                    "{FINGERPRINT}" to redFingerprint,
                    "{FRAUD_PROVIDER_DEVICE_ID}" to CheckoutManager.data.garsatiaDeviceId,
                    "{STATE}" to state,
                    "{BILLING_ADDRESS_STATE_CODE}" to billingState
                )
            )
            .listener(HostedPaymentResponseListener(this@HostedPaymentInitializer))
            .errorListener(HostedPaymentErrorListener(this@HostedPaymentInitializer))
            .go()
    }
}
