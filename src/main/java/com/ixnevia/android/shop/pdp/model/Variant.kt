/*
 * Describes one purchasable size variant parsed by Jackson with case-insensitive property names,
 * and renders it as a bottom sheet row. Display text comes from settings templates: size and fit
 * are found in the dimension labels by configurable names and substituted into placeholders, with
 * a price added only when hasVariantPricing is true. Stock text compares quantity with a
 * configured low-stock threshold. The Parcelable methods write and read the fields in one fixed
 * order, including the two mutable flags, so writeToParcel and createFromParcel must change
 * together.
 */
package com.ixnevia.android.shop.pdp.model

import android.os.Parcel
import android.os.Parcelable
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.utils.bottomsheets.model.BottomsheetInterface

@JsonFormat(with = [JsonFormat.Feature.ACCEPT_CASE_INSENSITIVE_PROPERTIES])
data class Variant(
    @JsonProperty("id")
    val sizeKey: String,
    @JsonProperty("inventoryQuantity")
    val quantity: Int,
    @JsonProperty("dimensions")
    private val dimensionLabels: List<DimensionLabel> = emptyList(),
    @JsonProperty("priceInfo")
    val variantLevelPriceInfo: PriceInfo? = null
) : Parcelable, BottomsheetInterface {
    /**
     * Not a constructor value, so it is carried separately in the parcel; while false, valueOne
     * leaves the price empty.
     */
    var hasVariantPricing: Boolean = false
        set(value) {
            field = value
        }

    var clickEnabled: Boolean = true

    override val valueOne: String
        get() {
            // A missing dimension becomes an empty string, so its placeholder is replaced with
            // nothing.
            val size = dimensionLabels.find { it.name == NNSettingsString("PDPSizeDimensionKey", "Size") }?.value ?: ""
            val fit = dimensionLabels.find { it.name == NNSettingsString("PDPFitDimensionKey", "Fit") }?.value ?: ""
            val price = hasVariantPricing.then {
                variantLevelPriceInfo?.prices?.find { it.name == NNSettingsString("PDPPriceKey", "ListPrice") }?.formattedValue ?: ""
            } ?: ""

            // Without a price the cost placeholder is replaced together with its leading dash
            val blankPrice = (price.isEmpty()).then {
                "- {COST}"
            } ?: "{COST}"

            return NNSettingsString(
                "PDPBottomSheetSizeMapping",
                mapOf(
                    "{SIZE}" to size,
                    "{FIT}" to fit,
                    blankPrice to price
                )
            )
        }

    override val valueTwo: String
        get() {
            // Zero stock is checked first; with a threshold of 5, quantities 1 to 4 give the
            // low-stock text and 5 or more give an empty string.
            return when {
                quantity == 0 -> NNSettingsString("PDPOutOfStockAlertTitle")
                quantity < NNSettingsInt("LowStockThreshold") -> NNSettingsString("BottomsheetLowStock")
                else -> ""
            }
        }

    override val isClickEnabled: Boolean get() = clickEnabled

    @get:JsonIgnore
    val altSizeName: String get() {
        val size = dimensionLabels.find { it.name == NNSettingsString("PDPSizeDimensionKey", "Size") }?.value ?: ""
        val fit = dimensionLabels.find { it.name == NNSettingsString("PDPFitDimensionKey", "Fit") }?.value ?: ""

        return NNSettingsString(
            "CheckStockSizeLabel",
            mapOf(
                "{SIZE}" to size,
                "{FIT}" to fit
            )
        )
    }

    companion object CREATOR : Parcelable.Creator<Variant> {
        override fun createFromParcel(parcel: Parcel): Variant {
            // The non-null assertion throws if this slot holds a null string.
            val sizeKey = parcel.readString()!!
            val quantity = parcel.readInt()
            // The label count written by writeToParcel tells how many labels to read next.
            val count = parcel.readInt()
            val dimensionLabels = ArrayList<DimensionLabel>(count)
            for (i in 0 until count) {
                dimensionLabels.add(DimensionLabel.CREATOR.createFromParcel(parcel))
            }
            // A 0 or 1 marker comes before the optional price info, matching writeToParcel.
            val priceInfo = if (parcel.readInt() == 0) null else PriceInfo.CREATOR.createFromParcel(parcel)
            // The flags are set after construction because they are not constructor parameters,
            // and they must be read in the same order as the last two writes.
            return Variant(sizeKey, quantity, dimensionLabels, priceInfo).also {
                it.hasVariantPricing = parcel.readInt() != 0
                it.clickEnabled = parcel.readInt() != 0
            }
        }

        override fun newArray(size: Int): Array<Variant?> {
            return arrayOfNulls(size)
        }
    }

    override fun viewType(): Int = 0

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sizeKey)
        parcel.writeInt(quantity)
        parcel.writeInt(dimensionLabels.size)
        dimensionLabels.forEach {
            it.writeToParcel(parcel, flags)
        }
        // The marker lets createFromParcel tell an absent price apart without reading further
        // data.
        if (variantLevelPriceInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            variantLevelPriceInfo.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (hasVariantPricing) 1 else 0)
        parcel.writeInt(if (clickEnabled) 1 else 0)
    }
}
