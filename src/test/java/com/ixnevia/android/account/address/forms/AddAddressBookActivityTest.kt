package com.ixnevia.android.account.address.forms

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.address.list.AddressListAdapter
import com.ixnevia.android.account.address.AddressBookActivity
import com.ixnevia.android.utils.bottomsheets.SingleListBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import testsupport.AppTestBase
import testsupport.signIn
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class AddAddressBookActivityTest : AppTestBase() {

    private fun AddAddressBookActivity.field(formField: String): EditText =
        window.decorView.findViewWithTag<View>(formField).findViewById(ViewIds.form_item_edit)

    @Suppress("UNCHECKED_CAST")
    private fun savedAddresses(): List<Map<String, Any?>> =
        ((stub.backend.Server.running().state()["account.accounts"] as Map<String, Map<String, Any?>>)
            .getValue("jane.doe@example.com")["addresses"] as List<Map<String, Any?>>).toList()

    private fun AddressBookActivity.openForm(): AddAddressBookActivity =
        Robolectric.buildActivity(AddAddressBookActivity::class.java, shadowOf(this).nextStartedActivityForResult.intent).setup().get()

    @Test
    fun `an address added through the form is saved to the account`() {
        signIn()
        val book = Robolectric.buildActivity(AddressBookActivity::class.java).setup().get()
        val adapter = book.findViewById<RecyclerView>(ViewIds.address_recycler).adapter as AddressListAdapter
        waitUntil("the addresses") { adapter.itemCount == 2 }

        book.findViewById<View>(ViewIds.add_address_button).performClick()
        book.openForm().run {
            waitUntil("the form") { window.decorView.findViewWithTag<View>("{POSTCODE}") != null }
            // No location: the form falls back to the default country (a postcode-lookup country).
            onRequestPermissionsResult(224, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
            assertEquals("United Kingdom", field("{COUNTRY}").text.toString())
            findViewById<View>(ViewIds.form_enter_manually_button).performClick()
            // The title picker (a bottom sheet); frames paused, as its layout listener relayouts every frame.
            ShadowChoreographer.setPaused(true)
            field("{TITLE}").requestFocus()
            val fragment = supportFragmentManager.findFragmentById(com.ixnevia.android.R.id.address_placeholder)!!
            shadowOf(Looper.getMainLooper()).idle()
            val picker = fragment.childFragmentManager.findFragmentByTag("BottomSheetTag") as SingleListBottomSheet<*>
            picker.requireView().findViewById<RecyclerView>(ViewIds.bottomsheet_recycler).apply {
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 2000)
            }.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            assertEquals("Mr", field("{TITLE}").text.toString())
            assertEquals("United Kingdom", field("{COUNTRY}").text.toString())
            ShadowChoreographer.setPaused(false)

            field("{FIRSTNAME}").setText("Sam")
            field("{LASTNAME}").setText("Lee")
            field("{PHONE}").setText("07700900002")
            field("{ADDRESS1}").setText("5 King Street")
            field("{CITY}").setText("Leeds")
            field("{POSTCODE}").setText("LS1 2HQ")
            findViewById<View>(ViewIds.form_submit_button).performClick()
            waitUntil("the saved address") { savedAddresses().any { it["Line1"] == "5 King Street" } }
            val saved = savedAddresses().single { it["Line1"] == "5 King Street" }
            assertEquals(listOf("Mr", "Sam", "Lee", "Leeds", "LS1 2HQ", "GB"), listOf("UserTitle", "FirstName", "LastName", "City", "PostalCode", "CountryCode").map { saved[it] })
        }
    }
}
