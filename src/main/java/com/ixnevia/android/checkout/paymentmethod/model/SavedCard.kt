/*
 * Holds a saved card read from JSON, plus in-memory fields for a card typed into the app, and
 * exposes both to list and bottom sheet code. Parceling is written by hand. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order, and CREATOR relies on that
 * constructor.
 */
package com.ixnevia.android.checkout.paymentmethod.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.utils.ViewType
import com.ixnevia.android.utils.bottomsheets.model.BottomsheetInterface
import com.cyrolor.framework.nnbase.extensions.then

/**
 * CardAddress only contains ID
 */
data class SavedCard(@JsonProperty("Brand") val brand: String,
                     @JsonProperty("ExpiryMonth") val expiryMonth: String,
                     @JsonProperty("ExpiryYear") val expiryYear: String,
                     @JsonProperty("Last4Digits") val last4Digits: String,
                     @JsonProperty("SelectedPaymentRef") val paymentRef: String = "",
                     @JsonProperty("MappedBillingAddress") val billingAddress: SavedCardAddress? = null,
                     @JsonProperty("CardName") val cardName: String) : ViewType, Parcelable,
                                                                       BottomsheetInterface {

    override val valueOne: String
        get() = cardName
    override val valueTwo: String
        get() = expiryMonth
    override val valueThree: String
        get() = last4Digits
    /**
     * Keeps the last two characters, so an expiry year of "2027" shows as "27", and a shorter
     * string comes back whole.
     */
    override val valueFour: String
        get() = expiryYear.takeLast(2)
    override val valueId: String
        get() = paymentRef

    /**
     * Filled only for a card entered in the app. securityCode is not part of writeToParcel, so it
     * comes back empty after a Parcel round trip.
     */
    @JsonIgnore
    var cardNumber: String = ""
    @JsonIgnore
    var securityCode: String = ""

    @JsonIgnore
    var saveCard: Boolean = false

    @get:JsonIgnore
    override val viewType: Int
        get() = 0

    /**
     * Cards read from JSON start with an empty cardNumber, so they count as saved rather than new.
     */
    @get:JsonIgnore
    val isNewCard: Boolean
        get() = cardNumber.isNotEmpty()

    override fun viewType(): Int = 2

    override fun savedCard(): SavedCard? = this

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the seven constructor fields in declaration order, then cardNumber, then saveCard,
     * which is the exact order the secondary constructor reads.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(brand)
        writeString(expiryMonth)
        writeString(expiryYear)
        writeString(last4Digits)
        writeString(paymentRef)
        // The address may be null. It is read back with the SavedCardAddress class loader.
        writeParcelable(billingAddress, 0)
        writeString(cardName)
        writeString(cardNumber)
        writeInt(saveCard.then { 1 } ?: 0)
    }

    /**
     * Null strings from the parcel fall back to empty so the non-null properties stay non-null.
     */
    constructor(source: Parcel) : this(
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readParcelable<SavedCardAddress>(SavedCardAddress::class.java.classLoader),
            source.readString() ?: ""
    ) {
        cardNumber = source.readString() ?: ""
        // saveCard was written as an int, so any value other than 1 restores it as false.
        saveCard = source.readInt() == 1
    }

    companion object {
        /**
         * Android finds this static field to rebuild SavedCard instances. JvmField exposes it as a
         * plain static field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SavedCard> = object : Parcelable.Creator<SavedCard> {
            override fun createFromParcel(source: Parcel): SavedCard = SavedCard(source)
            override fun newArray(size: Int): Array<SavedCard?> = arrayOfNulls(size)
        }
    }
}
