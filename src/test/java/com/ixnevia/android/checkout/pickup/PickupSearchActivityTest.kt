package com.ixnevia.android.checkout.pickup

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.ViewIds
import com.ixnevia.android.checkout.CheckoutFlow
import com.ixnevia.android.checkout.CheckoutFlow.await
import com.ixnevia.android.checkout.CheckoutFlow.click
import com.ixnevia.android.checkout.CheckoutFlow.next
import com.ixnevia.android.checkout.pickup.collectiondetails.CollectionDetailsActivity
import com.ixnevia.android.checkout.pickup.search.PickupSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Collection points near a postcode in the chosen country; the picked one goes on to the collection details. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h760dp") // a phone's height: the category strip, progress bar and search leave the list room
class PickupSearchActivityTest {
    @Test
    fun `pickup points near a Manchester postcode are listed and one is picked`() {
        CheckoutFlow.prepare()
        CheckoutFlow.signIn()
        val types = CheckoutFlow.checkoutFromBag()
        click(types, "Collection point")
        val search = next(types)
        assertTrue(search is PickupSearchActivity)
        await("the country") { CheckoutFlow.findText(search.window.decorView, "United Kingdom") }

        search.findViewById<EditText>(ViewIds.search_view).apply {
            setText("M1 1AA")
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        await("the points") { CheckoutFlow.findText(search.window.decorView, "Northern Quarter Lockers") }
        assertFalse(CheckoutFlow.texts(search).contains("Soho News & Post"))
        click(search, "Northern Quarter Lockers")

        val details = next(search)
        assertTrue(details is CollectionDetailsActivity)
        assertEquals("PP-1003", details.intent.getStringExtra("EXTRA_STORE_ID"))
    }
}
