/*
 * Handles the result of a pickup store request. On errors, it compares the response's errors with
 * a list read from a setting and reports either a phone number error or a generic error through
 * failureCallback. On success, it records the chosen store and pickup mode in CheckoutSession,
 * then requests shipping methods and hands callback and failureCallback to the next listeners.
 */
package app.checkout.callbacks

import com.ixnevia.android.account.checkoutpreferences.model.CollectionStorePointData
import com.ixnevia.android.base.model.BooleanApiResponse
import com.cyrolor.framework.nnbase.extensions.then
import app.net.util.JsonMapper
import app.net.request.ResponseListener
import com.ixnevia.android.utils.NNSettingsString

class PickupStoreCallback(
    private val failureCallback: Function2<Boolean, String, Unit>,
    private val storeInfo: CollectionStorePointData,
    private val callback: Function1<Any?, Unit>
) : ResponseListener<Any?> {
    override fun onResponse(value: Any?) {
        // The cast throws if value is null or of another type.
        val response = value as BooleanApiResponse
        if (response.hasErrors) {
            var phoneNumberErrors = listOf<String>()
            val javaType = JsonMapper.get().typeFactory
                .constructCollectionType(MutableList::class.java, String::class.java)
            // If the setting is not a JSON string array, the exception is swallowed and the error
            // list stays empty.
            try {
                phoneNumberErrors = JsonMapper.get().readValue(
                    NNSettingsString("PickupCollectionPhoneNumberValidationErrors"),
                    javaType
                )
            } catch (e: Exception) {
            }
            if (response.hasError(phoneNumberErrors)) {
                failureCallback(
                    true,
                    NNSettingsString("InvalidPickupMobileNumberErrorMessage")
                )
                // An empty fake mobile number maps to RequiredStateProvider; any other value maps
                // to INVALID.
                CheckoutSession.data.fakePickupMobileErrorType =
                    CheckoutSession.data.fakePickupMobileNumber.isEmpty().then(RequiredStateProvider) ?: StateRequirement.INVALID

            } else {
                failureCallback(false,NNSettingsString("DefaultApiErrorMessage"))
            }
        } else {
            // Fake values are purged before the new store and mode are stored and shipping methods
            // are fetched.
            CheckoutSession.purgeFakeValues()
            CheckoutSession.data.selectedPickupStore = storeInfo
            CheckoutSession.data.checkoutMode = "CheckoutPickupDeliveryTag"
            CheckoutApi.getShippingMethods(
                FakePickupShippingSelector(
                    callback
                ), ErrorForwarder(
                    failureCallback
                )
            )
        }
    }

}
