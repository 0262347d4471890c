package com.ixnevia.android.shop.pdp

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.DeepLinkHandler
import app.basket.BasketManager
import app.wishlist.WishListManager
import com.ixnevia.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class ProductDetailsActivityTest {

    @Before
    fun setUp() = testsupport.AppTestBase.prepare()

    private fun open(action: String): ProductDetailsActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val intent = DeepLinkHandler.getIntent(host, action)!!
        return Robolectric.buildActivity(ProductDetailsActivity::class.java, intent).setup().get()
    }

    @Test
    fun `the product page shows the product, adds its size to the bag and the heart adds it to the wish list`() {
        val page = open("NN4MRI::GOTO_PRODUCT::100502")
        val name = page.findViewById<TextView>(R.id.pdp_product_name)
        waitUntil("the product") { name.text.isNotEmpty() }
        assertEquals("Black Tote Bag", name.text.toString())

        // one size: add to bag puts it straight in
        page.findViewById<View>(R.id.pdp_atb_static).performClick()
        waitUntil("the bag") { BasketManager.basketCount == 1 }
        assertEquals("Black Tote Bag" to "One Size", BasketManager.basket!!.lineItems!![0].let { it.displayName to it.sizeName })

        page.findViewById<View>(R.id.toolbar_wishlist).performClick()
        waitUntil("the wish list") { WishListManager.itemExistsInWishlist("100502") }
        assertTrue(WishListManager.getWishlistCount() >= 1)
    }
}
