/*
 * Room access to search history: inserts that skip clashing rows, and a read of all entries,
 * newest first by timeStored.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixnevia.android.database.model.SearchHistoryItem

@Dao
interface SearchHistoryDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(item: SearchHistoryItem)

    @Query("SELECT * FROM search_history_items ORDER BY timeStored DESC")
    fun getAllSearchHistory(): MutableList<SearchHistoryItem>?
}
