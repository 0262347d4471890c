/*
 * Room access to the wishlist table, where one product can hold several rows told apart by
 * styleId; deletes work per style, per product or on the whole table.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixnevia.android.database.model.WishListItem

@Dao
interface WishListDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(wishlistItem: WishListItem)

    @Query("SELECT * FROM wishlist")
    fun getAllItems(): MutableList<WishListItem>?

    @Query("DELETE FROM wishlist WHERE productId = :productId AND styleId = :styleId")
    fun deleteItem(productId: String, styleId: String)

    @Query("DELETE FROM wishlist WHERE productId = :productId")
    fun deleteAllInstancesOfSingleItem(productId: String)

    @Query("DELETE FROM wishlist")
    fun deleteAll()

    @Query("SELECT count(*) FROM wishlist")
    fun wishlistCount(): Int

    /**
     * Changes colour and size only on the row that matches both styleId and productId; the
     * arguments come style first, unlike deleteItem.
     */
    @Query("UPDATE wishlist SET colour = :colour, size = :size WHERE styleId = :styleId AND productId = :productId")
    fun updateRecord(styleId: String, productId: String, colour: String, size: String)
}
