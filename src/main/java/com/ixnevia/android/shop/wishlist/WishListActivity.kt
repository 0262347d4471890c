/*
 * Shows the wishlist in a vertical list and picks one of two adapters by whether the session has
 * credentials: signed-in users get server items in wishListAdapter, and guests get locally stored
 * products in selectionAdapter. On every resume the presenter reloads the list and calls back into
 * setApiAdapter or setLocalAdapter, which fill the matching adapter or switch to the empty-state
 * layout. Edit mode is held on the adapters, and each change to it or to list visibility is
 * followed by invalidateOptionsMenu so onCreateOptionsMenu rebuilds the action bar. Size pickers,
 * stock lookups, deletions and add-to-bag requests are sent on to the presenter or the basket
 * manager. Row impressions are reported once per product whenever scrolling stops.
 */
package com.ixnevia.android.shop.wishlist

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.utils.NNSettingsString
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.show
import app.DeepLinkHandler
import app.ViewIds
import app.basket.BasketManager
import app.extensions.StyledText
import app.extensions.UserSession
import app.ui.dialog.MessageDialog
import app.wishlist.ClearWishlistDialogLambda
import app.wishlist.DismissDialogLambda
import app.wishlist.GoToShopClickListener
import app.wishlist.LoginClickListener
import app.wishlist.TrackItemDetail
import app.wishlist.WishListAdapter
import app.wishlist.WishListLoadRunnable
import app.wishlist.WishListPresenter
import app.wishlist.WishListReloadRunnable
import app.wishlist.WishListView
import app.wishlist.WishlistSelectionAdapter as WishlistAdapter
import app.tracking.TrackingManager
import app.tracking.TrackingSource
import app.tracking.qubit.QubitTracker
import com.ixnevia.android.R
import com.ixnevia.android.base.RIActivity
import com.ixnevia.android.shop.pdp.model.Variant
import com.ixnevia.android.shop.plp.model.ListProduct
import com.ixnevia.android.shop.wishlist.model.ApiWishListItem
import com.ixnevia.android.tracking.model.ProductImpression
import com.ixnevia.android.utils.bottomsheets.SingleListBottomSheet
import timber.log.Timber

class WishListActivity : RIActivity<WishListView, WishListPresenter>(), WishListView {

    /**
     * Both adapters are created on first use and kept for the activity's lifetime, so onResume can
     * swap between the same two instances without losing their edit mode or items.
     */
    private val wishListAdapter: WishListAdapter by lazy { WishListAdapter(this) }
    private val selectionAdapter: WishlistAdapter by lazy { WishlistAdapter(this) }
    /**
     * Ids already sent as impressions from the signed-in list. Nothing here clears the set, so
     * each id is reported at most once per activity instance.
     */
    private val apiImpressionIds: MutableSet<String> = LinkedHashSet<String>()
    /**
     * Guest-list counterpart of apiImpressionIds, kept apart so ids from one source never suppress
     * impressions from the other.
     */
    private val localImpressionIds: MutableSet<String> = LinkedHashSet<String>()

    override fun createPresenter() = WishListPresenter()
    fun wishListPresenter() = presenter
    fun getAdapter() = selectionAdapter
    fun loadWishList() = trackVisibleItems()

    /**
     * Extra parameters attached to every impression batch, built fresh on each call. The three
     * department keys are always mapped to null.
     */
    private fun impressionBundle() = bundleOf(
            "screen_name" to NNSettingsString("FirebaseAnalyticsScreenNameWishList"),
            "pageType" to NNSettingsString("FirebaseAnalyticsPageTypeWishList"),
            "screen_class" to WishListActivity::class.java.simpleName,
            NNSettingsString("FirebaseAnalyticsParamKeySiteDepartment1") to null,
            NNSettingsString("FirebaseAnalyticsParamKeySiteDepartment2") to null,
            NNSettingsString("FirebaseAnalyticsParamKeySiteDepartment3") to null)

