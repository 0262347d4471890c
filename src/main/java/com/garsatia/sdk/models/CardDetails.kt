package com.garsatia.sdk.models

import com.google.gson.annotations.SerializedName
import com.garsatia.sdk.GarsatiaCallback
import com.garsatia.sdk.RavUtils.ravLog
import java.util.Calendar

/**
 * Holds credit card details
 * @property pan card number String, must contain at least 13 digits
 * @property month String format in numbers
 * @property year String format in integers
 * @property nameOnCard String format
 */
data class CardDetails (
    @SerializedName("pan")
    val pan: String,
    @SerializedName("month")
    val month: String,
    @SerializedName("year")
    val year: String,
    @SerializedName("nameOnCard")
    val nameOnCard: String?) {

    /**
     * Checks if the CardDetails is valid or not. If valid it returns a new CardDetails object
     */
    fun getValidCardDetails(): CardDetails {
        val date = Calendar.getInstance()
        val card = this.pan.replace("\\D".toRegex(), "")
        val month = this.month.replace("\\D".toRegex(), "").toInt()
        var year = this.year.replace("\\D".toRegex(), "").toInt()
        if(year < 100) {
            year += 2000
        }
        val name = this.nameOnCard?.trim()

        // Perform checks on pan, month and year details.
        if (card.length < 13) throw IllegalArgumentException("Pan number should be > 12 characters")
        if(month < 1 || month > 12) throw IllegalArgumentException("Month should be between 1-12")
        val dateYear = date.get(Calendar.YEAR)
        val dateMonth = date.get(Calendar.MONTH) + 1
        if(year < dateYear || year > dateYear + 50) throw IllegalArgumentException("Year is invalid or less than current")
        if(year == dateYear && month < dateMonth) throw IllegalArgumentException("Expiration date must be in the future")

        return CardDetails(card, "$month", "$year", name)
    }

    override fun toString() = "{ \"pan\": \"$pan\", \"month\": \"$month\", \"year\": \"$year\", \"nameOnCard\": \"$nameOnCard\" }"

    /**
     * Returns Card Details if no exceptions are raised, otherwise null and the GarsatiaError is passed to the callback.
     */
    @JvmOverloads
    fun validate(callback: GarsatiaCallback<CardDetails>? = null): CardDetails? {
        var cardDetails: CardDetails? = null

        try {
            cardDetails = getValidCardDetails()
            callback?.success(cardDetails)
        } catch (e: Exception) {
            val error = ravLog(e)
            callback?.failure(error)
            cardDetails = null
        }

        return cardDetails
    }
}
