/*
 * Room access to recently viewed items: it can upsert one item, fetch the newest entries, or clear
 * them all.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixnevia.android.database.model.RecentlyViewedItem

@Dao
interface RecentlyViewedDao {

    /**
     * REPLACE removes any row that clashes on key and inserts the new one, so the clashing row is
     * overwritten rather than kept.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(recentlyViewedItem: RecentlyViewedItem)

    /**
     * Descending order, so this returns the newest entries, up to numItems.
     */
    @Query("select * from recentlyViewedItems order by timeCreated DESC LIMIT :numItems")
    fun getLastItems(numItems: Int): MutableList<RecentlyViewedItem>?

    @Query("DELETE FROM recentlyViewedItems")
    fun deleteAllFromRecentlyViewed()

}
