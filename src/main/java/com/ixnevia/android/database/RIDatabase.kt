package com.ixnevia.android.database

import android.os.Handler
import android.os.Looper
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.core.BaseApplication
import app.database.dao.InboxDao
import app.database.dao.NewArrivalsDao
import app.database.dao.PersonaliseDao
import app.database.dao.RecentlyViewedDao
import app.database.dao.SearchHistoryDao
import app.database.dao.TrackedOrderDao
import app.database.dao.WishListDao
import app.telemetry.Preferences
import com.google.firebase.messaging.RemoteMessage
import com.ixnevia.android.database.model.InboxItem
import com.ixnevia.android.database.model.NewArrivalsItem
import com.ixnevia.android.database.model.PersonaliseItem
import com.ixnevia.android.database.model.RecentlyViewedItem
import com.ixnevia.android.database.model.SearchHistoryItem
import com.ixnevia.android.database.model.TrackedOrderItem
import com.ixnevia.android.database.model.WishListItem
import com.ixnevia.android.utils.NNSettingsInt
import java.util.concurrent.Executors

/**
 * The app's Room database ("RI.db"). The companion is the facade the screens call: work runs on
 * one background thread, results come back on the main thread.
 */
@Database(
    entities = [InboxItem::class, NewArrivalsItem::class, PersonaliseItem::class, RecentlyViewedItem::class,
        SearchHistoryItem::class, TrackedOrderItem::class, WishListItem::class],
    version = 1,
    exportSchema = false
)
abstract class RIDatabase : RoomDatabase() {

    abstract fun inboxDao(): InboxDao
    abstract fun newArrivalsDao(): NewArrivalsDao
    abstract fun personaliseDao(): PersonaliseDao
    abstract fun recentlyViewedDao(): RecentlyViewedDao
    abstract fun searchHistoryDao(): SearchHistoryDao
    abstract fun trackedOrderDao(): TrackedOrderDao
    abstract fun wishListDao(): WishListDao

    companion object {
        private const val SECONDS_PER_DAY = 24 * 60 * 60L

        @JvmStatic
        val access: RIDatabase by lazy {
            Room.databaseBuilder(BaseApplication.getContext(), RIDatabase::class.java, "RI.db")
                .fallbackToDestructiveMigration()
                .build()
        }

        private val executor = Executors.newSingleThreadExecutor()
        private val mainThread = Handler(Looper.getMainLooper())

        private fun run(block: () -> Unit) = executor.execute(block)

        private fun <T> load(query: () -> T, callback: (T) -> Unit) =
            executor.execute { query().let { mainThread.post { callback(it) } } }

        /** A push message becomes an unread inbox row; it expires after its own "expiry" (epoch seconds) or setting InboxMessageExpiryDays */
        fun addInbox(message: RemoteMessage) {
            val data = message.data
            val now = System.currentTimeMillis() / 1000
            val item = InboxItem(
                title = data["title"] ?: message.notification?.title.orEmpty(),
                message = data["message"] ?: message.notification?.body.orEmpty(),
                image = data["image"].orEmpty(),
                action = data["action"].orEmpty(),
                time = now,
                expiry = data["expiry"]?.toLongOrNull() ?: (now + NNSettingsInt("InboxMessageExpiryDays", 30) * SECONDS_PER_DAY)
            )
            run { access.inboxDao().insert(item) }
        }

        /** Expired messages stop counting as unread; those expired longer than InboxMessageRetentionDays are deleted */
        fun clearInboxItem() {
            val now = System.currentTimeMillis() / 1000
            run {
                access.inboxDao().updateExpiredMessages(now)
                access.inboxDao().deleteExpiredMessages(now - NNSettingsInt("InboxMessageRetentionDays", 30) * SECONDS_PER_DAY)
            }
        }

        fun markAsRead(id: Int) = run { access.inboxDao().markAsRead(id) }

        fun addToSearch(term: String) = run { access.searchHistoryDao().insert(SearchHistoryItem(term)) }

        fun getAllSearchHistory(callback: (List<SearchHistoryItem>?) -> Unit) =
            load({ access.searchHistoryDao().getAllSearchHistory() }, callback)

        fun getAllNewArrivals(callback: (MutableList<NewArrivalsItem>?) -> Unit) =
            load({ access.newArrivalsDao().getAllNewArrivalItems() }, callback)

        fun deleteNewArrivalProducts(productIds: List<String>) = run { access.newArrivalsDao().deleteProducts(productIds) }

        fun addToRecentlyViewed(productId: String) = run { access.recentlyViewedDao().insert(RecentlyViewedItem(productId)) }

        fun deleteAllFromRecentlyViewed() = run { access.recentlyViewedDao().deleteAllFromRecentlyViewed() }

        fun getLatestRecentlyViewed(callback: (MutableList<RecentlyViewedItem>?) -> Unit, numItems: Int = NNSettingsInt("RecentlyViewedMaxItems", 20)) =
            load({ access.recentlyViewedDao().getLastItems(numItems) }, callback)

        /** The signed-in shopper's followed categories are replaced by these */
        fun followCategories(items: List<PersonaliseItem>, onSaved: () -> Unit) {
            val userId = userId()
            load({
                access.personaliseDao().clearCategories(userId)
                access.personaliseDao().addCategory(items.map { it.copy(userId = userId) })
            }, { onSaved() })
        }

        fun getAllFollowedCategories(callback: (MutableList<PersonaliseItem>?) -> Unit) {
            val userId = userId()
            load({ access.personaliseDao().getFollowedCategories(userId) }, callback)
        }

        fun getAllTrackedOrders(callback: (MutableList<TrackedOrderItem>) -> Unit) =
            load({ access.trackedOrderDao().getAllOrders() ?: mutableListOf() }, callback)

        fun updateTrackedOrders(orders: MutableList<TrackedOrderItem>) = run { access.trackedOrderDao().insertOrders(orders) }

        /** The signed-in shopper's id (as UserSession stores it) */
        private fun userId() = Preferences.getString("userId")
    }
}
