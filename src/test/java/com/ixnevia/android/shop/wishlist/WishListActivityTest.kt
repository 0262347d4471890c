package com.ixnevia.android.shop.wishlist

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.DeepLinkHandler
import app.ViewIds
import app.wishlist.WishListManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppState
import testsupport.signIn
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class WishListActivityTest {

    @Before
    fun setUp() = testsupport.AppTestBase.prepare()

    @After
    fun tearDown() = AppState.reset()

    /** A guest's wish list of a sized dress and another product, opened by its deep link, with both rows drawn. */
    private fun openGuestWishList(): WishListActivity {
        WishListManager.addToWishList("100101", "10010102", "8")
        WishListManager.addToWishList("100502")
        waitUntil("the stored items") { WishListManager.localWishList.size == 2 }
        return openWishList(2)
    }

    /** The wish list screen opened by its deep link, with its [rows] drawn. */
    private fun openWishList(rows: Int): WishListActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val intent = DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_WISHLIST")!!
        val screen = Robolectric.buildActivity(WishListActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(ViewIds.wishlist_recycler)
        waitUntil("the list") { list.childCount == rows }
        return screen
    }

    @Test
    fun `a guest's wish list shows the stored products with their sizes and a row's remove takes it off`() {
        val screen = openGuestWishList()
        val list = screen.findViewById<RecyclerView>(ViewIds.wishlist_recycler)
        assertEquals("Wishlist (2 items)", screen.title.toString())

        val dress = (0 until 2).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(ViewIds.wishlist_product_title_text).text.toString() == "Black Wrap Midi Dress" }
        assertEquals("8", dress.findViewById<TextView>(ViewIds.wishlist_size_text).text.toString())

        dress.findViewById<View>(ViewIds.wishlist_remove).performClick()
        waitUntil("the removal") { !WishListManager.itemExistsInWishlist("100101") }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Wishlist (1 item)", screen.title.toString())
        assertFalse(WishListManager.localWishList.any { it.productId == "100101" })
    }

    @Test
    fun `a second tap on a removed row's remove leaves the list as it is`() {
        val screen = openGuestWishList()
        val list = screen.findViewById<RecyclerView>(ViewIds.wishlist_recycler)

        val remove = list.getChildAt(0).findViewById<View>(ViewIds.wishlist_remove)
        remove.performClick()
        remove.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Wishlist (1 item)", screen.title.toString())
    }

    @Test
    fun `a signed-in item's well-stocked size shows no low-stock warning while other sizes run low`() {
        signIn()
        var added = false
        // Size 8 of the dress has 6 in stock (the threshold is 5); its sizes 6, 10, 14 and 16 have 4, 0, 2 and 1.
        WishListManager.addToWishList("100101", "10010102", "8") { success, _ -> added = success }
        waitUntil("the saved item") { added }

        val screen = openWishList(1)
        val dress = screen.findViewById<RecyclerView>(ViewIds.wishlist_recycler).getChildAt(0)
        assertEquals("Black Wrap Midi Dress", dress.findViewById<TextView>(ViewIds.wishlist_product_title_text).text.toString())
        assertNotEquals(View.VISIBLE, dress.findViewById<View>(ViewIds.wishlist_stock_message).visibility)
        assertNotEquals(View.VISIBLE, dress.findViewById<View>(ViewIds.wishlist_low_stock_animation).visibility)
    }
}
