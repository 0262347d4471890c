package app.checkout.preferences

import app.ApiRequest
import app.checkout.listeners.DeliveryTypeAdapter
import app.net.request.ErrorListener
import app.net.request.ResponseListener
import app.net.util.EmptyResponse
import com.ixnevia.android.account.cards.model.SavedCards
import com.ixnevia.android.account.cards.model.SavedCardsObject
import com.ixnevia.android.account.checkoutpreferences.model.CheckoutPreferences
import com.ixnevia.android.account.checkoutpreferences.model.CheckoutPreferencesResponse
import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoreDetails
import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoresInfo
import com.ixnevia.android.account.checkoutpreferences.model.DifferentPaymentMethods
import com.ixnevia.android.account.checkoutpreferences.model.PaymentMethods
import com.ixnevia.android.account.checkoutpreferences.model.PreferenceAddressData
import com.ixnevia.android.account.checkoutpreferences.model.PreferenceListAddress
import com.ixnevia.android.account.checkoutpreferences.model.SearchedCollectionPoints
import com.ixnevia.android.account.checkoutpreferences.model.UsedCollectionPoints
import com.ixnevia.android.orderhistory.model.OrderDetails
import com.ixnevia.android.utils.NNSettingsString

/**
 * The checkout preferences backend client (the account's checkout preferences screen and quick
 * checkout). Answers are kept in CheckoutStore by the listeners of this package.
 */
object CheckoutPreferencesRepository {

    @Suppress("UNCHECKED_CAST")
    private fun <T> send(type: Class<T>, key: String, replacements: Map<String, String?>,
                         listener: ResponseListener<*>, errorListener: ErrorListener) {
        ApiRequest(type).apiKey(key)
            .replacements(replacements.mapValues { it.value.orEmpty() })
            .listener(listener as ResponseListener<T>)
            .errorListener(errorListener)
            .go()
    }

    /** Loads the saved addresses, used collection points, cards, preferences and payment methods. */
    fun init(success: () -> Unit, failure: () -> Unit) =
        getSavedAddresses(UsedCollectionPointHandler(success, failure), CheckoutFailureForwarder(failure))

    /** Loads what quick checkout needs (preferences, cards, payment methods, addresses); else fallback. */
    fun getCheckoutPreferencesForCheckout(success: () -> Unit, fallback: () -> Unit) =
        getCheckoutPreferences(PrefsLoadedHandler(success, fallback), fallback)

    fun getCheckoutPreferences(success: (CheckoutPreferences) -> Unit, failure: () -> Unit) =
        send(CheckoutPreferencesResponse::class.java, "APIGetCheckoutPreferences", emptyMap(),
            CheckoutPreferencesResponseListener(success), CheckoutErrorListener(failure))

    /** type: DeliveryTypeAdapter.DeliveryType.apiValue(); a collection type also takes the first used collection point. */
    fun setDeliveryType(type: String, callback: (Boolean, String) -> Unit) =
        send(EmptyResponse::class.java, "APISetCheckoutPreferenceDeliveryType", mapOf("{TYPE}" to type),
            DefaultCollectionPointListener(type, callback), CallbackErrorListener(callback))

    /** Turns checkout preferences off. */
    fun deleteDeliveryType(callback: (Boolean) -> Unit) =
        send(EmptyResponse::class.java, "APIDeleteCheckoutPreferenceDeliveryType", emptyMap(),
            ClearDeliveryTypeListener(callback), FalseFailureListener(callback))

    /** Without failure, an error calls success with false. */
    fun setDeliveryMethod(serviceLevel: String, success: (Boolean) -> Unit, failure: ((String) -> Unit)? = null) =
        send(EmptyResponse::class.java, "APISetCheckoutPreferenceDeliveryMethod", mapOf("{SERVICE_LEVEL}" to serviceLevel),
            BooleanSuccessListener(success), failure?.let { FallbackErrorCallback(it) } ?: FalseFailureListener(success))

    fun setPreferredPayment(preferenceType: String, id: String, billingId: String = "",
                            success: () -> Unit, failure: (String) -> Unit) =
        send(EmptyResponse::class.java, "APISetCheckoutPreferencePayment",
            mapOf("{PREFERENCE_TYPE}" to preferenceType, "{ID}" to id, "{BILLING_ID}" to billingId),
            ResultCallbackListener(success), PreferredPaymentErrorListener(failure))

    /** Prefers the PayPal hosted payment type (setting CheckoutPreferencesPayPalKey). */
    fun setPayPalPreference(success: () -> Unit, failure: () -> Unit) {
        val payPalId = CheckoutStore.data.availablePaymentMethods?.hostedPaymentTypes()
            ?.find { it.name == NNSettingsString("CheckoutPreferencesPayPalKey") }?.id.orEmpty()
        setPreferredPayment(NNSettingsString("AlternatePaymentPreference"), payPalId, "", success, StringSuccessCallback(failure))
    }

