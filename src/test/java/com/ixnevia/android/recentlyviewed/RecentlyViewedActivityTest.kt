package com.ixnevia.android.recentlyviewed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.DeepLinkHandler
import app.ViewIds
import com.ixnevia.android.database.RIDatabase
import com.ixnevia.android.database.model.RecentlyViewedItem
import com.ixnevia.android.R
import com.ixnevia.android.shop.pdp.ProductDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.AppState
import testsupport.AppTestBase
import testsupport.ViewTexts
import testsupport.waitUntil

/** A product page opened is listed by the recently viewed screen (details from the stand-in); clear all empties it. */
@RunWith(RobolectricTestRunner::class)
class RecentlyViewedActivityTest : AppTestBase() {

    @After
    fun tearDown() = AppState.reset()

    private fun View.withText(text: String): View? =
        if (this is TextView && this.text.toString() == text) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).withText(text) } }

    @Test
    fun `a viewed product page is listed, and clear all empties the screen and the table`() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val product = Robolectric.buildActivity(ProductDetailsActivity::class.java,
            DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_PRODUCT::100201")).setup().get()
        val name = product.findViewById<TextView>(R.id.pdp_product_name)
        waitUntil("the viewed product") { name.text.isNotEmpty() }

        val intent = DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_RECENTLY_VIEWED")
        val screen = Robolectric.buildActivity(RecentlyViewedActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(ViewIds.recent_recycler)
        waitUntil("the recently viewed product") { list.adapter?.itemCount == 1 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, 2000)
        assertTrue(ViewTexts.of(list).toString(), "White Cotton T-Shirt" in ViewTexts.of(list))

        screen.baseBinding.toolbarBinding.toolbarEndText.performClick()
        ShadowDialog.getLatestDialog().window!!.decorView.withText("Clear all")!!.performClick()
        waitUntil("the empty state") { screen.findViewById<View>(ViewIds.recent_empty_text).visibility == View.VISIBLE }

        var left = -1
        RIDatabase.getLatestRecentlyViewed({ left = it?.size ?: 0 })
        waitUntil("the table read") { left >= 0 }
        assertEquals(0, left)
    }

    @Test
    fun `with more views stored than asked for, the latest are read`() {
        Thread {
            RIDatabase.access.recentlyViewedDao().insert(RecentlyViewedItem("100201", 1000L))
            RIDatabase.access.recentlyViewedDao().insert(RecentlyViewedItem("100502", 2000L))
        }.apply { start(); join() }

        var ids: List<String>? = null
        RIDatabase.getLatestRecentlyViewed({ ids = it?.map { item -> item.productId } }, 1)
        waitUntil("the table read") { ids != null }
        RIDatabase.deleteAllFromRecentlyViewed()
        assertEquals(listOf("100502"), ids)
    }
}
