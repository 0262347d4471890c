/*
 * ShippingMethod holds one shipping option. Jackson maps each PascalCase JSON key onto a
 * constructor parameter, and the public getters write the same keys back out. The JsonIgnore
 * properties build display text from settings strings and the CheckoutSession checkout mode, and
 * are never serialized. For Parcelable, writeToParcel and createFromParcel must handle the same
 * fields in the same order. Nullable numbers and flags are preceded by an int presence marker, and
 * day slots are written as a count followed by each slot.
 */
package com.ixnevia.android.checkout.shippingmethod.model

import android.os.Parcel
import android.os.Parcelable
import app.checkout.callbacks.CheckoutSession
import app.checkout.callbacks.DeliveryDateFormatter
import app.settings.SettingsAccessor
import com.ixnevia.android.utils.NNSettingsString
import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.utils.ViewType

/**
 * Field visibility ANY lets Jackson detect fields of any visibility, including the private
 * properties below that have no annotated getter.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
data class ShippingMethod(
    @JsonProperty("ShippingMethodId")
    @get:JsonProperty("ShippingMethodId")
    val shippingMethodId: String,
    @JsonProperty("ShippingMethodName")
    @get:JsonProperty("ShippingMethodName")
    val shippingMethodName: String,
    @JsonProperty("LatestDeliveryDate")
    @get:JsonProperty("LatestDeliveryDate")
    val latestDeliveryDate: String?,
    @JsonProperty("CustomerCollectionDate")
    @get:JsonProperty("CustomerCollectionDate")
    val customerCollectionDate: String?,
    @JsonProperty("ServiceLevel")
    @get:JsonProperty("ServiceLevel")
    val serviceLevel: String,
    @JsonProperty("Active")
    @get:JsonProperty("Active")
    val active: Boolean = false,
    @JsonProperty("Price")
    @get:JsonProperty("Price")
    val price: Double,
    @JsonProperty("DaySlots")
    @get:JsonProperty("DaySlots")
    val daySlots: List<DaySlot> = emptyList(),
    @JsonProperty("EarliestCollectionDate")
    private val earliestCollectionDate: String?,
    @JsonProperty("MetapackGroupCode")
    private val metapackGroupCode: String?,
    @JsonProperty("ShippingGroupId")
    private val shippingGroupId: String?,
    @JsonProperty("CountryISO2Code")
    private val countryCode: String?,
    @JsonProperty("OriginalPrice")
    private val originalPrice: Double?,
    @JsonProperty("IsDiscounted")
    private val isDiscounted: Boolean?,
    @JsonProperty("DeliveryTime")
    @get:JsonProperty("DeliveryTime")
    val deliveryTime: String?,
    @JsonProperty("DeliveryOptionId")
    @get:JsonProperty("DeliveryOptionId")
    val deliveryOptionId: String?,
    @JsonProperty("CarrierServiceCode")
    @get:JsonProperty("CarrierServiceCode")
    val carrierServiceCode: String?
) : ViewType, Parcelable {
    // The first matching branch wins: the nominated evening text, then a text specific to the
    // service level, then a formatted date.
    @get:JsonIgnore
    val deliveryEstimate: String
        get() {
            return when {
                // This branch needs both a nominated service level and the session flag; if either
                // is missing, the service-level text is tried next.
                isNominatedDay && CheckoutSession.isNominatedDayTimeEnabled -> {
                    NNSettingsString("NominatedDayEveningEstimateText")
                }
                // The key is built from the service level, so "Standard" looks up
                // "StandardEstimateText"; the lookup runs twice, once to test for emptiness and
                // once to return the text.
                NNSettingsString(serviceLevel + "EstimateText").isNotEmpty() -> {
                    NNSettingsString(serviceLevel + "EstimateText")
                }
                else -> {
                    // Click-and-collect checkouts estimate from the collection date; every other
                    // mode uses the latest delivery date.
                    val dateToFormat: String? = if (CheckoutSession.data.checkoutMode == "CheckoutClickAndCollectDeliveryTag") {
                        customerCollectionDate
                    } else {
                        latestDeliveryDate
                    }

                    when {
                        // A null or empty date yields an empty estimate without calling the
                        // formatter.
                        dateToFormat.isNullOrEmpty() -> ""
                        else -> DeliveryDateFormatter.deliveryEstimate(dateToFormat, CheckoutSession.data.checkoutMode, serviceLevel)
                    }
                }
            }
        }


    // The next-day name is used only when all four checks pass; with no shipping address, the safe
    // call compares the GB setting against null.
    @get:JsonIgnore
    val methodName: String
        get() {
            return if (NNSettingsString("NextDayDeliveryMethodName").isNotEmpty() &&
                NNSettingsString("ExpressServiceLevel") == serviceLevel &&
                ("CheckoutHomeDeliveryTag" == CheckoutSession.data.checkoutMode || "CheckoutPickupDeliveryTag" == CheckoutSession.data.checkoutMode) &&
                NNSettingsString("AddressPostcodeCountryCodeGB") == CheckoutSession.data.shippingAddress?.countryCode
            ) {
                NNSettingsString("NextDayDeliveryMethodName")
            } else {
                // Names fall back through three levels: the checkout mode's settings value plus
                // level, for example "HomeExpressMethodName"; then "ExpressMethodName"; then the
                // shippingMethodName sent by the server.
                NNSettingsString(
                    NNSettingsString(CheckoutSession.data.checkoutMode) + serviceLevel + "MethodName",
                    NNSettingsString(serviceLevel + "MethodName", shippingMethodName)
                )
            }
        }

    // True when serviceLevel equals either the day or the evening setting; these lookups go
    // through SettingsAccessor rather than NNSettingsString.
    @get:JsonIgnore
    val isNominatedDay: Boolean get() {
        return (SettingsAccessor.string("NominatedDayServiceLevel") == serviceLevel || SettingsAccessor.string("NominatedEveningServiceLevel") == serviceLevel)
    }

    @get:JsonIgnore
    val isNominatedPrecise: Boolean get() {
        return NNSettingsString("NominatedPreciseServiceLevel") == serviceLevel
    }

    // Every instance reports view type 0.
    @get:JsonIgnore
    override val viewType: Int
        get() = 0

    // Reads fields in exactly the order writeToParcel writes them; the !! on required strings
    // throws if the parcel holds null there.
    companion object CREATOR : Parcelable.Creator<ShippingMethod> {
        override fun createFromParcel(parcel: Parcel): ShippingMethod {
            return ShippingMethod(
                shippingMethodId = parcel.readString()!!,
                shippingMethodName = parcel.readString()!!,
                latestDeliveryDate = parcel.readString(),
                customerCollectionDate = parcel.readString(),
                serviceLevel = parcel.readString()!!,
                active = parcel.readInt() != 0,
                price = parcel.readDouble(),
                daySlots = ArrayList<DaySlot>().apply {
                    // The slot count is read once, before the loop, and each DaySlot then consumes
                    // its own bytes from the parcel.
                    for (i in 0 until parcel.readInt()) {
                        add(
                            DaySlot.CREATOR.createFromParcel(parcel)
                        )
                    }
                },
                earliestCollectionDate = parcel.readString(),
                metapackGroupCode = parcel.readString(),
                shippingGroupId = parcel.readString(),
                countryCode = parcel.readString(),
                originalPrice = if (parcel.readInt() == 0) null else parcel.readDouble(),
                isDiscounted = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                deliveryTime = parcel.readString(),
                deliveryOptionId = parcel.readString(),
                carrierServiceCode = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ShippingMethod?> {
            return arrayOfNulls(size)
        }
    }

    // Returns 0 because no file descriptors are written.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shippingMethodId)
        parcel.writeString(shippingMethodName)
        parcel.writeString(latestDeliveryDate)
        parcel.writeString(customerCollectionDate)
        parcel.writeString(serviceLevel)
        parcel.writeInt(if (active) 1 else 0)
        parcel.writeDouble(price)
        // The count must come before the slots so that the reader knows how many to read.
        parcel.writeInt(daySlots.size)
        daySlots.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeString(earliestCollectionDate)
        parcel.writeString(metapackGroupCode)
        parcel.writeString(shippingGroupId)
        parcel.writeString(countryCode)
        // A 0 marks null; otherwise a 1 is followed by the double.
        if (originalPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(originalPrice)
        }
        // Uses the same marker scheme, followed by the flag as 1 or 0.
        if (isDiscounted == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDiscounted) 1 else 0)
        }
        parcel.writeString(deliveryTime)
        parcel.writeString(deliveryOptionId)
        parcel.writeString(carrierServiceCode)
    }

}
