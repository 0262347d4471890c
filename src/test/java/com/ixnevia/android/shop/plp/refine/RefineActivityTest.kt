package com.ixnevia.android.shop.plp.refine

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import app.DeepLinkHandler
import app.plp.adapters.BritetroProductAdapter
import com.cyrolor.framework.nnfilters.filters.FilterListFragment
import com.cyrolor.framework.nnfilters.filters.FilterRangeFragment
import com.cyrolor.framework.nnfilters.filters.model.FilterCriterion
import com.cyrolor.framework.nnfilters.filters.model.FilterOption
import com.cyrolor.framework.nnfilters.filters.model.FilterRange
import com.ixnevia.android.R
import com.ixnevia.android.shop.plp.ProductListActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import testsupport.waitUntil

/** Refine from the product list; a picked colour leaves only that colour's products in the list. */
@RunWith(RobolectricTestRunner::class)
class RefineActivityTest {

    @Before
    fun setUp() = testsupport.AppTestBase.prepare()

    private fun names(list: ProductListActivity) = list.britetroAdapter.items
        .filterIsInstance<BritetroProductAdapter.AdapterItem.Product>().map { it.product.name }

    private fun ListView.click(label: (Any) -> String, text: String) {
        val position = (0 until adapter.count).first { label(adapter.getItem(it)) == text }
        performItemClick(adapter.getView(position, null, this), position, position.toLong())
    }

    /** The dresses list, and refine opened from its filter button with its criteria listed. */
    private fun openRefine(): Triple<ProductListActivity, Intent, RefineActivity> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = Robolectric.buildActivity(ProductListActivity::class.java,
            DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_PRODUCT_LIST::1101::Dresses")!!).setup().get()
        waitUntil("the product list") { names(list).size == 3 }

        shadowOf(list).clickMenuItem(R.id.action_filter)
        val opened = shadowOf(list).nextStartedActivityForResult
        assertEquals(420, opened.requestCode)
        val refine = Robolectric.buildActivity(RefineActivity::class.java, opened.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the filter manager starts 100 ms after the view
        val rows = refine.findViewById<ListView>(R.id.filter_fragment_listview)
        waitUntil("the filter definition") { (rows.adapter?.count ?: 0) > 0 }
        return Triple(list, opened.intent, refine)
    }

    @Test
    fun `a colour picked in refine filters the product list`() {
        val (list, opened, refine) = openRefine()
        val rows = refine.findViewById<ListView>(R.id.filter_fragment_listview)
        rows.click({ (it as FilterCriterion).label }, "Colour")

        shadowOf(Looper.getMainLooper()).idle()
        val colours = refine.supportFragmentManager.findFragmentByTag("FILTER_LIST_FRAGMENT") as FilterListFragment
        waitUntil("the colours") { (colours.listView.adapter?.count ?: 0) > 0 }
        colours.listView.click({ (it as FilterOption).optionName }, "Red")
        colours.applyButton.performClick()
        waitUntil("the filtered result") { shadowOf(refine).resultCode == Activity.RESULT_OK && refine.isFinishing }

        shadowOf(list).receiveResult(opened, Activity.RESULT_OK, null)
        waitUntil("the filtered list") { names(list) == listOf("Red Wrap Midi Dress") }
    }

    @Test
    fun `a search typed and then cleared in refine leaves the list whole`() {
        val (list, opened, refine) = openRefine()
        val rows = refine.findViewById<ListView>(R.id.filter_fragment_listview)
        val position = (0 until rows.adapter.count).first { (rows.adapter.getItem(it) as FilterCriterion).label == "Search" }
        val search = rows.adapter.getView(position, null, rows).findViewById<EditText>(R.id.filter_search_edittext)
        search.setText("Wrap")
        search.setText("")
        refine.findViewById<View>(R.id.filter_fragment_apply_button).performClick()
        waitUntil("the refine result") { shadowOf(refine).resultCode == Activity.RESULT_OK && refine.isFinishing }

        shadowOf(list).receiveResult(opened, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, names(list).size)
    }

    @Test
    fun `a search that matches nothing, applied in refine, says so and leaves the list whole`() {
        val (list, opened, refine) = openRefine()
        val rows = refine.findViewById<ListView>(R.id.filter_fragment_listview)
        val position = (0 until rows.adapter.count).first { (rows.adapter.getItem(it) as FilterCriterion).label == "Search" }
        val search = rows.adapter.getView(position, null, rows).findViewById<EditText>(R.id.filter_search_edittext)
        search.setText("Zzz")
        refine.findViewById<View>(R.id.filter_fragment_apply_button).performClick()
        waitUntil("the refine result") { shadowOf(refine).resultCode == Activity.RESULT_OK && refine.isFinishing }
        assertEquals("No results found for search, please try again.", ShadowToast.getTextOfLatestToast())

        shadowOf(list).receiveResult(opened, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, names(list).size)
    }

    @Test
    fun `a price applied while the price ranges are worked out again keeps only that price`() {
        val (list, opened, refine) = openRefine()
        val rows = refine.findViewById<ListView>(R.id.filter_fragment_listview)
        rows.click({ (it as FilterCriterion).label }, "Price")

        shadowOf(Looper.getMainLooper()).idle()
        val prices = refine.supportFragmentManager.findFragmentByTag("FILTER_RANGE_FRAGMENT") as FilterRangeFragment
        waitUntil("the prices") { (prices.listView.adapter?.count ?: 0) > 0 }
        prices.listView.click({ (it as FilterRange).min.toInt().toString() }, "20")
        val manager = prices.filterListManager
        manager.applyFilter()
        Thread.sleep(500) // the apply has filtered; its result waits for the main thread
        manager.getMatchingResultsForRange(prices.criterion, prices)
        Thread.sleep(500) // the price ranges are worked out before the apply's result is handed over
        waitUntil("the refine result") { shadowOf(refine).resultCode == Activity.RESULT_OK && refine.isFinishing }

        shadowOf(list).receiveResult(opened, Activity.RESULT_OK, null)
        waitUntil("the filtered list") { names(list).size < 3 }
        assertEquals(listOf("Floral Tea Dress"), names(list))
    }
}
