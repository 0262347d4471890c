/*
 * Room access to stored new-arrival items: it reads them all and prunes every row whose id is not
 * in the given list.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.ixnevia.android.database.model.NewArrivalsItem

@Dao
interface NewArrivalsDao {

    @Query("select * from New_Arrival_Items")
    fun getAllNewArrivalItems(): MutableList<NewArrivalsItem>

    @Query("DELETE FROM New_Arrival_Items WHERE id NOT IN(:productIds)")
    fun deleteProducts(productIds: List<String>)
}
