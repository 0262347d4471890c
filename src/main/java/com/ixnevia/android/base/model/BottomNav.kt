/*
 * Parcelable pair of drawer item lists for the bottom navigation, read from JSON keys
 * "myAccountOptions" and "options".
 */
package com.ixnevia.android.base.model

import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

import kotlinx.parcelize.Parcelize

@Parcelize
data class BottomNav(
  @JsonProperty("myAccountOptions") val myAccountItems: List<DrawerItem>,
  @JsonProperty("options") val optionsItems: List<DrawerItem>
): Parcelable
