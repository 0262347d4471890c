@file:Suppress("UNCHECKED_CAST")

package app.wishlist

import android.os.Handler
import android.os.Looper
import app.ApiRequest
import app.extensions.UserSession
import app.extensions.postEvent
import app.net.request.ResponseListener
import com.ixnevia.android.base.model.BooleanApiResponse
import com.ixnevia.android.database.RIDatabase
import com.ixnevia.android.database.model.WishListItem
import com.ixnevia.android.shop.wishlist.model.ApiWishListItem
import com.ixnevia.android.shop.wishlist.model.WishListResponseModel
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * The wish list, one for the whole app. Signed-in users keep theirs on the server (apiWishlist,
 * API keys APIGetWishList, APIAddToWishList, APIRemoveFromWishList, APIUpdateWishListItem,
 * APIClearWishList); guests keep theirs in the Room table, mirrored in memory so the screens can
 * ask about it while binding. A size key of "0" means no size chosen.
 */
object WishListManager {

    /** The signed-in user's list as the server last sent it; null until loaded and after sign-out. */
    var apiWishlist: ArrayList<ApiWishListItem>? = null

    private val localItems = CopyOnWriteArrayList<WishListItem>()
    private val database = Executors.newSingleThreadExecutor()
    private val mainThread = Handler(Looper.getMainLooper())
    private var wishlistCount = 0

    class WishListUpdatedEvent
    class WishlistLoadedEvent
    class WishlistQuantityChangedEvent
    class WishListRefreshEvent

    /** The guest list, newest first. */
    val localWishList: List<WishListItem>
        get() = localItems.sortedByDescending { it.added }

    /** Loads the list that matches the session: the server's when signed in, else the stored one. */
    fun init() {
        if (UserSession.hasCredentials()) {
            downloadApiWishList()
        } else {
            database.execute {
                val items = RIDatabase.access.wishListDao().getAllItems().orEmpty()
                mainThread.post {
                    localItems.clear()
                    localItems.addAll(items)
                    updateWishlistCount(localItems.size)
                }
            }
        }
    }

    fun getWishlistCount() = wishlistCount

    fun updateWishlistCount(count: Int) {
        wishlistCount = count
        postEvent(WishlistQuantityChangedEvent())
        postEvent(WishListRefreshEvent())
    }

    /** With a size key, only that size of the product counts. */
    fun itemExistsInWishlist(productId: String, sizeKey: String? = null): Boolean =
        if (UserSession.hasCredentials()) {
            apiWishlist.orEmpty().any { it.webProductId == productId && (sizeKey == null || it.sizeKey == sizeKey) }
        } else {
            localItems.any { it.productId == productId && (sizeKey == null || it.sizeKey == sizeKey) }
        }

    /** The callback gets (true, null) or (false, the message to show). */
    fun addToWishList(productId: String, sizeKey: String = "0", sizeName: String = "", callback: ((Boolean, String?) -> Unit)? = null) {
        if (UserSession.hasCredentials()) {
            ApiRequest.init(BooleanApiResponse::class.java)
                .apiKey("APIAddToWishList")
                .replacements(mapOf("{PRODUCT_ID}" to productId, "{SIZE_KEY}" to sizeKey))
                .listener(BooleanResponseCallback { success: Boolean, message: String? ->
                    // The list is reloaded before the caller hears, so the hearts it redraws see the item.
                    if (success) downloadApiWishList({ callback?.invoke(true, null) }, { callback?.invoke(true, null) })
                    else callback?.invoke(false, message)
                } as ResponseListener<BooleanApiResponse>)
                .errorListener(WishlistAddErrorListener(callback))
                .go()
        } else {
            if (!itemExistsInWishlist(productId, sizeKey)) {
                val item = WishListItem(productId, sizeKey, sizeName, System.currentTimeMillis())
                localItems.add(item)
                database.execute { RIDatabase.access.wishListDao().insert(item) }
                updateWishlistCount(localItems.size)
            }
            callback?.invoke(true, null)
        }
    }

