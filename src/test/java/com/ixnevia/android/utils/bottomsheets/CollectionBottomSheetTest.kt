package com.ixnevia.android.utils.bottomsheets

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.checkout.callbacks.CheckoutSession
import com.ixnevia.android.R
import com.ixnevia.android.checkout.ordersummary.QuickCheckout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.waitUntil

/**
 * Collect from a pickup point on the order summary: with location refused, the sheet opens for the
 * shipping country; a postcode search lists the points near it (behind the pickup-points toggle),
 * and the picked one's details load into the checkout session: the summary shows it in pickup mode.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class CollectionBottomSheetTest {

    @Test
    fun `search near a postcode, pick a point, its details loaded`() {
        QuickCheckout.prepare()
        val summary = QuickCheckout.openSummary()
        summary.showAddressBottomSheet(arrayListOf(), arrayListOf(), false, false) // the delivery sheet
        sheet<com.ixnevia.android.utils.bottomsheets.DoubleListBottomSheet<*, *>>(summary)
        summary.showListBottomSheetSpinner().also { summary.presenter.addDeliveryAddress(false) } // its "find a store" button
        summary.onRequestPermissionsResult(224, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            intArrayOf(PackageManager.PERMISSION_DENIED))
        val sheet = sheet<CollectionBottomSheet>(summary)
        val root = sheet.requireView()

        root.findViewById<TextView>(R.id.collection_search_edit).apply {
            text = "M1 1AA"
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        waitUntil("pickup points toggle") { root.findViewById<View>(R.id.collection_toggle_group).visibility == View.VISIBLE }
        root.findViewById<SwitchCompat>(R.id.collection_ri_stores_switch).isChecked = true
        val list = root.findViewById<RecyclerView>(R.id.collection_ri_stores_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.collection_store_name).text == "Northern Quarter Lockers" }
        row.performClick()

        waitUntil("picked point") { CheckoutSession.data.fakePickupStore != null }
        assertEquals("PP-1003", CheckoutSession.data.fakePickupStore?.storeDetail?.id)
        waitUntil("picked point on the summary, in pickup mode") {
            testsupport.ViewTexts.of(summary.window.decorView).any { it.contains("Northern Quarter Lockers") }
        }
        assertEquals("CheckoutPickupDeliveryTag", CheckoutSession.data.checkoutMode)
    }

    private inline fun <reified T : BaseBottomSheet> sheet(summary: androidx.fragment.app.FragmentActivity): T {
        var found: T? = null
        waitUntil(T::class.java.simpleName) {
            found = summary.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null }
            found != null
        }
        return found!!
    }
}
