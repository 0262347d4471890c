package com.ixnevia.android.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A new-in product the shopper has already been shown.
 */
@Entity(tableName = "New_Arrival_Items")
data class NewArrivalsItem(
    @PrimaryKey @ColumnInfo(name = "id") val productId: String
)
