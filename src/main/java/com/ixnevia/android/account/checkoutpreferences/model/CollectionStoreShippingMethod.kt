/*
 * Models a shipping-method API response that Jackson reads from Errors and Result. It builds a
 * message from the first error through NNSettingsString, or from the DefaultApiErrorMessage key
 * when there are no errors.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import com.ixnevia.android.utils.NNSettingsString
import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.base.model.ApiResponse
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod

data class CollectionStoreShippingMethod(

        @JsonProperty("Errors")
        val errors: List<ApiResponse.ServerErrorResponse> = listOf(),

        @JsonProperty("Result")
        val shippingMethod: List<ShippingMethod> = arrayListOf()

) {

    val errorMessage: String
        get() = if (errors.isEmpty()) NNSettingsString("DefaultApiErrorMessage")
        else {
            val errorMessageKey = "APIError${errors.first().errorType}"
            // The first context item is the template, and each item then fills its own {index}
            // slot, so ["{1} left", "3"] yields "3 left".
            var defaultErrorMessage = errors.first().contextData?.firstOrNull() ?: ""
            errors.first().contextData?.forEachIndexed { index, item ->
                defaultErrorMessage = defaultErrorMessage.replace("{$index}", item)
            }
            NNSettingsString(errorMessageKey, defaultErrorMessage)
        }
}