    /**
     * Reports impressions for the rows now on screen, reading whichever adapter matches the
     * session, as onResume attaches. Each impression carries its absolute position firstVisible +
     * i, so visible rows 3..5 are sent as positions 3, 4 and 5. Ids already seen are filtered out
     * and the rest are recorded before sending, and an all-seen batch sends nothing.
     */
    private fun trackVisibleItems() {
        // The cast holds only because onCreate installs a LinearLayoutManager on this recycler.
        val layoutManager = findViewById<RecyclerView>(ViewIds.wishlist_recycler).layoutManager as LinearLayoutManager
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        if (UserSession.instance.hasCredentials()) {
            val products = wishListAdapter.getItems(firstVisible..lastVisible)
                .mapIndexed { i, wishListItem -> ProductImpression(wishListItem, firstVisible + i) }
                .filter { !apiImpressionIds.contains(it.id) }
            apiImpressionIds.addAll(products.map { it.id })
            if (products.isNotEmpty()) {
                TrackingManager.instance.trackImpression(products, TrackingSource.WISHLIST, impressionBundle())
            }
        } else {
            val products = selectionAdapter.getItems(firstVisible..lastVisible)
                .mapIndexed { i, listProduct -> ProductImpression(listProduct, firstVisible + i) }
                .filter { !localImpressionIds.contains(it.id) }
            localImpressionIds.addAll(products.map { it.id })
            if (products.isNotEmpty()) {
                TrackingManager.instance.trackImpression(products, TrackingSource.WISHLIST, impressionBundle())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wishlist)
        val wishlistRecycler = findViewById<RecyclerView>(ViewIds.wishlist_recycler)
        wishlistRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Tracking runs only when scrolling settles to idle, so a fling gives one batch for where
        // it stops instead of one per scroll frame.
        wishlistRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    trackVisibleItems()
                }
            }
        })
        wishlistRecycler.itemAnimator = null
        Timber.i("Viewed wishlist, registered = [${UserSession.instance.hasCredentials()}]")
    }

    /**
     * Back leaves edit mode first and closes the screen only when neither adapter is editing. Both
     * flags are cleared, whichever one was set.
     */
    override fun onBackPressed() {
        if (wishListAdapter.editMode || selectionAdapter.editMode) {
            wishListAdapter.editMode = false
            selectionAdapter.editMode = false
            invalidateOptionsMenu()
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The confirmation dialog does the clearing itself: the lambda given with the positive
            // button handles the confirm, and the negative one handles the dismiss.
            R.id.action_clear_all -> {
                MessageDialog(this, NNSettingsString("ClearWishlistTitle"), NNSettingsString("WishlistClearMessage"),
                        NNSettingsString("WishListNegativeButton"), DismissDialogLambda,
                        NNSettingsString("WishListPositiveButton"), ClearWishlistDialogLambda(this))
                    .show()
                true
            }
            // Only the adapter that matches the session enters edit mode. Invalidating the menu
            // makes onCreateOptionsMenu inflate the edit-mode menu.
            R.id.action_edit -> {
                if (UserSession.instance.hasCredentials()) {
                    wishListAdapter.editMode = true
                } else {
                    selectionAdapter.editMode = true
                }
                invalidateOptionsMenu()
                true
            }
            R.id.action_delete -> {
                if (UserSession.instance.hasCredentials()) {
                    // With nothing selected, delete does nothing and the screen stays in edit
                    // mode. The selection is copied into a new list before it is handed over, and
                    // true is passed here where the single-item path in deleteAPIItem passes
                    // false.
                    if (wishListAdapter.selectedItems.isNotEmpty()) {
                        presenter.deleteAPIWishListItem(ArrayList(wishListAdapter.selectedItems), true, ArrayList())
                        wishListAdapter.editMode = false
                        invalidateOptionsMenu()
                    }
                } else {
                    val selectedItems = selectionAdapter.selectedItems
                    if (selectedItems.isNotEmpty()) {
                        presenter.deleteMultipleLocalItems(selectedItems)
                        selectionAdapter.editMode = false
                        invalidateOptionsMenu()
                    }
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Titles are set each time the menu is prepared. findItem gives null for items missing from
     * the current menu, such as in edit mode or in the empty state, and the safe calls skip those.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.action_clear_all)?.title = NNSettingsString("WishListClearOption")
        menu?.findItem(R.id.action_edit)?.title = NNSettingsString("WishListEditOption")
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Hides the list, shows the empty layout, resets the title through updateTitle(0) and rebuilds
     * the menu. The empty layout is then visible, so onCreateOptionsMenu inflates no items. Guests
     * also get a sign-in prompt where {SIGN_IN} is replaced by underlined, bold link text.
     * Signed-in users have that prompt hidden.
     */
    override fun showEmptyWishList() {
        findViewById<RecyclerView>(ViewIds.wishlist_recycler).gone()
        findViewById<RelativeLayout>(ViewIds.wishlist_empty_layout).show()
        supportActionBar?.setHomeAsUpIndicator(R.drawable.icn_arrow_back)
        findViewById<TextView>(ViewIds.wishlist_empty_text).text = NNSettingsString("WishlistEmptyLabel")
        findViewById<TextView>(ViewIds.wishlist_shopping_button).text = NNSettingsString("WishlistEmptyButton")
        updateTitle(0)
        findViewById<TextView>(ViewIds.wishlist_shopping_button).setOnClickListener(GoToShopClickListener(this))

        invalidateOptionsMenu()
        if (!UserSession.instance.hasCredentials()) {
            StyledText.from(NNSettingsString("WishlistSignInMessage"))
                .with("{SIGN_IN}", NNSettingsString("WishlistSignInText"))
                .underline()
                .bold()
                .into(findViewById<TextView>(ViewIds.wishlist_signin_text))
            findViewById<TextView>(ViewIds.wishlist_signin_text).setOnClickListener(LoginClickListener(this))
            findViewById<TextView>(ViewIds.wishlist_signin_text).show()
        } else {
            findViewById<TextView>(ViewIds.wishlist_signin_text).gone()
        }
    }

    /**
     * Picks the title by count. 1 uses the singular string, 3 replaces {QUANTITY} in the plural
     * string with "3", and 0 or a negative count falls back to the plain navigation title.
     */
    override fun updateTitle(quantity: Int) {
        when {
            quantity == 1 -> title = NNSettingsString("WishlistTitleOneItem")
            quantity > 0 -> title = NNSettingsString("WishlistMultipleItemsTitle").replace("{QUANTITY}", quantity.toString())
            else -> title = NNSettingsString("NavWishlistTitle")
        }
    }


    /**
     * The list is reloaded on every resume, and the adapter is reattached each time because the
     * credentials may differ from the last resume.
     */
    override fun onResume() {
        super.onResume()
        presenter.getWishList()
        if (UserSession.instance.hasCredentials()) {
            findViewById<RecyclerView>(ViewIds.wishlist_recycler).adapter = wishListAdapter
        } else {
            findViewById<RecyclerView>(ViewIds.wishlist_recycler).adapter = selectionAdapter
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Items are inflated only while the empty layout is GONE, so an empty wishlist shows no
        // action items. Edit mode picks a different menu resource and home indicator.
        if (findViewById<RelativeLayout>(ViewIds.wishlist_empty_layout).visibility == View.GONE) {
            if (wishListAdapter.editMode || selectionAdapter.editMode) {
                supportActionBar?.setHomeAsUpIndicator(2131231010)
                menuInflater.inflate(R.menu.wishlist_edit_mode, menu)
            } else {
                supportActionBar?.setHomeAsUpIndicator(R.drawable.icn_arrow_back)
                menuInflater.inflate(R.menu.wishlist_menu, menu)
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * A non-empty result shows the list and posts WishListReloadRunnable to the recycler, so it
     * runs after the pending layout pass. An empty result switches to the empty state. The menu is
     * rebuilt either way because the visibility may have changed.
     */
    override fun setApiAdapter(list: ArrayList<ApiWishListItem>) {
        if (list.isNotEmpty()) {
            findViewById<RecyclerView>(ViewIds.wishlist_recycler).show()
            findViewById<RelativeLayout>(ViewIds.wishlist_empty_layout).gone()
            wishListAdapter.updateItems(list)
            findViewById<RecyclerView>(ViewIds.wishlist_recycler).post(WishListReloadRunnable(this))
        } else {
            showEmptyWishList()
        }
        invalidateOptionsMenu()
    }

    /**
     * Guest counterpart of setApiAdapter: the list is copied before it reaches the adapter, and
     * WishListLoadRunnable is posted instead.
     */
    override fun setLocalAdapter(list: ArrayList<ListProduct>) {
        if (list.isNotEmpty()) {
            findViewById<RecyclerView>(ViewIds.wishlist_recycler).show()
            findViewById<RelativeLayout>(ViewIds.wishlist_empty_layout).gone()
            selectionAdapter.updateItems(ArrayList(list))
            findViewById<RecyclerView>(ViewIds.wishlist_recycler).post(WishListLoadRunnable(this))
        } else {
            showEmptyWishList()
        }
        invalidateOptionsMenu()
    }

    /**
     * Records the fetched sizes for this product on the guest adapter, then opens a picker that
     * stays open after a choice. WishListItemUpdater receives the selection along with productId,
     * sizeKey and addToBag.
     */
    override fun showPDPCallSizeDialog(size: ArrayList<Variant>, productId: String, sizeKey: String, addToBag: Boolean) {
        selectionAdapter.updateSizes(ArrayList(size), productId)
        TrackingManager.instance.trackWishlist(QubitTracker.AppLocation.WISHLIST_SELECT_SIZE)
        val dialog = SingleListBottomSheet.singleInstance(NNSettingsString("SizePickerTitle"), size,
                                                          WishListItemUpdater(productId, sizeKey, this, addToBag),
                                                          dismissOnSelection = false)
        dialog.show(supportFragmentManager, "BottomSheetTag")
    }

    override fun getSizes(productId: String, sizeKey: String, addToBag: Boolean) {
        presenter.getProductDetails(productId, sizeKey, addToBag)
    }

    override fun getStockInformation(productId: String, sizeKey: String, callback: (Int) -> Unit) {
        presenter.getStockQuantity(productId, sizeKey, callback)
    }

    /**
     * Refreshes the stored sizes for the product without opening a picker.
     */
    override fun updateOOSItem(size: ArrayList<Variant>, productId: String, sizeKey: String) {
        selectionAdapter.updateSizes(ArrayList(size), productId)
    }

    /**
     * Signed-in size picker. The choice goes to AddOrUpdateSizeHandler, keyed by both the wishlist
     * item id and the web product id, and it also stays open after a selection.
     */
    override fun showSizeDialog(size: List<Variant>, wishListItemId: Int, webProductId: String, addToBag: Boolean) {
        TrackingManager.instance.trackWishlist(QubitTracker.AppLocation.WISHLIST_SELECT_SIZE)
        val singleListBottomSheet = SingleListBottomSheet.singleInstance(NNSettingsString("SizePickerTitle"), ArrayList(size),
                AddOrUpdateSizeHandler(addToBag, this, webProductId, wishListItemId), dismissOnSelection = false)
        singleListBottomSheet.show(supportFragmentManager, "BottomSheetTag")
    }

    /**
     * Deletes through the presenter. The removal event is tracked only when the deletion did not
     * come from the basket flow.
     */
    override fun deleteAPIItem(wishListItemId: ArrayList<Int>, fromBasket: Boolean) {
        presenter.deleteAPIWishListItem(wishListItemId, false, ArrayList())
        if (!fromBasket) {
            TrackingManager.instance.trackWishlist(QubitTracker.AppLocation.WISHLIST_REMOVE)
        }
    }

    /**
     * Removes the row in place without a reload. The index is found by equality, that entry is
     * dropped from the backing list, and only that position is notified. The title is then
     * recounted, so 2 remaining gives the plural title, and removing the last row switches to the
     * empty state.
     */
    override fun deleteLocalItem(item: ListProduct) {
        val index = selectionAdapter.items.indexOf(item)
        selectionAdapter.items.removeAt(index)
        selectionAdapter.notifyItemRemoved(index)
        TrackingManager.instance.trackRemoveFromWishlist(mutableListOf(TrackItemDetail(item.productId, item.cost, item.name)),
                NNSettingsString("FirebaseAnalyticsPageTypeWishList"))
        updateTitle(selectionAdapter.items.size)
        if (selectionAdapter.items.isEmpty()) {
            showEmptyWishList()
        }
        invalidateOptionsMenu()
    }

    /**
     * Opens the product page by building a GOTO_PRODUCT deep-link action and passing it to
     * performAction.
     */
    override fun navigateToPDP(productId: String) {
        val deepLink = DeepLinkHandler.FACTORY.buildAction("GOTO_PRODUCT", productId)
        performAction(deepLink)
    }

    /**
     * The loader is shown before the basket call. The outcome goes to AddToWishListCallback, which
     * is given the original ids, size and the caller's optional callback.
     */
    override fun addToBag(productId: String, sizeKey: String, wishListItemId: Int?, addToBagCallback: ((Boolean) -> Unit)?) {
        showLoader()
        BasketManager.instance.addProduct(productId, sizeKey, this,
                AddToWishListCallback(addToBagCallback, wishListItemId, productId, sizeKey, this))
    }

    companion object {

        const val STATIC_ID: Int = 0
    }
}
