/*
 * Jackson-mapped, parcelable address entry from checkout preferences whose billing and delivery
 * flags default to false, and which supplies bottom-sheet text from the wrapped address's full
 * name and display format.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.utils.bottomsheets.model.BottomsheetInterface
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PreferenceListAddress(
        @JsonProperty("id")
        val id: String = "",
        @JsonProperty("billingEnabled")
        val billingEnabled: Boolean = false,
        @JsonProperty("deliveryEnabled")
        val deliveryEnabled: Boolean = false,
        @JsonProperty("address")
        val address: AddressStandardAddress
) : BottomsheetInterface, Parcelable {

    /**
     * Fixed at 1 for every address entry, whatever its flags.
     */
    override fun viewType(): Int = 1
    override val userAddressName: String get() = address.fullName()
    override val valueOne: String get() = address.displayFormat()
}
