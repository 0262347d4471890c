/*
 * Maps up to three promo text-and-link pairs from fixed JSON keys into nullable fields, so a slot
 * missing from the payload can be null.
 */
package com.ixnevia.android.homescreen.model

import com.fasterxml.jackson.annotation.JsonProperty

data class QubitInfoStripData(

    @JsonProperty("MobileInfoStripPromo_1_Text")
    val infoStripPromoText1: String?,

    @JsonProperty("MobileInfoStripPromo_1_Link")
    val infoStripPromoLink1: String?,

    @JsonProperty("MobileInfoStripPromo_2_Text")
    val infoStripPromoText2: String?,

    @JsonProperty("MobileInfoStripPromo_2_Link")
    val infoStripPromoLink2: String?,

    @JsonProperty("MobileInfoStripPromo_3_Text")
    val infoStripPromoText3: String?,

    @JsonProperty("MobileInfoStripPromo_3_Link")
    val infoStripPromoLink3: String?
)
