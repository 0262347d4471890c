package com.ixnevia.android.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A product the shopper looked at, and when.
 */
@Entity(tableName = "recentlyViewedItems")
data class RecentlyViewedItem(
    @PrimaryKey val productId: String,
    val timeCreated: Long = System.currentTimeMillis()
)
