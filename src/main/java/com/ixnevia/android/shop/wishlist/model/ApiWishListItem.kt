/*
 * Holds one wish-list entry read from JSON and works out its current and former price for a
 * currency code, which defaults to the code from CurrencyManager. When hasPriceRange is set,
 * prices come from the variants and fall back to the matching PricingInfoCollection entry. With no
 * size chosen the cheapest variant is used, otherwise the variant for the chosen size. Each
 * formatted getter returns an empty string where a missing or zero price would show. The item
 * writes itself to a Parcel, and CREATOR rebuilds it by reading the fields in the same order.
 */
package com.ixnevia.android.shop.wishlist.model

import android.os.Parcel
import android.os.Parcelable
import com.ixnevia.android.utils.NNSettingsString
import currency.select.CurrencyManager
import app.extensions.findSelectedSizeProductPrice
import app.extensions.formatPrice
import app.extensions.getLowestVariantPrice
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.shop.pdp.model.Variant

data class ApiWishListItem(
    @JsonProperty("WishListItemId") val wishListItemId: Int,
    @JsonProperty("WebProductId") val webProductId: String,
    @JsonProperty("SizeKey") val sizeKey: String?,
    @JsonProperty("DisplayName") val name: String,
    @JsonProperty("Scene7Url") val imageUrl: String?,
    @JsonProperty("CanAddToBasket") val canAddToBasket: Boolean = false,
    @JsonProperty("PricingInfoCollection") val priceInfo: List<PriceInfo>,
    @JsonProperty("Variants") val variants: List<Variant>?,
    @JsonProperty("HasPriceRange") val hasPriceRange: Boolean = false
) : Parcelable {

    /**
     * Runs for both Jackson and parcel construction, so every variant is told whether variant
     * pricing applies; with hasPriceRange false each variant gets false.
     */
    init {
        variants?.forEach { variant ->
            variant.hasVariantPricing = hasPriceRange
        }
    }

    // A size key of "0" marks an item without a chosen size
    @JsonIgnore
    val hasNoSize = sizeKey == "0"

    @JsonIgnore
    fun getCost(currencyCode: String = CurrencyManager.instance.currencyProfileKey) =
        if (hasPriceRange) {
            // With no size chosen, the lowest variant price is used and the currency code is not
            // passed to that lookup; a null variants list or a null result falls back to the list
            // price for the currency.
            if (hasNoSize) {
                variants?.getLowestVariantPrice()?.value ?: getOrderCost(currencyCode)
            } else {
                // For a chosen size, the variant price for that sizeKey and currency is used, else
                // the list price for the currency.
                variants?.findSelectedSizeProductPrice(sizeKey, currencyCode)?.value ?: getOrderCost(currencyCode)
            }
        } else {
            getOrderCost(currencyCode)
        }

    @JsonIgnore
    fun getCostFormatted(currencyCode: String = CurrencyManager.instance.currencyProfileKey) =
        if (hasPriceRange) {
            if (hasNoSize) {
                variants?.getLowestVariantPrice()?.formattedValue ?: getOrderCostFormatted(currencyCode)
            } else {
                variants?.findSelectedSizeProductPrice(sizeKey, currencyCode)?.formattedValue ?: getOrderCostFormatted(currencyCode)
            }
        } else {
            getOrderCostFormatted(currencyCode)
        }

    /**
     * Picks the first price entry whose currency matches; with no match the result is 0.0, so a
     * missing currency reads as a zero price.
     */
    @JsonIgnore
    fun getOrderCost(currencyCode: String = CurrencyManager.instance.currencyProfileKey) =
        priceInfo.find { it.currencyCode == currencyCode }?.listPrice ?: 0.0

    /**
     * A list price of 0.0 or below, or no matching entry, gives an empty string rather than a
     * formatted zero, e.g. listPrice 0.0 returns "".
     */
    @JsonIgnore
    fun getOrderCostFormatted(currencyCode: String = CurrencyManager.instance.currencyProfileKey) =
        priceInfo.find { it.currencyCode == currencyCode }
            ?.listPrice
            ?.takeIf { it > 0.00 }
            ?.formatPrice(currencyCode)
            .orEmpty()

    /**
     * Same lookup as getOrderCost but reads originalPrice.
     */
    @JsonIgnore
    fun getOrderWasCost(currencyCode: String = CurrencyManager.instance.currencyProfileKey) =
        priceInfo.find { it.currencyCode == currencyCode }?.originalPrice ?: 0.0

    @JsonIgnore
    fun getOrderWasCostFormatted(currencyCode: String = CurrencyManager.instance.currencyProfileKey) =
        priceInfo.find { it.currencyCode == currencyCode }
            ?.originalPrice
            ?.takeIf { it > 0.00 }
            ?.formatPrice(currencyCode)
            .orEmpty()

    /**
     * Same branches as getCost, but each variant lookup also gets an NNSettingsString built from
     * "PDPWasPriceKey" and "OriginalPrice", and the fallback reads originalPrice.
     */
    @JsonIgnore
    fun getWasCost(currencyCode: String = CurrencyManager.instance.currencyProfileKey) =
        if (hasPriceRange) {
            if (hasNoSize) {
                variants?.getLowestVariantPrice(
                    NNSettingsString("PDPWasPriceKey", "OriginalPrice")
                )?.value
                    ?: getOrderWasCost(currencyCode)
            } else {
                variants?.findSelectedSizeProductPrice(
                    sizeKey,
                    currencyCode,
                    NNSettingsString("PDPWasPriceKey", "OriginalPrice")
                )?.value
                    ?: getOrderWasCost(currencyCode)
            }
        } else {
            getOrderWasCost(currencyCode)
        }

    /**
     * Same branches as getWasCost, returning formattedValue and falling back to an empty string
     * when the original price is missing or not above zero.
     */
    @JsonIgnore
    fun getWasCostFormatted(currencyCode: String = CurrencyManager.instance.currencyProfileKey) =
        if (hasPriceRange) {
            if (hasNoSize) {
                variants?.getLowestVariantPrice(
                    NNSettingsString("PDPWasPriceKey", "OriginalPrice")
                )?.formattedValue
                    ?: getOrderWasCostFormatted(currencyCode)
            } else {
                variants?.findSelectedSizeProductPrice(
                    sizeKey,
                    currencyCode,
                    NNSettingsString("PDPWasPriceKey", "OriginalPrice")
                )?.formattedValue
                    ?: getOrderWasCostFormatted(currencyCode)
            }
        } else {
            getOrderWasCostFormatted(currencyCode)
        }

    override fun describeContents() = 0

    /**
     * The write order here is the parcel format: createFromParcel reads in exactly this order, so
     * a new field must go in the same position in both. hasNoSize is not written because it is
     * derived from sizeKey.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(wishListItemId)
        writeString(webProductId)
        writeString(sizeKey)
        writeString(name)
        writeString(imageUrl)
        // Booleans are written as 1 or 0 and read back as != 0.
        writeInt(if (canAddToBasket) 1 else 0)
        // The count goes first so the reader knows how many PriceInfo records follow; an empty
        // list writes just 0.
        writeInt(priceInfo.size)
        priceInfo.forEach { it.writeToParcel(out, flags) }
        // A 0/1 flag keeps null apart from empty: null writes 0, an empty list writes 1 then 0,
        // and two variants write 1, 2 and then both records.
        if (variants == null) writeInt(0) else {
            writeInt(1)
            writeInt(variants.size)
            variants.forEach { it.writeToParcel(out, flags) }
        }
        writeInt(if (hasPriceRange) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ApiWishListItem> {
            // Building through the constructor runs init again, so the variants get
            // hasVariantPricing from the hasPriceRange value read last.
            override fun createFromParcel(parcel: Parcel) = ApiWishListItem(
                wishListItemId = parcel.readInt(),
                webProductId = parcel.readString(),
                sizeKey = parcel.readString(),
                name = parcel.readString(),
                imageUrl = parcel.readString(),
                canAddToBasket = parcel.readInt() != 0,
                priceInfo = (0 until parcel.readInt()).mapTo(arrayListOf()) { PriceInfo.CREATOR.createFromParcel(parcel) },
                variants = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    (0 until size).mapTo(arrayListOf()) { Variant.CREATOR.createFromParcel(parcel) }
                },
                hasPriceRange = parcel.readInt() != 0
            )

            // Returns an all-null array of the requested size, as Parcelable.Creator expects.
            override fun newArray(size: Int) = arrayOfNulls<ApiWishListItem?>(size)
        }
    }
}
