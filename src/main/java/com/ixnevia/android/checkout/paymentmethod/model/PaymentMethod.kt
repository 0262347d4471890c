/*
 * Models a payment method that Jackson reads from JSON and that @Parcelize makes Parcelable. It
 * serves list and bottom sheet code through the ViewType and BottomsheetInterface overrides, which
 * turn missing brand codes and ids into empty strings.
 */
package com.ixnevia.android.checkout.paymentmethod.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.utils.ViewType
import com.ixnevia.android.utils.bottomsheets.model.BottomsheetInterface
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PaymentMethod constructor(
        @JsonProperty("DisplayName")
        val displayName: String,
        @JsonProperty("ShortDescription")
        val shortDescription: String = "",
        @JsonProperty("PaymentGroupId")
        val paymentGroupId: String? = null,
        @JsonProperty("ActualPaymentMethodId")
        val paymentMethodId: String? = null,
        @JsonProperty("BrandCode")
        val brandCode: String? = null
) : ViewType, BottomsheetInterface, Parcelable {

    override val valueOne: String
        get() = displayName
    /**
     * Callers of valueTwo and valueId get an empty string, never null, when the JSON left the
     * field out.
     */
    override val valueTwo: String
        get() = brandCode ?: ""
    override val valueId: String
        get() = paymentMethodId ?: ""
    override val contentDescription: String
        get() = displayName

    override val viewType: Int
        get() = 0

    override fun viewType() = 3

    /**
     * Set in code, never read from JSON, and left out of the parcel, so a restored copy has it
     * back at false.
     */
    @IgnoredOnParcel
    @JsonIgnore
    var isCard: Boolean = false
}
