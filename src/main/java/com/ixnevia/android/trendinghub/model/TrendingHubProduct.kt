/*
 * Describes one trending product, combining the Jackson-mapped name, id and price-range flag with
 * prices that BaseFilterable's getOrphanValue looks up under currency-specific keys from
 * CurrencyManager. The raw cost getters fall back to 0.0 when the text cannot be parsed. The
 * formatted getters give an empty string for text that cannot be parsed and for zero or negative
 * prices. Parcelling writes only the three constructor fields.
 */
package com.ixnevia.android.trendinghub.model

import android.os.Parcel
import android.os.Parcelable
import app.extensions.formatPrice
import com.fasterxml.jackson.annotation.JsonProperty
import com.cyrolor.framework.nnfilters.filters.model.BaseFilterable
import currency.select.CurrencyManager

data class TrendingHubProduct(
        @JsonProperty("name") val name: String = "",
        @JsonProperty("productId") val productId: String = "",
        @JsonProperty("hasPriceRange") val hasPriceRange: Boolean?

) : BaseFilterable(), Parcelable {
    /**
     * For example, a stored value of "abc" yields 0.0 rather than an error.
     */
    val cost: Double get() = getOrphanValue(CurrencyManager.getNn4mCurrencyCostKey()).toDoubleOrNull() ?: 0.toDouble()

    val formattedCost: String
        get() = with(getOrphanValue(CurrencyManager.getNn4mCurrencyCostKey())) {
            // For example, "12.5" goes through formatPrice, while "0", "-3" or "abc" all give "".
            toDoubleOrNull()?.takeIf { it > 0.toDouble() }?.let { it.formatPrice() } ?: ""
        }

    val wasCost: Double get() = getOrphanValue(CurrencyManager.getNn4mCurrencyWasCostKey()).toDoubleOrNull() ?: 0.toDouble()

    val formattedWasCost: String
        get() = with(getOrphanValue(CurrencyManager.getNn4mCurrencyWasCostKey())) {
          toDoubleOrNull()?.takeIf { it > 0.toDouble() }?.let { it.formatPrice() } ?: ""
        }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TrendingHubProduct> = object : Parcelable.Creator<TrendingHubProduct> {
            override fun createFromParcel(source: Parcel) = TrendingHubProduct(
                source.readString()!!,
                source.readString()!!,
                // a leading 0 marks a null value, otherwise the boolean follows
                if (source.readInt() == 0) null else source.readInt() != 0
            )
            override fun newArray(size: Int) = arrayOfNulls<TrendingHubProduct?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(productId)
        // The value true is written as 1 then 1, and false as 1 then 0, so a null takes one int
        // and a present value takes two.
        if (hasPriceRange == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (hasPriceRange) 1 else 0)
        }
    }
}