    /** Removes the product in every size. */
    fun deleteAllInstancesOfItem(productId: String, callback: ((Boolean) -> Unit)? = null) {
        if (UserSession.hasCredentials()) {
            val ids = apiWishlist.orEmpty().filter { it.webProductId == productId }.map { it.wishListItemId }
            removeApiItems(ids) { success: Boolean, _: String? -> callback?.invoke(success) }
        } else {
            localItems.removeAll { it.productId == productId }
            database.execute { RIDatabase.access.wishListDao().deleteAllInstancesOfSingleItem(productId) }
            updateWishlistCount(localItems.size)
            callback?.invoke(true)
        }
    }

    /** Removes signed-in items by id; apiWishlist and the count follow on success. */
    fun removeApiItems(ids: List<Int>, callback: ((Boolean, String?) -> Unit)? = null) {
        ApiRequest.init(BooleanApiResponse::class.java)
            .apiKey("APIRemoveFromWishList")
            .replacement("{WISHLIST_ITEM_IDS}", ids.joinToString(","))
            .listener(BooleanResponseCallback { success: Boolean, message: String? ->
                if (success) {
                    apiWishlist?.removeAll { it.wishListItemId in ids }
                    updateWishlistCount(apiWishlist.orEmpty().size)
                }
                callback?.invoke(success, message)
            } as ResponseListener<BooleanApiResponse>)
            .errorListener(WishlistClearErrorListener(callback))
            .go()
    }

    fun deleteLocalWishListItem(productId: String?, sizeKey: String?) {
        localItems.removeAll { it.productId == productId && it.sizeKey == sizeKey }
        database.execute { RIDatabase.access.wishListDao().deleteItem(productId.orEmpty(), sizeKey.orEmpty()) }
        updateWishlistCount(localItems.size)
    }

    fun deleteAllWishListItems() {
        localItems.clear()
        database.execute { RIDatabase.access.wishListDao().deleteAll() }
        updateWishlistCount(0)
    }

    /** Gives a guest item another size; onUpdated runs on the main thread once it is stored. */
    fun updateWishListItem(productId: String, newSizeKey: String, newSize: String, currentSizeKey: String, onUpdated: () -> Unit) {
        localItems.replaceAll {
            if (it.productId == productId && it.sizeKey == currentSizeKey) WishListItem(productId, newSizeKey, newSize, it.added) else it
        }
        // The size key is part of the row's key, so the row is replaced.
        val updated = localItems.firstOrNull { it.productId == productId && it.sizeKey == newSizeKey }
        database.execute {
            RIDatabase.access.wishListDao().deleteItem(productId, currentSizeKey)
            updated?.let { RIDatabase.access.wishListDao().insert(it) }
            mainThread.post(onUpdated)
        }
    }

    /** Loads the signed-in list into apiWishlist; callback(true) once it is in, onError on failure. */
    fun downloadApiWishList(callback: ((Boolean) -> Unit)? = null, onError: (() -> Unit)? = null) {
        ApiRequest.init(WishListResponseModel::class.java)
            .apiKey("APIGetWishList")
            .listener(WishlistLoadResponseCallback { loaded: Boolean ->
                postEvent(WishlistLoadedEvent())
                callback?.invoke(loaded)
            } as ResponseListener<WishListResponseModel>)
            .errorListener(app.net.request.ErrorListener { onError?.invoke() })
            .go()
    }

    /**
     * After sign-in: the guest items move to the user's list on the server, the stored list is
     * emptied and the server's list is loaded.
     */
    fun wishlistSync() {
        val guestItems = localWishList
        deleteAllWishListItems()
        // Each add reloads the server list once it is stored.
        guestItems.forEach { addToWishList(it.productId, it.sizeKey, it.size) }
        if (guestItems.isEmpty()) downloadApiWishList()
    }
}