    /** Drops a payment preference that can no longer be used, so the payment methods show unselected. */
    fun loadPaymentMethods(success: () -> Unit, failure: () -> Unit) =
        send(EmptyResponse::class.java, "APIDeleteCheckoutPreferencePayment", emptyMap(),
            AcknowledgeCallbackListener(success), FailureCallbackListener(failure))

    fun getAvailablePaymentMethods(success: (DifferentPaymentMethods) -> Unit, failure: (String) -> Unit) =
        send(PaymentMethods::class.java, "APIGetAvailablePaymentMethods", emptyMap(),
            PaymentMethodsResponseHandler(success, failure), AvailablePaymentMethodsErrorListener(failure))

    fun getSavedCards(success: (ArrayList<SavedCards>) -> Unit, failure: (String) -> Unit) =
        send(SavedCardsObject::class.java, "APIGetSavedCards", emptyMap(),
            SavedCardsResponseListener(success), SavedCardsErrorListener(failure))

    fun getSavedAddresses(success: (List<PreferenceListAddress>) -> Unit, failure: (String) -> Unit) =
        send(PreferenceAddressData::class.java, "APIGetCheckoutPreferenceAddresses", emptyMap(),
            PreferenceAddressListener(success), SavedAddressErrorListener(failure))

    fun setDefaultAddress(id: String, success: () -> Unit, failure: (String) -> Unit) =
        send(EmptyResponse::class.java, "APISetDefaultAddress", mapOf("{ID}" to id),
            CompletionCallbackListener(success), SetDefaultAddressErrorListener(failure))

    fun setCollectionPoint(id: String, success: () -> Unit = {}, failure: (String) -> Unit = StringNoOpHandler) =
        send(EmptyResponse::class.java, "APISetCheckoutPreferenceCollectionPoint", mapOf("{ID}" to id),
            NullableCallbackListener(success), ApiErrorMessageListener(failure))

    /** A collection point; it is also put first in CheckoutStore's collection points. */
    fun getCollectionPointDetails(id: String, success: (CollectionStoresInfo) -> Unit = CollectionStoresIgnoringHandler,
                                  failure: (String) -> Unit = StringNoOpHandler) =
        send(CollectionStoreDetails::class.java, "APIGetCollectionPointDetails", mapOf("{ID}" to id),
            CollectionStoreDetailsListener(success), ApiErrorMessageSilentListener(failure))

    /** The stores and pickup points the customer has collected from. */
    fun getUsedCollectionPoint(success: (List<CollectionStoresInfo>) -> Unit, failure: () -> Unit) =
        send(UsedCollectionPoints::class.java, "APIGetUsedCollectionPoints", emptyMap(),
            UsedCollectionPointsListener(success), FailureCallbackListener(failure))

    fun searchCollectionPoints(query: String, countryCode: String, success: (SearchedCollectionPoints) -> Unit,
                               failure: (String) -> Unit = {}) =
        send(SearchedCollectionPoints::class.java, "APISearchCollectionPoints",
            mapOf("{QUERY}" to query, "{COUNTRY_CODE}" to countryCode),
            SearchedCollectionPointsListener(success), ApiErrorMessageListener(failure))

    /** Home delivery, standard delivery and PayPal, then the preferences are loaded again. */
    fun setDefaultValues(success: () -> Unit, failure: () -> Unit) =
        setDeliveryType(DeliveryTypeAdapter.DeliveryType.DELIVERY.apiValue(), DeliveryTypeCallback(failure, success))

    /** Takes the delivery type, collection point, delivery method and payment of an earlier order. */
    fun setCheckoutPreferencesFromLastOrder(order: OrderDetails, success: () -> Unit, failure: () -> Unit) {
        val delivery = order.deliveryDetails.firstOrNull() ?: return failure()
        val type = if (delivery.storeId.isNullOrEmpty()) DeliveryTypeAdapter.DeliveryType.DELIVERY
        else DeliveryTypeAdapter.DeliveryType.COLLECTION
        setDeliveryType(type.apiValue(), OrderHistoryDeliveryHandler(type.apiValue(), order, failure, delivery, success))
    }

    /** The collection point of an order collected from a store or pickup point. */
    fun getOrderHistoryCollectionAddress(order: OrderDetails): String? =
        order.deliveryDetails.firstOrNull()?.storeId?.takeIf { it.isNotEmpty() }

    /** After the order's delivery method is set: its saved card becomes the preferred payment. */
    fun onMethodSet(success: Boolean, order: OrderDetails, onSuccess: () -> Unit, onFailure: () -> Unit) {
        if (!success) return onFailure()
        val card = order.payments.firstOrNull { !it.savedPaymentReference.isNullOrEmpty() }
        if (card == null) LoadOrderHistoryPreferences(onSuccess, onFailure).invoke()
        else setPreferredPayment(NNSettingsString("SavedCardPaymentPreference"), card.savedPaymentReference.orEmpty(), "",
            LoadOrderHistoryPreferences(onSuccess, onFailure), PreferredPaymentErrorCallback(onFailure))
    }
}
