package com.ixnevia.android.shop.plp

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import app.DeepLinkHandler
import app.plp.adapters.BritetroProductAdapter
import app.plp.adapters.SortHeaderAdapter
import com.ixnevia.android.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class ProductListActivityTest {

    @Before
    fun setUp() = testsupport.AppTestBase.prepare()

    private fun names(list: ProductListActivity) = list.britetroAdapter.items
        .filterIsInstance<BritetroProductAdapter.AdapterItem.Product>().map { it.product.name }

    @Test
    fun `a category's list shows its products, and the sort menu reorders them by price`() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val intent = DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_PRODUCT_LIST::1101::Dresses")!!
        val list = Robolectric.buildActivity(ProductListActivity::class.java, intent).setup().get()
        waitUntil("the product list") { names(list).isNotEmpty() }
        assertEquals(setOf("Black Wrap Midi Dress", "Red Wrap Midi Dress", "Floral Tea Dress"), names(list).toSet())

        // the header's sort popup: item 1 is "Price low to high"
        val recycler = list.findViewById<RecyclerView>(R.id.product_list_recycler)
        recycler.measure(0, 0); recycler.layout(0, 0, 1080, 4000)
        val header = (0 until recycler.childCount).map { recycler.getChildViewHolder(recycler.getChildAt(it)) }
            .filterIsInstance<SortHeaderAdapter.SortHeaderViewHolder>().single()
        header.sortMenu!!.menu.performIdentifierAction(1, 0)
        waitUntil("the sorted list") { names(list).first() == "Floral Tea Dress" }
        assertEquals(listOf(28.0, 35.0, 35.0), list.britetroAdapter.items
            .filterIsInstance<BritetroProductAdapter.AdapterItem.Product>().map { it.product.cost })
    }
}
