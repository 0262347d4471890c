/*
 * Sends the checkout's backend requests and holds the callbacks that chain them together. Most
 * functions go through send, which fills an ApiRequest with the API key, the placeholder
 * replacements and two listeners: one for the parsed response and one for request errors. Many
 * listeners read or write CustomerSession.getData(), which receives the gift card flag, the VAT
 * message and the hosted payment result. initHostedPayment builds its request directly in
 * FingerprintPaymentInit, reading the address state codes from the session at call time.
 * removeAllGiftCards removes cards one at a time, calling itself again from
 * RemoveRemainingGiftCards.
 */
package app.checkout.callbacks

import com.ixnevia.android.utils.NNSettingsString
import app.ApiRequest
import app.net.request.ErrorListener
import app.net.request.ResponseListener
import com.cyrolor.framework.nnforms.form.model.PostcodeResponse
import com.ixnevia.android.account.cards.model.SavedCards
import com.ixnevia.android.account.cards.model.SavedCardsObject
import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoreDeliveryEstimate
import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoreDeliveryEstimates
import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoreDetails
import com.ixnevia.android.account.checkoutpreferences.model.CollectionStorePointData
import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoreShippingMethod
import com.ixnevia.android.base.model.BooleanApiResponse
import com.ixnevia.android.checkout.addresses.model.AddressResponse
import com.ixnevia.android.checkout.addresses.model.SelectAddressResponse
import com.ixnevia.android.checkout.card.giftcard.model.GiftCard
import com.ixnevia.android.checkout.card.giftcard.model.GiftCardEnabledResponse
import com.ixnevia.android.checkout.deliverytype.model.AvailableDeliveryTypes
import com.ixnevia.android.checkout.garrilin.model.GarriLinDetailsResponse
import com.ixnevia.android.checkout.garrilin.model.GarriLinDetailsResult
import com.ixnevia.android.checkout.model.CheckoutBasket
import com.ixnevia.android.checkout.model.State as HostedPayementResultState
import com.ixnevia.android.checkout.paymentmethod.model.AvailablePaymentTypes
import com.ixnevia.android.checkout.pickup.model.PickupProviderData
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod
import org.json.JSONObject
import app.text.LayoutInflaterUtils
import com.ixnevia.android.checkout.card.giftcard.model.GiftCardResponse
import com.ixnevia.android.checkout.model.InitHostedPaymentResponse
import com.ixnevia.android.checkout.pickup.model.PickupProviderCountries
import com.ixnevia.android.orderhistory.model.CheckoutAddress
import currency.select.CurrencyManager
import timber.log.Timber

/**
 * The checkout backend client: each call sends one API key (settings `<Key>URL`, `<Key>HTTPMethod`,
 * `<Key>Payload`) and hands the answer to the response handlers of this package, which keep
 * CheckoutSession up to date before calling back.
 */
object CheckoutApi {

    /** Callbacks of initHostedPayment. */
    interface HostedPaymentCallback {
        /**
         * HostedPaymentResponseHandler calls this only for a response with no errors, after
         * storing that response in the session as hostedInitialisePaymentResult.
         */
        fun onSuccess(response: InitHostedPaymentResponse)
        /**
         * Receives the response's errorMessage for errors not handled by the other methods, or the
         * DefaultApiErrorMessage setting when the request itself fails through
         * ErrorCallbackForwarder.
         */
        fun onError(message: String)
        /**
         * Called when the HostedPaymentStateError error is present, which is checked first. It
         * receives the response's state list, or an empty list when the result or the list is
         * null.
         */
        fun onStateError(selectableStates: ArrayList<HostedPayementResultState?>)
        /**
         * Called for any error named in the SubmitOrderPreciseUnavailable setting, but only if no
         * state error was found.
         */
        fun onNominatedDayError()
    }

    /**
     * Issues one ApiRequest. Null replacement values are sent as empty strings, because the map
     * passed on holds only non-null values. The listener is cast to ResponseListener<T> without a
     * check, so the caller must pass a listener for the same type as type; a mismatch is not
     * caught at compile time.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> send(type: Class<T>, key: String, replacements: Map<String, String?>,
                         listener: ResponseListener<*>, errorListener: ErrorListener) {
        ApiRequest(type).apiKey(key)
            .replacements(replacements.mapValues { it.value.orEmpty() })
            .listener(listener as ResponseListener<T>)
            .errorListener(errorListener)
            .go()
    }

    /** The checkout basket; failure gets the HTTP status (401: the checkout session has expired) or 0. */
    fun getCheckoutBasket(success: (CheckoutBasket) -> Unit, failure: ((Int) -> Unit)?) =
        send(CheckoutBasket::class.java, "APIGetCheckoutBasket", emptyMap(),
            BasketResponseListener(success), ErrorStatusCodeForwarder(failure))

