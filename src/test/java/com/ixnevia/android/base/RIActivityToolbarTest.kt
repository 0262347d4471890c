package com.ixnevia.android.base

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.DeepLinkHandler
import app.ViewIds
import app.wishlist.WishListManager
import com.ixnevia.android.shop.wishlist.WishListActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppTestBase
import testsupport.waitUntil

/** The title a screen sets shows in the toolbar beside the search box, not under it. */
@RunWith(RobolectricTestRunner::class)
class RIActivityToolbarTest : AppTestBase() {

    @Test
    fun `the wish list's title shows beside the search box`() {
        WishListManager.addToWishList("100502")
        waitUntil("the stored item") { WishListManager.localWishList.size == 1 }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val screen = Robolectric.buildActivity(WishListActivity::class.java,
            DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_WISHLIST")).setup().get()
        val title = screen.findViewById<TextView>(ViewIds.toolbar_title)
        waitUntil("the title") { title.isShown && title.width > 0 && title.text.toString() == "Wishlist (1 item)" }
        val search = screen.findViewById<View>(ViewIds.toolbar_search_box)
        assertTrue(search.isShown && search.left >= title.right)
    }
}
