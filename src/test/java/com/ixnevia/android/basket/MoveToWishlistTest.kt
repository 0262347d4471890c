package com.ixnevia.android.basket

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.DeepLinkHandler
import app.basket.BasketManager
import app.basket.bag.BagProductDelegate.BagProductViewHolder
import app.tracking.basket.TrackingParams
import app.wishlist.WishListManager
import com.ixnevia.android.R
import com.ixnevia.android.basket.model.LineItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Move to wish list: a bag row's button puts the item on the wish list and takes it out of the bag. */
@RunWith(RobolectricTestRunner::class)
class MoveToWishlistTest {
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun `a guest moves a dress from the bag to the wish list`() {
        testsupport.AppTestBase.prepare()
        stub.backend.Server.start(18080).reset()
        var added = false
        val tracking = object : TrackingParams {
            override fun getSubstitutions(): Map<String, Any> = emptyMap()
        }
        BasketManager.addProduct("100101", "10010102", tracking) { _, ok, _, _ -> added = ok }
        waitFor("the dress added") { added }

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bag = Robolectric.buildActivity(BasketActivity::class.java, DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_BAG")).setup().get()
        waitFor("the bag") { bag.basketAdapter.items.any { it is LineItem } }
        val list = bag.findViewById<RecyclerView>(R.id.bag_list).apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 5000)
        }
        val row = list.findViewHolderForAdapterPosition(bag.basketAdapter.items.indexOfFirst { it is LineItem }) as BagProductViewHolder
        row.addToWishlist.performClick()

        waitFor("the empty bag") { bag.findViewById<View>(R.id.bag_empty_layout).isShown }
        assertTrue(WishListManager.itemExistsInWishlist("100101", "10010102"))
        assertEquals(0, BasketManager.basketCount)
    }
}
