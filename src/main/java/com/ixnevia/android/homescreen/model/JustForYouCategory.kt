/*
 * Holds one just-for-you category: its products, sort fields and product list id, all required.
 */
package com.ixnevia.android.homescreen.model

data class JustForYouCategory(
    val name: String,
    val division: String,
    val products: List<JustForYouProduct>,
    val sortOrder: Long,
    val prioritySort: Boolean,
    val productListId: String
)
