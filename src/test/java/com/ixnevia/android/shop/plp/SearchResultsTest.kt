package com.ixnevia.android.shop.plp

import android.app.Activity
import android.os.Parcel
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.DeepLinkHandler
import app.ViewIds
import app.net.util.JsonMapper
import app.plp.adapters.BritetroProductAdapter
import com.ixnevia.android.R
import com.ixnevia.android.helpsupport.HelpAndSupportActivity
import com.ixnevia.android.search.model.VisualSearchBounds
import com.ixnevia.android.search.model.VisualSearchUrlResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.waitUntil

/** A query searched from the toolbar lists its result groups; a group opens the product list of its results. */
@RunWith(RobolectricTestRunner::class)
class SearchResultsTest {

    @Before
    fun setUp() = testsupport.AppTestBase.prepare()

    @Test
    fun `a searched query's result group opens the product list of the matching products`() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val screen = Robolectric.buildActivity(HelpAndSupportActivity::class.java,
            DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_HELP_SUPPORT")).setup().get()
        screen.searchEnabled(true)
        val query = screen.findViewById<View>(ViewIds.activity_search_bar).findViewById<EditText>(ViewIds.search_bar_text)
        query.setText("dress")
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

        val groups = screen.findViewById<RecyclerView>(ViewIds.search_recycler_view)
        waitUntil("the search results") { (groups.adapter?.itemCount ?: 0) > 0 }
        groups.measure(0, 0); groups.layout(0, 0, 1080, 1920)
        val group = groups.getChildAt(0)
        val count = group.findViewById<TextView>(R.id.search_count).text.toString().toInt()
        group.performClick()
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(ProductListActivity::class.java.name, opened.component?.className)

        val list = Robolectric.buildActivity(ProductListActivity::class.java, opened).setup().get()
        val names = { list.britetroAdapter.items.filterIsInstance<BritetroProductAdapter.AdapterItem.Product>().map { it.product.name } }
        waitUntil("the results list") { names().isNotEmpty() }
        assertEquals(count, names().size)
        assertTrue(names().toString(), names().all { it.contains("Dress") })
    }

    @Test
    fun `a visual search region without corner points is read with no area`() {
        val region = JsonMapper.objectOrThrow("""{"label":"Dress","catalog":"1101"}""", VisualSearchBounds::class.java)
        assertEquals("Dress", region.label)
        assertEquals(0.0, region.area, 0.0)
    }

    @Test
    fun `a visual search response keeps its regions when parcelled`() {
        val response = VisualSearchUrlResponse().apply {
            put("dress", arrayListOf(VisualSearchBounds(label = "Dress", topLeft = listOf(0.1, 0.2), bottomRight = listOf(0.5, 0.6))))
        }
        val parcel = Parcel.obtain()
        parcel.writeParcelable(response, 0)
        parcel.setDataPosition(0)
        val restored = parcel.readParcelable<VisualSearchUrlResponse>(VisualSearchUrlResponse::class.java.classLoader)
        parcel.recycle()
        assertEquals(response, restored)
    }
}
