/*
 * Room access to tracked orders: a batch insert that overwrites rows clashing on key, and a read
 * of every stored order.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixnevia.android.database.model.TrackedOrderItem

@Dao
interface TrackedOrderDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrders(orders: MutableList<TrackedOrderItem>)

    @Query("SELECT * FROM tracked_order_items")
    fun getAllOrders(): MutableList<TrackedOrderItem>?

}
