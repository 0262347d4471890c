package com.ixnevia.android.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ixnevia.android.utils.ViewType

/**
 * A term the shopper searched for (with results), newest first in the search box's history.
 */
@Entity(tableName = "search_history_items")
data class SearchHistoryItem(
    @PrimaryKey val searchTerm: String,
    val timeStored: Long = System.currentTimeMillis()
) : ViewType {
    override val viewType: Int
        get() = 4
}
