/*
 * Room access to followed categories per user: a batch insert, plus a read and a clear for one
 * user.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixnevia.android.database.model.PersonaliseItem

@Dao
interface PersonaliseDao {

    /**
     * A row that clashes with an existing key is skipped, so the stored copy is kept.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun addCategory(categoryList: List<PersonaliseItem>)

    @Query("SELECT * FROM followed_categories WHERE userId = :userId")
    fun getFollowedCategories(userId: String): MutableList<PersonaliseItem>?

    @Query("DELETE FROM followed_categories WHERE userId = :userId")
    fun clearCategories(userId: String)
}
