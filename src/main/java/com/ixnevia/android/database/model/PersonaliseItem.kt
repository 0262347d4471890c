package com.ixnevia.android.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * A category (name within a division) that a signed-in shopper follows.
 */
@Entity(tableName = "followed_categories", primaryKeys = ["userId", "division", "categoryName"])
data class PersonaliseItem(
    @ColumnInfo(name = "categoryName") val name: String,
    val division: String,
    val userId: String = ""
) {
    val categoryName: String
        get() = name
}