    /** Failure gets a settings key to show. */
    fun getAvailableDeliveryTypes(success: (AvailableDeliveryTypes) -> Unit, failure: (String) -> Unit) =
        send(AvailableDeliveryTypes::class.java, "APIGetAvailableDeliveryTypes", emptyMap(),
            DeliveryTypesResponseHandler(success), DeliveryTypesErrorHandler(failure))

    /** type is a delivery type tag, e.g. CheckoutHomeDeliveryTag. */
    fun setDeliveryType(type: String, success: () -> Unit, failure: (String) -> Unit) =
        send(BooleanApiResponse::class.java, "APISetDeliveryType", mapOf("{TYPE}" to type),
            CheckoutModeListener({ failure(it.orEmpty()) }, type, success), SetDeliveryTypeErrorListener(failure))

    /**
     * Passes the parsed response through AddressResponseHandler to success, and request errors
     * through AddressesErrorListener to failure.
     */
    fun getAddresses(success: (AddressResponse) -> Unit, failure: (String) -> Unit) =
        send(AddressResponse::class.java, "APIGetAddresses", emptyMap(),
            AddressResponseHandler(success), AddressesErrorListener(failure))

    /** Sets the delivery address; on success the session holds it and its shipping methods. */
    fun setDeliveryAddress(address: CheckoutAddress, success: () -> Unit, failure: (String?) -> Unit) =
        send(SelectAddressResponse::class.java, "APISetDeliveryAddress", mapOf("{ADDRESS_ID}" to address.id),
            AddressSelectCallback(failure, address, success), SetDeliveryAddressErrorListener(failure))

    /**
     * Only the address id is sent, as {ADDRESS_ID}, but the whole address goes to
     * BillingAddressResponseListener together with both callbacks.
     */
    fun setBillingAddress(address: CheckoutAddress, success: () -> Unit, failure: (String) -> Unit) =
        send(BooleanApiResponse::class.java, "APISetBillingAddress", mapOf("{ADDRESS_ID}" to address.id),
            BillingAddressResponseListener(failure, address, success), SetBillingAddressErrorListener(failure))

    /** The shipping methods for the chosen delivery; they replace the session's. */
    fun getShippingMethods(success: (List<ShippingMethod>) -> Unit, failure: (String) -> Unit) =
        send(CollectionStoreShippingMethod::class.java, "APIGetShippingMethods", emptyMap(),
            ShippingMethodResponseHandler(failure, success), NullableErrorCallback(failure))

    /** Chooses a collect-from-store store; on success the session is in click-and-collect mode. */
    fun setCollectionStore(storeId: String, success: () -> Unit, failure: (String) -> Unit) =
        send(BooleanApiResponse::class.java, "APISetCFSStore", mapOf("{STOREID}" to storeId),
            BooleanResponseHandler(failure, success), SetCollectionStoreErrorListener(failure))

    /** A collect-from-store store with its delivery options. */
    fun getCollectionStore(storeId: String, success: (GarriLinDetailsResult) -> Unit, failure: ((String) -> Unit)?) =
        send(GarriLinDetailsResponse::class.java, "APIGetCFSStore", mapOf("{STOREID}" to storeId),
            GarriLinResponseHandler(failure, success), NullableErrorCallback(failure))

    /**
     * The response is parsed as PickupProviderData, while success takes PickupProviderCountries;
     * PickupProviderForwarder passes it from one to the other. setVatMessage reuses this call.
     */
    fun getPickupCountries(success: (PickupProviderCountries) -> Unit, failure: (String) -> Unit) =
        send(PickupProviderData::class.java, "APIGetPickupCountries", emptyMap(),
            PickupProviderForwarder(success), PickupCountriesErrorListener(failure))

    /** The VAT message of the address's country, for the order summary. */
    fun setVatMessage(address: CheckoutAddress) = getPickupCountries(VatMessageUpdater(address), VatFailureLogger)

    /** A pickup point (local shop) by its id. */
    fun getPickupStoreInfo(storeId: String, success: (CollectionStorePointData) -> Unit, failure: (String) -> Unit) =
        send(CollectionStoreDetails::class.java, "APIGetCollectionPointDetails", mapOf("{ID}" to storeId),
            CollectionStoreResponseListener(success), PickupStoreInfoErrorListener(failure))

