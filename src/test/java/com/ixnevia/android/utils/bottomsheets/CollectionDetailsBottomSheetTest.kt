package com.ixnevia.android.utils.bottomsheets

import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.ViewIds
import app.checkout.callbacks.CheckoutSession
import app.checkout.preferences.CheckoutPreferencesRepository
import com.ixnevia.android.checkout.ordersummary.QuickCheckout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.waitUntil

/**
 * Quick checkout to Jane's preferred pickup point: the summary opens in pickup mode showing the
 * point and asks for the collector's details; the names and mobile number entered in the sheet
 * reach the stand-in, whose checkout then collects for that person.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class CollectionDetailsBottomSheetTest {

    @Test
    fun `preferred pickup point, collector's details entered reach the checkout`() {
        QuickCheckout.prepare()
        val steps = mutableListOf<String>()
        CheckoutPreferencesRepository.setDeliveryType("COLLECTION") { ok, _ -> steps += "type $ok" }
        waitUntil("collection preference") { steps.size == 1 }
        CheckoutPreferencesRepository.setCollectionPoint("PP-1003", { steps += "point true" }, { steps += "point false" })
        waitUntil("collection point preference") { steps.size == 2 }
        assertEquals(listOf("type true", "point true"), steps)

        val summary = QuickCheckout.openSummary()
        waitUntil("pickup point on the summary") {
            testsupport.ViewTexts.of(summary.window.decorView).any { it.contains("Northern Quarter Lockers") }
        }
        assertEquals("CheckoutPickupDeliveryTag", CheckoutSession.data.checkoutMode)

        var sheet: CollectionDetailsBottomSheet? = null
        waitUntil("collector's details sheet") {
            sheet = summary.supportFragmentManager.fragments.filterIsInstance<CollectionDetailsBottomSheet>().firstOrNull { it.view != null }
            sheet != null
        }
        val root = sheet!!.requireView()
        root.findViewById<TextView>(ViewIds.bottomsheet_collection_first_name).text = "Sam"
        root.findViewById<TextView>(ViewIds.bottomsheet_collection_last_name).text = "Collins"
        root.findViewById<TextView>(ViewIds.bottomsheet_mobile_input).apply {
            text = "07700900123"
            onEditorAction(EditorInfo.IME_ACTION_DONE)
        }

        waitUntil("collector on the checkout") { CheckoutSession.data.checkoutBasket?.basket?.shippingAddress?.firstName == "Sam" }
        assertEquals("Collins", CheckoutSession.data.checkoutBasket?.basket?.shippingAddress?.lastName)
        assertTrue(summary.presenter.hasValidCollectionNames())
    }
}
