/*
 * Continues restoring checkout preferences from a past order once an earlier step reports its
 * success flag. On success it may copy the order's collection point, then picks a delivery method
 * from a settings list and sets it through the repository. The result of that call goes, together
 * with the order, to onMethodSet, which chooses between onSuccess and onFailure. On failure it
 * calls onFailure and logs.
 */
package app.checkout.preferences

import app.checkout.listeners.DeliveryTypeAdapter
import app.net.util.JsonMapper
import com.ixnevia.android.utils.NNSettingsString
import app.text.LayoutInflaterUtils
import com.ixnevia.android.orderhistory.model.OrderDetails
import com.ixnevia.android.orderhistory.model.OrderHistoryAddress
import timber.log.Timber

class OrderHistoryDeliveryHandler(
    private val deliveryType: String,
    private val orderDetails: OrderDetails,
    private val onFailure: () -> Unit,
    private val orderHistoryAddress: OrderHistoryAddress,
    private val onSuccess: () -> Unit
) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, ignored: String) {
        if (success) {
            // Any type other than the delivery API value, such as collection, copies the order's
            // collection address when the repository can derive one. A null result leaves the
            // current collection point untouched.
            if (deliveryType != DeliveryTypeAdapter.DeliveryType.DELIVERY.apiValue()) {
                val collectionPointAddress =
                    CheckoutPreferencesRepository.getOrderHistoryCollectionAddress(orderDetails)
                if (collectionPointAddress != null) {
                    CheckoutPreferencesRepository.setCollectionPoint(collectionPointAddress)
                }
            }
            var manageOrderDefaultDeliveryOptionsList = emptyList<String>()
            // Builds the runtime type for a list of strings so the JSON mapper can parse the
            // setting into one.
            val allDeliveryOptionsType = LayoutInflaterUtils.createCollectionType(
                MutableList::class.java,
                String::class.java
            )
            try {
                manageOrderDefaultDeliveryOptionsList = JsonMapper.get().readValue(
                    NNSettingsString("DefaultQuickCheckoutDeliveryMethods"),
                    allDeliveryOptionsType
                )
            } catch (exception: Exception) {
                // Unparsable settings leave the list empty
            }
            // Matching ignores case and returns the list's own entry. With the list ["Standard",
            // "Express"] and deliveryMode "express", the method set is "Express". With an empty
            // list, nothing matches.
            val matchedDeliveryMethod = manageOrderDefaultDeliveryOptionsList.find {
                it.equals(orderHistoryAddress.deliveryMode, ignoreCase = true)
            }
            // Fall back to the standard delivery key when no default method matches
            val resolvedDeliveryMethod = matchedDeliveryMethod
                ?: NNSettingsString("CheckoutPrefsDeliveryStandardKey")
            CheckoutPreferencesRepository.setDeliveryMethod(
                resolvedDeliveryMethod,
                OrderMethodSetHandler(
                    orderDetails = orderDetails,
                    onSuccess = onSuccess,
                    onFailure = onFailure
                )
            )
        } else {
            onFailure.invoke()
            Timber.d(null as Throwable?, "CheckoutPreferences from OrderHistory: Unable to setDeliveryType")
        }
    }

    class OrderMethodSetHandler(
        private val orderDetails: OrderDetails,
        private val onSuccess: () -> Unit,
        private val onFailure: () -> Unit
    ) : (Boolean) -> Unit {
        override fun invoke(success: Boolean) {
            // The success flag is not checked here; onMethodSet receives it with the order and
            // decides which callback to run.
            CheckoutPreferencesRepository.onMethodSet(success, orderDetails, onSuccess, onFailure)
        }
    }
}
