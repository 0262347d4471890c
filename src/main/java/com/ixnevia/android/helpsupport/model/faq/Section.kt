/*
 * Recursive FAQ node read from JSON and sent between Android components as a Parcelable. A node
 * may be a group with a name and child sections, or a question with its answer, and any field may
 * be null. The parcel is written and read in one fixed order: name, children, question, answer.
 */
package com.ixnevia.android.helpsupport.model.faq

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import java.util.ArrayList

@JsonIgnoreProperties(ignoreUnknown = true)
data class Section(
    @JsonProperty("Name") val name: String?,
    @JsonProperty("Questions") val questions: ArrayList<Section>?,
    @JsonProperty("Question") val question: String?,
    @JsonProperty("Answer") val answer: String?
) : Parcelable {

    constructor(source: Parcel) : this(
        source.readString(),
        source.createTypedArrayList(CREATOR),
        source.readString(),
        source.readString()
    )

    /**
     * Uses a non-empty question, then the name, then empty; for example, question "" with name
     * "Returns" gives "Returns".
     */
    fun title(): String = question?.takeIf { it.isNotEmpty() } ?: name ?: ""

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeTypedList(questions)
        writeString(question)
        writeString(answer)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Section> = object : Parcelable.Creator<Section> {
            override fun createFromParcel(source: Parcel): Section = Section(source)
            override fun newArray(size: Int): Array<Section?> = arrayOfNulls(size)
        }
    }
}