    /**
     * Chooses a pickup point for the named collector, then loads its shipping methods; success gets
     * the method to preselect. failure gets (true, message) for a phone number error.
     */
    fun setPickupStore(storeInfo: CollectionStorePointData, firstName: String, lastName: String, phone: String,
                       onSuccess: (Any?) -> Unit, onComplete: (Boolean, String) -> Unit) =
        send(BooleanApiResponse::class.java, "APISetPickupStore", mapOf("{ID}" to storeInfo.storeDetail.id,
            "{FIRST_NAME}" to firstName, "{LAST_NAME}" to lastName, "{PHONE}" to phone),
            PickupStoreCallback(onComplete, storeInfo, onSuccess), PaymentFailureCallback(onComplete))

    /** The order summary's form: the collector's names are the session's. */
    fun setPickupStore(storeInfo: CollectionStorePointData, phone: String,
                       onSuccess: (Any?) -> Unit, onComplete: (Boolean, String) -> Unit) =
        setPickupStore(storeInfo, CheckoutSession.data.firstName, CheckoutSession.data.lastName, phone, onSuccess, onComplete)

    /**
     * The response is parsed as CollectionStoreDeliveryEstimates, while success takes a single
     * CollectionStoreDeliveryEstimate passed on by CollectionEstimatesForwarder.
     */
    fun getCollectionEstimates(success: (CollectionStoreDeliveryEstimate) -> Unit, failure: (String) -> Unit) =
        send(CollectionStoreDeliveryEstimates::class.java, "APIGetCollectionEstimates", emptyMap(),
            CollectionEstimatesForwarder(success), CollectionEstimatesErrorListener(failure))

    /** The addresses at a postcode; the callback gets null on failure. */
    fun postcodeLookup(houseNumber: String, postcode: String, formValues: Map<String, String>,
                       callback: (PostcodeResponse?) -> Unit) =
        send(PostcodeResponse::class.java, "APIPostcodeLookup",
            formValues + mapOf("{HOUSENUMBER}" to houseNumber, "{POSTCODE}" to postcode),
            PostcodeResponseForwarder(callback), ForwardNullErrorCallback(callback))

    /** The form values of one postcode row; the callback gets null on failure. */
    fun monikerLookup(moniker: String, callback: (JSONObject?) -> Unit) =
        send(JSONObject::class.java, "APIMonikerLookup", mapOf("{MONIKER}" to moniker),
            PostcodeJsonForwarder(callback), ForwardNullErrorCallback(callback))

    /** Loads the payment types and the saved cards into the session. */
    fun getPaymentMethods(success: () -> Unit, failure: (String) -> Unit) =
        send(AvailablePaymentTypes::class.java, "APIGetPaymentMethods", emptyMap(),
            PaymentTypesResponseHandler(failure, success), PaymentMethodsErrorListener(failure))

    /**
     * Success gets the list of SavedCards taken from SavedCardsObject, which is the shape
     * SavedCardsMerger accepts for merging into the session. A failed request gives failure the
     * DefaultApiErrorMessage setting.
     */
    fun getSavedCards(success: (ArrayList<SavedCards>) -> Unit, failure: (String) -> Unit) =
        send(SavedCardsObject::class.java, "APIGetSavedCards", emptyMap(),
            SavedCardsForwarder(success), NullableErrorCallback(failure))

    /** Whether gift cards can pay for this order (session flag); the callback runs either way. */
    fun getGiftCardEnabled(callback: () -> Unit) =
        send(GiftCardEnabledResponse::class.java, "APIGiftCardEnabled", emptyMap(),
            GiftCardEnabledCallback(callback), ClearGiftCardOnError(callback))

    /** The applied gift cards; they replace the session's. */
    fun getAppliedGiftCards(success: (List<GiftCard>) -> Unit, failure: (String) -> Unit) =
        send(GiftCardResponse::class.java, "APIGetAppliedGiftCards", emptyMap(),
            GiftCardResponseHandler(failure, success), NullableErrorCallback(failure))

    /**
     * The number fills {NUMBER} and is also given to ApplyGiftCardSuccessCallback along with
     * success. A failed request gives failure the DefaultApiErrorMessage setting.
     */
    fun removeGiftCard(cardNumber: String, success: () -> Unit, failure: (String) -> Unit) =
        send(GiftCardResponse::class.java, "APIRemoveGiftCard", mapOf("{NUMBER}" to cardNumber),
            ApplyGiftCardSuccessCallback(success, cardNumber), NullableErrorCallback(failure))

