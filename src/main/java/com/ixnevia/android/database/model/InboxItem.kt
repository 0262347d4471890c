package com.ixnevia.android.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A push message kept in the inbox. time and expiry are in epoch seconds (the inbox queries
 * compare them with strftime('%s','now')); no expiry is null.
 */
@Entity(tableName = "inbox_messages")
data class InboxItem(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "primaryKey") val id: Int = 0,
    val title: String = "",
    val message: String = "",
    val image: String = "",
    val action: String = "",
    val time: Long = System.currentTimeMillis() / 1000,
    val expiry: Long? = null,
    val unread: Boolean = true
) {
    /** When the message arrived, in milliseconds */
    val sendTime: Long
        get() = time * 1000
}
