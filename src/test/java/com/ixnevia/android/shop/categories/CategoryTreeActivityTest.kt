package com.ixnevia.android.shop.categories

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.DeepLinkHandler
import app.ViewIds
import com.ixnevia.android.R
import com.ixnevia.android.shop.plp.ProductListActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class CategoryTreeActivityTest {

    @Before
    fun setUp() = testsupport.AppTestBase.prepare()

    @Test
    fun `the shop tab lists the division's categories and a row opens its product list`() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val intent = DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_SHOP::1000")!!
        val shop = Robolectric.buildActivity(CategoryTreeActivity::class.java, intent).setup().get()
        val list = shop.findViewById<RecyclerView>(ViewIds.category_tree_list)
        fun row(name: String) = run {
            list.measure(0, 0); list.layout(0, 0, 1080, 6000)
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.category_row_title)?.text?.toString() == name }
        }
        waitUntil("the Dresses row") { row("Dresses") != null }
        row("Dresses")!!.performClick()
        val next = shadowOf(shop).nextStartedActivity
        assertEquals(ProductListActivity::class.java.name, next.component!!.className)
        assertEquals("1101", next.getStringExtra("EXTRA_PRODUCT_LIST_ID"))
    }
}
