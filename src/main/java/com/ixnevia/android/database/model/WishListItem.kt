package com.ixnevia.android.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * A guest's wish-list entry, kept on the device: the product, its chosen size (key and label)
 * and colour, and when it was added.
 */
@Entity(tableName = "wishlist", primaryKeys = ["productId", "styleId"])
data class WishListItem(
    val productId: String,
    @ColumnInfo(name = "styleId") val sizeKey: String,
    val size: String,
    val added: Long = System.currentTimeMillis(),
    val colour: String = ""
)
