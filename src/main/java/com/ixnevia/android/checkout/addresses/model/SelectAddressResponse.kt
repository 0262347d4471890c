/*
 * Shipping-method response whose derived list keeps only active methods whose service level is
 * named in the AllowedShippingMethods setting.
 */
package com.ixnevia.android.checkout.addresses.model

import android.text.TextUtils
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.ixnevia.android.base.model.ApiResponse
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethodList
import com.ixnevia.android.utils.NNSettingsString
import java.util.Locale

@JsonIgnoreProperties(ignoreUnknown = true)
class SelectAddressResponse : ApiResponse<ShippingMethodList>(ShippingMethodList::class.java) {

    val allowedShippingMethods: List<ShippingMethod>
        get() {
            val allowedMethods =
                TextUtils.split(NNSettingsString("AllowedShippingMethods"), ",")

            return response?.filter {
                // Because of &&, serviceLevel is read only for active methods; its lowercased form
                // must equal one comma-separated entry exactly, so Express passes only if the
                // setting holds express with no extra spaces.
                it.active
                        && allowedMethods.contains(it.serviceLevel!!.lowercase(Locale.ROOT))
            } ?: emptyList()
        }

}
