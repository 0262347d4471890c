package com.ixnevia.android.account.address.forms

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.address.list.AddressListAdapter
import com.ixnevia.android.account.address.AddressBookActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestBase
import testsupport.signIn
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class EditAddressTest : AppTestBase() {

    @Suppress("UNCHECKED_CAST")
    private fun savedAddress(id: String): Map<String, Any?> =
        ((stub.backend.Server.running().state()["account.accounts"] as Map<String, Map<String, Any?>>)
            .getValue("jane.doe@example.com")["addresses"] as List<Map<String, Any?>>).single { it["Id"] == id }

    @Test
    fun `an address edited from the book is saved with its changes`() {
        signIn()
        val book = Robolectric.buildActivity(AddressBookActivity::class.java).setup().get()
        val list = book.findViewById<RecyclerView>(ViewIds.address_recycler)
        waitUntil("the addresses") { list.adapter?.itemCount == 2 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("A-2", (list.adapter as AddressListAdapter).addresses[1].id)
        row.findViewById<View>(ViewIds.address_item_layout).performClick()

        val intent = shadowOf(book).nextStartedActivityForResult.intent
        Robolectric.buildActivity(AddAddressBookActivity::class.java, intent).setup().get().run {
            fun field(formField: String): EditText? =
                window.decorView.findViewWithTag<View?>(formField)?.findViewById(ViewIds.form_item_edit)
            // The edit form opens filled in with the address.
            waitUntil("the filled form") { field("{ADDRESS1}")?.text?.toString() == "10 Market Street" }
            field("{ADDRESS1}")!!.setText("12 Market Street")
            field("{CITY}")!!.setText("Salford")
            findViewById<View>(ViewIds.form_submit_button).performClick()
        }
        waitUntil("the edited address") { savedAddress("A-2")["Line1"] == "12 Market Street" }
        assertEquals(listOf("Salford", "M4 3AQ", "Jane"), listOf("City", "PostalCode", "FirstName").map { savedAddress("A-2")[it] })
    }
}
