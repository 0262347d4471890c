package com.ixnevia.android.checkout.garrilin

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.ixnevia.android.R
import com.ixnevia.android.checkout.CheckoutFlow
import com.ixnevia.android.checkout.CheckoutFlow.click
import com.ixnevia.android.checkout.CheckoutFlow.next
import com.ixnevia.android.checkout.pickup.collectiondetails.CollectionDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Click and collect: stores found near a place, with their distance in miles; the picked store goes on to the collection details. */
@RunWith(RobolectricTestRunner::class)
class GarriLinActivityTest {
    @Test
    fun `a store found near a town is picked for collection`() {
        CheckoutFlow.prepare()
        CheckoutFlow.signIn()
        val types = CheckoutFlow.checkoutFromBag()
        click(types, "Click and collect")
        val stores = next(types)
        assertTrue(stores is GarriLinActivity)

        stores.findViewById<EditText>(R.id.search_view).apply {
            setText("Leeds")
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        CheckoutFlow.await("Leeds to Manchester") { CheckoutFlow.findText(stores.window.decorView, "35.80 miles away") }
        click(stores, "Manchester Arndale")

        val details = next(stores)
        assertTrue(details is CollectionDetailsActivity)
        assertEquals("102", details.intent.getStringExtra("EXTRA_STORE_ID"))
        assertTrue(details.intent.getBooleanExtra("EXTRA_IS_RI_STORE_COLLECTION", false))
    }

    @Test
    fun `search results take the place of the store tabs until the search text is cleared`() {
        CheckoutFlow.prepare()
        CheckoutFlow.signIn()
        val types = CheckoutFlow.checkoutFromBag()
        click(types, "Click and collect")
        val stores = next(types)
        val search = stores.findViewById<EditText>(R.id.search_view)
        search.setText("Leeds")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        CheckoutFlow.await("the results") { stores.findViewById<View>(R.id.cfs_search_results).takeIf { it.isShown } }
        assertEquals(View.GONE, stores.findViewById<View>(R.id.cfs_main_layout).visibility)

        search.setText("")
        assertTrue(stores.findViewById<View>(R.id.cfs_tabs).isShown)
        assertTrue(stores.findViewById<View>(R.id.cfs_toolbar_layout).isShown)
    }
}
