package com.ixnevia.android.checkout.addresses

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ListView
import app.ViewIds
import com.google.android.material.textfield.TextInputLayout
import com.ixnevia.android.checkout.CheckoutFlow
import com.ixnevia.android.checkout.CheckoutFlow.click
import com.ixnevia.android.checkout.CheckoutFlow.next
import com.ixnevia.android.checkout.addresses.addaddress.AddShippingAddressActivity
import com.ixnevia.android.checkout.addresses.selectaddress.ShippingAddressSelectionActivity
import com.ixnevia.android.checkout.addresses.selectaddress.StateSelectionActivity
import com.ixnevia.android.checkout.shippingmethod.ShippingMethodActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Home delivery lists the customer's delivery addresses; one added through the form is chosen, its state picked, and the methods follow. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp") // the whole list on screen
class AddressSelectionTest {
    @Test
    fun `an address added in checkout is set for the delivery, with its state, and the delivery methods follow`() {
        CheckoutFlow.prepare()
        CheckoutFlow.signIn()
        val types = CheckoutFlow.checkoutFromBag()
        click(types, "Home delivery")
        val addresses = next(types)
        assertTrue(addresses is ShippingAddressSelectionActivity)

        click(addresses, "Add a new address")
        val add = next(addresses)
        assertTrue(add is AddShippingAddressActivity)
        fun row(field: String) = CheckoutFlow.await("the form's $field") { add.window.decorView.findViewWithTag<View>(field) }
        fun pick(field: String, position: Int) {
            row(field).findViewById<EditText>(ViewIds.form_item_edit).requestFocus()
            ShadowDialog.getLatestDialog().findViewById<ListView>(ViewIds.dialog_listview).performItemClick(null, position, 0)
        }
        pick("{COUNTRY}", 3) // United States: entered by hand
        pick("{TITLE}", 0)
        mapOf("{LASTNAME}" to "Doe", "{PHONE}" to "2125550100", "{ADDRESS1}" to "5 Main Street", "{CITY}" to "New York",
            "{POSTCODE}" to "10001").forEach { (f, v) -> row(f).findViewById<EditText>(ViewIds.form_item_edit).setText(v) }
        add.findViewById<View>(ViewIds.form_submit_button).performClick()
        assertEquals("first name is empty", row("{FIRSTNAME}").findViewById<TextInputLayout>(ViewIds.form_item_edit_layout).error)

        row("{FIRSTNAME}").findViewById<EditText>(ViewIds.form_item_edit).setText("Jane")
        add.findViewById<View>(ViewIds.form_submit_button).performClick()
        CheckoutFlow.await("the address saved") { add.isFinishing.takeIf { it } }
        shadowOf(addresses).receiveResult(add.intent, Activity.RESULT_OK, null)

        click(addresses, "5 Main Street", contains = true)
        val states = next(addresses)
        assertTrue(states is StateSelectionActivity)
        click(states, "New York (NY)")
        click(states, "Next")
        assertTrue(next(states) is ShippingMethodActivity)
        assertEquals("5 Main Street", CheckoutFlow.serverCheckout().basket.shippingAddress!!.line1)
    }
}
