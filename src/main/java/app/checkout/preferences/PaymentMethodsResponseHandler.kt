/*
 * Handles the payment-methods response by caching the methods in CheckoutStore and then checking
 * the saved payment preference. For a hosted, non-card method, the allowed billing countries come
 * from a settings string parsed as a JSON list of strings, and a parse failure gives an empty
 * list. Depending on the saved billing address and its country, the handler sets the preferred
 * payment, reloads payment methods through the repository, or reports the cached methods straight
 * to the success callback.
 */
package app.checkout.preferences

import app.net.util.JsonMapper
import app.net.request.ResponseListener
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.account.checkoutpreferences.model.DifferentPaymentMethods
import com.ixnevia.android.account.checkoutpreferences.model.PaymentMethods

class PaymentMethodsResponseHandler(private val successCallback: (DifferentPaymentMethods) -> Unit,
                                    private val failureCallback: (String) -> Unit) :
    ResponseListener<Any?> {
    override fun onResponse(response: Any?) {
        // The cast is unchecked, so a null response or one of another type throws here, before the
        // store is touched.
        val methods = response as PaymentMethods

        // The methods are cached first, so the store holds them on every path below.
        CheckoutStore.data.availablePaymentMethods = methods.data

        val preferences = CheckoutStore.data.checkoutPreferences
        val payment = preferences?.payment

        if (payment != null) {
            // Only a set, non-card payment needs the country check; card and unset payments go
            // straight to the success callback.
            if (payment.isSet() && !payment.isCard()) {
                // The saved payment id must match one of the hosted payment types; when none
                // matches, the methods are reloaded instead.
                val methodType = methods.data.hostedPaymentTypes().find { it.id == payment.id }

                if (methodType != null) {
                    // The settings key is the method name plus a fixed suffix, so a method named X
                    // reads XAllowedBillingAddressCountriesPreferences.
                    val key = methodType.name + "AllowedBillingAddressCountriesPreferences"
                    val value = NNSettingsString(key)
                    val type = JsonMapper.get().typeFactory.constructCollectionType(List::class.java, String::class.java)

                    var allowedCountries: List<String> = listOf()
                    try {
                        allowedCountries = JsonMapper.get().readValue(value, type)
                    } catch (e: Exception) {
                        // unparsable setting: keep the empty list
                    }

                    // An empty list, whether configured empty or unparsable, means there is no
                    // country restriction, and the methods are reported as they are.
                    if (allowedCountries.isNotEmpty()) {
                        val billingAddress = CheckoutStore.data.checkoutPreferences?.billingAddress
                        if (billingAddress != null) {
                            // Looks up the country of the saved billing address by id among the
                            // stored billing addresses, falling back to an empty string when it is
                            // not found.
                            val countryCode = CheckoutStore.data.preferenceAddress?.billingAddresses?.firstOrNull { it.id == billingAddress.id }?.address?.countryCode ?: ""

                            val key = methodType.name + "AllowedBillingAddressCountriesPreferences"
                            val value = NNSettingsString(key)
                            val type = JsonMapper.get().typeFactory.constructCollectionType(List::class.java, String::class.java)

                            var allowedCountries: List<String> = listOf()
                            try {
                                allowedCountries = JsonMapper.get().readValue(value, type)
                            } catch (e: Exception) {
                                // unparsable setting: keep the empty list
                            }

                            // The match ignores case, so a stored gb matches a configured GB.
                            val containsCountry = allowedCountries.any { it.equals(countryCode, true) }

                            if (containsCountry) {
                                // For an allowed country, saves this method and billing address as
                                // the alternate payment preference, and the already loaded methods
                                // are reported on success.
                                CheckoutPreferencesRepository.setPreferredPayment(NNSettingsString("AlternatePaymentPreference"), methodType.id, billingAddress.id.orEmpty(), PaymentMethodsAction(successCallback, methods), PaymentMethodsLoader(successCallback, methods, failureCallback))
                            } else {
                                // For a country that is not allowed, the methods are loaded again
                                // instead of the preference being set.
                                CheckoutPreferencesRepository.loadPaymentMethods(DifferentPaymentsSuccess(successCallback, methods), ApiErrorNotifier(failureCallback))
                            }
                        } else {
                            // With no saved billing address, the methods are reloaded and errors
                            // go through ErrorMessageNotifier.
                            CheckoutPreferencesRepository.loadPaymentMethods(PaymentsDataSuccess(successCallback, methods), ErrorMessageNotifier(failureCallback))
                        }
                    } else {
                        successCallback(methods.data)
                    }
                } else {
                    CheckoutPreferencesRepository.loadPaymentMethods(PaymentMethodsCallback(successCallback, methods), SettingsErrorNotifier(failureCallback))
                }
            } else {
                successCallback(methods.data)
            }
        } else {
            successCallback(methods.data)
        }
    }
}
