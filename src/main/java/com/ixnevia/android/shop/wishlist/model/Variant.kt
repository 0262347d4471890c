/*
 * Models one size variant of a wishlist product, parsed from JSON. It serves both as a product
 * variant and as a bottom-sheet row. The row's first value is the size label and its second is a
 * stock message, and it is clickable only while quantity is above zero.
 */
package com.ixnevia.android.shop.wishlist.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.shop.pdp.model.VariantInterface
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.bottomsheets.model.BottomsheetInterface
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Variant(
    @JsonProperty("DimensionLabels") private val dimensionLabels: List<String> = listOf(),
    @JsonProperty("SizeKey") val sizeKey: String,
    @JsonProperty("Quantity") val quantity: Int,
    @JsonProperty("TranslatedSizes") private val sizes: HashMap<String, Size>
) : VariantInterface, BottomsheetInterface, Parcelable {

    override val productSizeKey: String
        get() = sizeKey

    override val variantQuantity: Int
        get() = quantity

    override fun viewType() = 0
    override val isClickEnabled: Boolean get() = quantity > 0

    override val valueTwo: String
        get() = when {
            quantity == 0 -> NNSettingsString("PDPOutOfStockAlertTitle")
            quantity < NNSettingsInt("LowStockThreshold") -> NNSettingsString("BottomsheetLowStock")
            else -> ""
        }

    /**
     * JsonIgnore on the getter keeps this derived label out of serialised JSON.
     */
    @get:JsonIgnore
    override val sizeName: String
        get() = if (dimensionLabels.isNotEmpty()) {
            if (dimensionLabels.first() == NNSettingsString("SingleSizeKey")) {
                dimensionLabels.first()
            } else {
                NNSettingsString("WishlistSizeLabelFormat").run { replace("{SIZE}", dimensionLabels.joinToString(" ")) }
            }
        } else ""

    override val valueOne: String
        get() = sizeName

    @get:JsonIgnore
    val altSizeName: String
        get() = if (dimensionLabels.isNotEmpty()) {
            if (dimensionLabels.first() == NNSettingsString("SingleSizeKey")) {
                dimensionLabels.first()
            } else {
                NNSettingsString("WishlistSizeLabelFormat").run { replace("{SIZE}", dimensionLabels.joinToString(" ")) }
            }
        } else ""
}
