/*
 * Carries a user's account details read from JSON, binding each PascalCase key to a property
 * through Jackson's @JsonProperty.
 */
package com.ixnevia.android.login.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every property has a default, which gives a no-argument constructor, but the nullable fields can
 * still arrive as null.
 */
data class User(
    @JsonProperty("UserId") val userId: String = "",
    @JsonProperty("Email") val email: String = "",
    @JsonProperty("FirstName") val firstName: String? = "",
    @JsonProperty("LastName") val lastName: String? = "",
    @JsonProperty("CustomerNumber") val customerNumber: String? = "",
    @JsonProperty("UserTitle") val userTitle: String? = "",
    @JsonProperty("TotalNumberOfOrders") val numberOfOrders: Int? = 0,
    @JsonProperty("HasSavedCards") val hasSavedCards: Boolean? = false,
    @JsonProperty("Addresses") val addresses: List<LoginAddress>? = emptyList(),
    @JsonProperty("PreviousBasketHasBeenMigrated") val migratedBasket: Boolean = false
)
