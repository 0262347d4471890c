package com.ixnevia.android.account.address

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.DeepLinkHandler
import app.ViewIds
import app.address.list.AddressListAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppTestBase
import testsupport.signIn
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class AddressBookActivityTest : AppTestBase() {

    @Test
    fun `the book lists the account's addresses, makes one the default and deletes one`() {
        signIn()
        val activity = Robolectric.buildActivity(AddressBookActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(ViewIds.address_recycler)
        val adapter = list.adapter as AddressListAdapter
        waitUntil("the addresses") { adapter.itemCount == 2 }
        assertEquals("A-1", adapter.addresses.single { it.default }.id)

        fun row(position: Int): View {
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
            return list.findViewHolderForAdapterPosition(position)!!.itemView
        }
        row(1).findViewById<View>(ViewIds.item_address_default_action).performClick()
        waitUntil("the new default") { adapter.addresses.singleOrNull { it.default }?.id == "A-2" }

        row(0).findViewById<View>(ViewIds.item_address_remove).performClick()
        waitUntil("the list after the delete") { adapter.itemCount == 1 }
        assertEquals("A-2", adapter.addresses.single().id)
    }
}
