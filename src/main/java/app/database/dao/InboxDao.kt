/*
 * Room access to inbox messages: inserts, a live list and a live unread count, marking messages
 * read, and clean-up of expired messages by timestamp.
 */
package app.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.ixnevia.android.database.model.InboxItem

@Dao
interface InboxDao {

    @Insert
    fun insert(inboxItem: InboxItem)

    @Query("SELECT * FROM inbox_messages")
    fun getAllInboxItem(): LiveData<List<InboxItem>>

    @Query("UPDATE inbox_messages SET unread = 0 WHERE primaryKey = :primariKey")
    fun markAsRead(primariKey: Int)

    /**
     * strftime('%s','now') is the current Unix time in seconds, so a message counts only while its
     * expiry or its time is still ahead of now.
     */
    @Query("SELECT count(*) FROM inbox_messages WHERE unread = 1 AND (expiry > strftime('%s','now') OR time > strftime('%s','now'))")
    fun getUnreadCount(): LiveData<Int>

    @Query("UPDATE inbox_messages SET unread = 0 WHERE (expiry < :expiryDate) OR (time < :expiryDate)")
    fun updateExpiredMessages(expiryDate: Long)

    /**
     * A row with no expiry is judged by its time instead.
     */
    @Query("DELETE FROM inbox_messages WHERE expiry < :deleteDate OR (expiry IS NULL AND time < :deleteDate)")
    fun deleteExpiredMessages(deleteDate : Long)

}
