/*
 * Holds one store's data, filled by Jackson from JSON keys such as "Lat" and "StoreID", built from
 * a FoundStore, or read back from a Parcel. distanceInMetres is ignored by Jackson and is only set
 * by the FoundStore constructor or the parcel. For display, the distance is converted to miles or
 * kilometres by the "miles_preference" preference, which defaults to miles. writeToParcel and
 * createFromParcel must keep the same field order.
 */
package com.ixnevia.android.stores.model

import android.os.Parcel
import android.os.Parcelable
import com.cyrolor.framework.nnbase.extensions.BooleanUtils
import com.ixnevia.android.utils.NNSettingsString
import app.telemetry.Preferences
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.checkout.garrilin.model.FoundStore

data class Store(
    @param:JsonProperty("Lat") var lat: Double = 0.0,
    @param:JsonProperty("Lng") var lng: Double = 0.0,
    @param:JsonProperty("Phone") var phone: String? = "",
    @param:JsonProperty("Region") var region: String? = "",
    @param:JsonProperty("Postcode") var postcode: String? = "",
    @param:JsonProperty("Name") var name: String = "",
    @param:JsonProperty("StoreID") var storeId: String = "",
    @param:JsonProperty("Address") var address: String? = "",
    // CFS Flag
    @param:JsonProperty("cfs") var cfs: Boolean = false,
    @param:JsonProperty("Openinghours") var openingHours: String? = "",
    @JsonIgnore var distanceInMetres: Double = 0.0
) : Parcelable {

    /**
     * Region and postcode become empty and cfs is set true; the distance in miles becomes metres,
     * for example 2 miles gives 3218.68.
     */
    constructor(cfsStore: FoundStore) : this(
        cfsStore.store.geocode?.lat ?: 0.0,
        cfsStore.store.geocode?.lng ?: 0.0,
        cfsStore.store.phone,
        "",
        "",
        cfsStore.store.displayName,
        cfsStore.store.storeId,
        cfsStore.store.address,
        true,
        cfsStore.store.openingHours,
        // distance is given in miles
        cfsStore.distance * 1609.34
    )

    companion object CREATOR : Parcelable.Creator<Store> {
        // Fields are read in exactly the order writeToParcel writes them; cfs comes back as an
        // int, with any non-zero value meaning true.
        override fun createFromParcel(parcel: Parcel): Store {
            return Store(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<Store?> = arrayOfNulls(size)
    }

    private fun distanceInPreferredUnit(): Double {
        return when (Preferences.getBoolean("miles_preference", true)) {
            // For example, 1609.34 metres gives about 1.0 miles, or 1.61 km in the false branch.
            true -> distanceInMetres * 0.000621371192
            false -> distanceInMetres * 0.001
        }
    }
    fun distanceFormatted(): String {
        // The miles key comes from DistanceInMilesLabel, and "StoreDistanceInKM" is used when
        // BooleanUtils.then yields null.
        val key = BooleanUtils.then(Preferences.getBoolean("miles_preference", true), DistanceInMilesLabel) ?: "StoreDistanceInKM"
        // The {DISTANCE} placeholder gets two decimals in the device locale, for example 1.609
        // becomes "1.61".
        return NNSettingsString(key, mapOf("{DISTANCE}" to "%.2f".format(distanceInPreferredUnit())))
    }
    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, "oxford" gives "O"; first() throws on an empty name.
     */
    val storeHeader: String get() = name.first().uppercaseChar().toString()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
        parcel.writeString(phone)
        parcel.writeString(region)
        parcel.writeString(postcode)
        parcel.writeString(name)
        parcel.writeString(storeId)
        parcel.writeString(address)
        parcel.writeInt(if (cfs) 1 else 0)
        parcel.writeString(openingHours)
        parcel.writeDouble(distanceInMetres)
    }
}
