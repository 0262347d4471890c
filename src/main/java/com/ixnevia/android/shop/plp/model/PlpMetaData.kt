/*
 * Holds the breadcrumb and canonical URL for a product list page; both default to empty strings.
 */
package com.ixnevia.android.shop.plp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class PlpMetaData(
  @param:JsonProperty("Breadcrumbs") val breadcrumb: String = "",
  @param:JsonProperty("canonicalUrl") val canonicalUrl: String = ""
) {
  /**
   * Two instances are equal only when both strings match, and hashCode combines the same two
   * fields so the two methods stay consistent.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PlpMetaData) return false

    if (breadcrumb != other.breadcrumb) return false
    if (canonicalUrl != other.canonicalUrl) return false

    return true
  }

  override fun hashCode(): Int {
    var result = breadcrumb.hashCode()
    result = 31 * result + canonicalUrl.hashCode()
    return result
  }
}
