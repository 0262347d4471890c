package com.ixnevia.android.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An order whose delivery status the home screen follows, with when that status last changed.
 */
@Entity(tableName = "tracked_order_items")
data class TrackedOrderItem(
    @PrimaryKey val orderNo: String,
    var status: String,
    var statusLastUpdated: Long = System.currentTimeMillis()
) {
    fun updateStatus(newStatus: String?) {
        if (newStatus != null && newStatus != status) {
            status = newStatus
            statusLastUpdated = System.currentTimeMillis()
        }
    }
}
