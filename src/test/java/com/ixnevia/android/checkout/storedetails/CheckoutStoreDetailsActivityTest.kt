package com.ixnevia.android.checkout.storedetails

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.ViewIds
import com.ixnevia.android.R
import com.ixnevia.android.checkout.CheckoutFlow
import com.ixnevia.android.checkout.CheckoutFlow.await
import com.ixnevia.android.checkout.CheckoutFlow.click
import com.ixnevia.android.checkout.CheckoutFlow.next
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A store's info button shows its details (name, address, phone) from the server. */
@RunWith(RobolectricTestRunner::class)
class CheckoutStoreDetailsActivityTest {
    @Test
    fun `the info button of a found store opens its details`() {
        CheckoutFlow.prepare()
        CheckoutFlow.signIn()
        val types = CheckoutFlow.checkoutFromBag()
        click(types, "Click and collect")
        val stores = next(types)
        stores.findViewById<EditText>(R.id.search_view).apply {
            setText("Birmingham")
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        val row = await("the store") { CheckoutFlow.findText(stores.window.decorView, "Birmingham Bullring") }
        // 21.4: no sticky button without its word (it was an empty green bar)
        val button = stores.findViewById<TextView>(R.id.sticky_summary_button)
        assertFalse(button.isShown && button.text.isBlank())
        generateSequence(row) { it.parent as? android.view.View }.firstNotNullOf { it.findViewById<android.view.View>(R.id.cfs_store_info) }.performClick()

        val details = next(stores)
        assertTrue(details is CheckoutStoreDetailsActivity)
        val name = details.findViewById<TextView>(ViewIds.checkout_store_details_name)
        await("the store's details") { name.text.takeIf { it.isNotEmpty() } }
        assertEquals("Birmingham Bullring", name.text.toString())
        assertEquals("0121 000 0103", details.findViewById<TextView>(ViewIds.checkout_store_details_phone_number).text.toString())
    }
}
