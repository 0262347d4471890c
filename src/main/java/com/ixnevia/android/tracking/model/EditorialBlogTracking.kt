/*
 * Carries the section, article, category and URL describing an editorial blog item.
 */
package com.ixnevia.android.tracking.model

data class EditorialBlogTracking(
    val sectionTitle: String,
    val articleTitle: String,
    val category: String,
    val subCategory: String,
    val articleUrl: String
)
