package com.ixnevia.android.base

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.DeepLinkHandler
import app.ViewIds
import app.search.SearchPredictionResponseHandler
import com.ixnevia.android.R
import com.ixnevia.android.helpsupport.HelpAndSupportActivity
import com.ixnevia.android.search.model.SearchPrediction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestBase
import testsupport.waitUntil

/** Typing in the toolbar search asks the stand-in for predictions; a prediction row opens the product list. */
@RunWith(RobolectricTestRunner::class)
class RIActivitySearchTest : AppTestBase() {

    @Test
    fun `a prediction row for the typed term opens the product list`() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val screen = Robolectric.buildActivity(HelpAndSupportActivity::class.java,
            DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_HELP_SUPPORT")).setup().get()
        screen.searchEnabled(true)
        screen.findViewById<View>(ViewIds.activity_search_bar).findViewById<EditText>(ViewIds.search_bar_text).setText("dress")

        val list = screen.findViewById<RecyclerView>(ViewIds.search_recycler_view)
        waitUntil("predictions") { (list.adapter?.itemCount ?: 0) > 0 }
        val field = screen.findViewById<View>(ViewIds.search_bar_text)
        assertTrue(field.isShown && IntArray(2).also(field::getLocationInWindow)[1] >= screen.baseBinding.appBar.bottom)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val first = list.getChildAt(0)
        assertEquals(true, first.findViewById<TextView>(R.id.search_name).text.startsWith("Dresses "))

        first.performClick()
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals("com.ixnevia.android.shop.plp.ProductListActivity", opened.component?.className)
    }

    @Test
    fun `a prediction with divisions but no popular term offers the divisions for the typed term`() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val screen = Robolectric.buildActivity(HelpAndSupportActivity::class.java,
            DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_HELP_SUPPORT")).setup().get()

        SearchPredictionResponseHandler(screen, "dress").onResponse(SearchPrediction(arrayListOf(), arrayListOf("women")))

        val list = screen.findViewById<RecyclerView>(ViewIds.search_recycler_view)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals("Dress Women", list.getChildAt(0).findViewById<TextView>(R.id.search_name).text.toString())
    }
}
