/*
 * Holds the 3-D Secure fields that Jackson reads from JSON by the given property names, and turns
 * them into two Base64-encoded JSON payloads. The record can also be passed between Android
 * components as a Parcelable. fingerprintData and challengeData each build a map, serialise it
 * with Mapper.string, and Base64-encode its UTF-8 bytes.
 */
package com.ixnevia.android.checkout.card.model

import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import com.ixnevia.android.utils.NNSettingsString
import com.cyrolor.framework.nnnetwork.network.utils.Mapper
import com.fasterxml.jackson.annotation.JsonProperty

data class ThreeDsInfo(
    @JsonProperty("ThreeDSMethodURL") val methodUrl: String?,
    @JsonProperty("ThreeDS2Token") val token: String?,
    @JsonProperty("ThreeDSServerTransId") val transId: String?,
    @JsonProperty("AcsTransID") val acsTransId: String?,
    @JsonProperty("MessageVersion") val messageVersion: String?,
    @JsonProperty("PaReq") val paReq: String?,
    @JsonProperty("AcsUrl") val acsUrl: String?
) : Parcelable {

    /**
     * A null transId goes into the map unchanged. If Mapper.string returns null, orEmpty gives
     * zero bytes and the result is an empty string. Base64.DEFAULT wraps lines at 76 characters
     * and ends with a newline.
     */
    fun fingerprintData(notificationUrl: String): String {
        return String(Base64.encode(Mapper.string(mapOf(
            "threeDSServerTransID" to transId,
            "threeDSMethodNotificationURL" to notificationUrl
        )).orEmpty().toByteArray(Charsets.UTF_8), Base64.DEFAULT), Charsets.UTF_8)
    }

    fun challengeData(): String {
        return String(Base64.encode(Mapper.string(mapOf(
            "threeDSServerTransID" to transId,
            "acsTransID" to acsTransId,
            "messageVersion" to messageVersion,
            "challengeWindowSize" to NNSettingsString("ChallengeWindowSizeValue"),
            "messageType" to NNSettingsString("MessageTypeValue")
        )).orEmpty().toByteArray(Charsets.UTF_8), Base64.DEFAULT), Charsets.UTF_8)
    }

    /**
     * Fields are written in constructor order, and createFromParcel reads them back by position.
     * Adding or reordering a field means changing both in step.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(methodUrl)
        out.writeString(token)
        out.writeString(transId)
        out.writeString(acsTransId)
        out.writeString(messageVersion)
        out.writeString(paReq)
        out.writeString(acsUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ThreeDsInfo> {
            override fun createFromParcel(parcel: Parcel): ThreeDsInfo {
                return ThreeDsInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ThreeDsInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
