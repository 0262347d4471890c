package app.checkout.callbacks

import com.ixnevia.android.utils.NNSettingsString
import app.util.LayoutInflaterUtils
import com.ixnevia.android.checkout.card.giftcard.model.GiftCardResponse
import com.ixnevia.android.checkout.model.InitHostedPaymentResponse
import com.ixnevia.android.checkout.pickup.model.PickupProviderCountries
import com.ixnevia.android.orderhistory.model.CheckoutAddress
import currency.select.CurrencyManager
import log.core.Logger2

object CheckoutApi {

    class GiftCardErrorHandler2(
        private val callback: (String) -> Unit
    ) : (GiftCardResponse?, Throwable) -> Unit {
        override fun invoke(response: GiftCardResponse?, throwable: Throwable) {
            callback(
                response?.errors?.firstOrNull()?.message
                    ?: NNSettingsString("DefaultApiErrorMessage")
            )
        }
    }


    class VatMessageUpdater(
        private val address: CheckoutAddress
    ) : (PickupProviderCountries) -> Unit {
        override fun invoke(providerData: PickupProviderCountries) {
            CustomerSession.getData()
                .vatDisplayMessage =
                providerData.countries.find { it.code == address.countryCode }
                    ?.vatDisplayMessage
        }
    }

    // Removes every card after the first one
    class RemoveRemainingGiftCards(
        private val cardNumbers: List<String>,
        private val onComplete: () -> Unit,
        private val onError: (String) -> Unit
    ) : () -> Unit {
        override fun invoke() {
            removeAllGiftCards(
                cardNumbers.subList(1, cardNumbers.size),
                onComplete,
                onError
            )
        }
    }

    object VatFailureLogger : (String) -> Unit {
        override fun invoke(it: String) {
            Logger2.e(null, "Failed to set VAT message ")
        }
    }


    class FingerprintPaymentInit(
        private val id: String,
        private val callback: HostedPaymentCallback
    ) : (String) -> Unit {
        override fun invoke(redFingerprint: String) {
            val shipping = CustomerSession.getData()
                .shippingAddress
                ?.takeUnless { it.stateCode.isNullOrBlank() }
            val shippingState = shipping?.let {
                NNSettingsString(
                    "PaymentStateSubstitutions",
                    mapOf(
                        "{CITY}" to it.city,
                        "{CODE}" to it.stateCode
                    )
                )
            }
            val billingState = CustomerSession.getData()
                .billingAddress
                ?.stateCode
                ?.takeUnless { it.isBlank() }
                ?.let { NNSettingsString(
                    "PaymentBillingStateCodeSubstitutions",
                    mapOf(
                        "{CODE}" to it
                    )
                )  }

            LayoutInflaterUtils.requestBuilder(
                InitHostedPaymentResponse::class.java,
                "APIInitHostedPayment"
            )
                .replacements(
                    mapOf(
                        "{COUNTRY_CODE}" to CurrencyManager.countryKey,
                        "{ID}" to id,
                        "{FINGERPRINT}" to redFingerprint,
                        "{FRAUD_PROVIDER_DEVICE_ID}" to CustomerSession.getData()
                            .garsatiaDeviceId,
                        "{STATE}" to (shippingState ?: ""),
                        "{BILLING_ADDRESS_STATE_CODE}" to billingState.orEmpty()
                    )
                )
                .listener(HostedPaymentResponseHandler(callback))
                .errorListener(ErrorCallbackForwarder(callback))
                .go()
        }
    }
}
