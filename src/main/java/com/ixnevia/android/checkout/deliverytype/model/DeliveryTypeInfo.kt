/*
 * Holds one delivery option row. The JSON supplies settings keys, and tag, title and subtitle turn
 * them into display text through NNSettingsString on every read, without storing the result.
 */
package com.ixnevia.android.checkout.deliverytype.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.utils.ViewType
import com.ixnevia.android.utils.NNSettingsString

@JsonIgnoreProperties(ignoreUnknown = true)
data class DeliveryTypeInfo(@JsonProperty("tagKey") private val tagKey: String,
                            @JsonProperty("titleKey") private val titleKey: String,
                            @JsonProperty("subtitleKey") private val subtitleKey: String,
                            @JsonProperty("androidIcon") val icon: String) : ViewType {

  val tag: String
    get() = NNSettingsString(tagKey)
  val title: String
    get() = NNSettingsString(titleKey)
  val subtitle: String
    get() = NNSettingsString(subtitleKey)

  /**
   * Every instance returns the same view type of 0, so all rows share one row type.
   */
  override val viewType: Int
    get() = 0

}
