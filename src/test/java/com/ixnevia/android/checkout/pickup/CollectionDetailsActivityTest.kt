package com.ixnevia.android.checkout.pickup

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.ViewIds
import com.ixnevia.android.checkout.CheckoutFlow
import com.ixnevia.android.checkout.CheckoutFlow.await
import com.ixnevia.android.checkout.CheckoutFlow.click
import com.ixnevia.android.checkout.CheckoutFlow.next
import com.ixnevia.android.checkout.pickup.collectiondetails.CollectionDetailsActivity
import com.ixnevia.android.checkout.shippingmethod.ShippingMethodActivity
import com.ixnevia.android.views.RITextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** Who collects from a pickup point: an empty first name is refused; the full details set the point and the methods follow. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h760dp") // a phone's height: the category strip, progress bar and search leave the list room
class CollectionDetailsActivityTest {
    @Test
    fun `the collector's details are checked and then set with the pickup point`() {
        CheckoutFlow.prepare()
        CheckoutFlow.signIn()
        val types = CheckoutFlow.checkoutFromBag()
        click(types, "Collection point")
        val search = next(types)
        await("the country") { CheckoutFlow.findText(search.window.decorView, "United Kingdom") }
        search.findViewById<EditText>(ViewIds.search_view).apply {
            setText("W1")
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        click(search, "Soho News & Post")
        val details = next(search)
        assertTrue(details is CollectionDetailsActivity)
        await("the point's address") { details.findViewById<TextView>(ViewIds.pickup_collection_details_address).text.takeIf { it.contains("12 Greek Street") } }

        val first = details.findViewById<EditText>(ViewIds.pickup_collection_details_first_name)
        first.setText("")
        details.findViewById<EditText>(ViewIds.pickup_collection_details_last_name).setText("Doe")
        details.findViewById<EditText>(ViewIds.pickup_collection_details_number).setText("07700900123")
        details.findViewById<TextView>(ViewIds.pickup_collection_details_continue).performClick()
        assertTrue(details.findViewById<RITextInputLayout>(ViewIds.pickup_collection_details_first_name_input).error?.isNotEmpty() == true)
        assertNull(generateSequence { shadowOf(details).nextStartedActivity }.firstOrNull { it.component != null })

        first.setText("Jane")
        details.findViewById<TextView>(ViewIds.pickup_collection_details_continue).performClick()
        assertTrue(next(details) is ShippingMethodActivity)
        val address = CheckoutFlow.serverCheckout().basket.shippingAddress!!
        assertEquals("Soho News & Post", address.siteName)
        assertEquals("Jane", address.firstName)
    }
}