    /** Removes the cards one after another, then calls onComplete. */
    fun removeAllGiftCards(cardNumbers: List<String>, onComplete: () -> Unit, onError: (String) -> Unit) {
        // An empty list completes at once, without sending a request. Otherwise only the first
        // card is removed now, and its success callback recurses with the rest, so requests run
        // one after another in list order. For [A, B]: remove A, then remove B, then the empty
        // list calls onComplete. A failure calls onError and ends the chain, so no later card is
        // sent for removal.
        if (cardNumbers.isEmpty()) onComplete()
        else removeGiftCard(cardNumbers.first(), RemoveRemainingGiftCards(cardNumbers, onComplete, onError), onError)
    }

    /**
     * The whole ShippingMethod is serialized with JsonMapper.string and sent as the {OPTION}
     * replacement.
     */
    fun setShippingMethod(method: ShippingMethod, success: () -> Unit, failure: (String) -> Unit) = send(BooleanApiResponse::class.java, "APISetShippingMethod", mapOf("{OPTION}" to app.net.util.JsonMapper.string(method)), BooleanResponseListener(failure, success), NullableErrorCallback(failure))

    /** Sets up the hosted payment page for an alternate payment method, with the device fingerprint when the setting asks for it. */
    fun initHostedPayment(id: String, callback: HostedPaymentCallback) = FingerprintPaymentInit(id, callback)(if (com.ixnevia.android.utils.NNSettingsBool("RedBlackboxEnabled")) e.g.a.a.a.getBlackbox(app.core.BaseApplication.getContext()) else "")

    /**
     * Passes on the first error message of a gift card response. When there is no response, no
     * first error or no message, it falls back to the DefaultApiErrorMessage setting. The
     * throwable is not read.
     */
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


    /**
     * Used by setVatMessage. It finds the pickup country whose code equals the address's
     * countryCode and stores that country's vatDisplayMessage in the session. If no country
     * matches, the session value becomes null, replacing any earlier message.
     */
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
        /**
         * subList(1, size) is a view of the remaining numbers. For a one-card list it is empty,
         * which makes the next removeAllGiftCards call finish. removeAllGiftCards builds this
         * callback only for a non-empty list, so the range is valid there.
         */
        override fun invoke() {
            removeAllGiftCards(
                cardNumbers.subList(1, cardNumbers.size),
                onComplete,
                onError
            )
        }
    }

    /**
     * The failure path of setVatMessage. It only logs a fixed text, ignores the message and leaves
     * the session's VAT message as it was.
     */
    object VatFailureLogger : (String) -> Unit {
        override fun invoke(message: String) {
            Timber.e("Failed to set VAT message ")
        }
    }


    /**
     * Sends APIInitHostedPayment when invoked with the device fingerprint. The shipping and
     * billing addresses are read from the session at that moment, not when the object is built.
     */
    class FingerprintPaymentInit(
        private val id: String,
        private val callback: HostedPaymentCallback
    ) : (String) -> Unit {
        override fun invoke(redFingerprint: String) {
            // A shipping address whose stateCode is null or blank counts as absent, so no shipping
            // state is built from it.
            val shipping = CustomerSession.getData()
                .shippingAddress
                ?.takeUnless { it.stateCode.isNullOrBlank() }
            // Fills {CITY} and {CODE} of the PaymentStateSubstitutions setting from the shipping
            // address, with a null city filled as empty. Without a usable shipping address the
            // result is null, and {STATE} is then sent empty.
            val shippingState = shipping?.let {
                NNSettingsString(
                    "PaymentStateSubstitutions",
                    mapOf(
                        "{CITY}" to it.city.orEmpty(),
                        "{CODE}" to it.stateCode.orEmpty()
                    )
                )
            }
            // Built independently of the shipping state. A billing address with a non-blank
            // stateCode fills {CODE} of PaymentBillingStateCodeSubstitutions even when there is no
            // shipping state; otherwise {BILLING_ADDRESS_STATE_CODE} is sent empty.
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

            // Uses LayoutInflaterUtils.requestBuilder rather than send. The response goes to
            // HostedPaymentResponseHandler, which picks the callback method, and request failures
            // go to ErrorCallbackForwarder, which calls onError.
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
