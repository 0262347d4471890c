package com.ixnevia.android.checkout.ordersummary

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.checkout.callbacks.CheckoutSession
import app.checkout.preferences.CheckoutPreferencesRepository
import com.ixnevia.android.R
import com.ixnevia.android.utils.bottomsheets.CollectionDetailsBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.ViewTexts
import testsupport.waitUntil

/**
 * Quick checkout collecting from Jane's preferred store: the summary opens in collect-from-store
 * mode with the store and its collection method; the collector's names entered from the summary's
 * collection row are kept for the order and shown on the summary.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class QuickCheckoutCollectFromStoreTest {

    @Test
    fun `preferred store, collector's names entered on the summary`() {
        QuickCheckout.prepare()
        val steps = mutableListOf<String>()
        CheckoutPreferencesRepository.setDeliveryType("COLLECTION") { ok, _ -> steps += "type $ok" }
        waitUntil("collection preference") { steps.size == 1 }
        CheckoutPreferencesRepository.setCollectionPoint("101", { steps += "store true" }, { steps += "store false" })
        CheckoutPreferencesRepository.setDeliveryMethod("CLICK_AND_COLLECT", { ok -> steps += "method $ok" })
        waitUntil("store preferences") { steps.size == 3 }
        assertTrue(steps.toString(), steps.none { it.endsWith("false") })

        val summary = QuickCheckout.openSummary()
        waitUntil("store on the summary") { ViewTexts.of(summary.window.decorView).any { it.contains("London Oxford Street") } }
        assertEquals("CheckoutClickAndCollectDeliveryTag", CheckoutSession.data.checkoutMode)
        assertEquals("CLICK_AND_COLLECT", CheckoutSession.data.selectedShippingMethods?.serviceLevel)

        val list = summary.findViewById<RecyclerView>(ViewIds.checkout_recyclerview)
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<View?>(R.id.order_summary_info_name) != null }.performClick()
        var sheet: CollectionDetailsBottomSheet? = null
        waitUntil("collector's names sheet") {
            sheet = summary.supportFragmentManager.fragments.filterIsInstance<CollectionDetailsBottomSheet>().firstOrNull { it.view != null }
            sheet != null
        }
        val root = sheet!!.requireView()
        root.findViewById<TextView>(ViewIds.bottomsheet_collection_first_name).text = "Sam"
        root.findViewById<TextView>(ViewIds.bottomsheet_collection_last_name).apply {
            text = "Collins"
            onEditorAction(EditorInfo.IME_ACTION_DONE)
        }

        waitUntil("collector on the summary") { ViewTexts.of(summary.window.decorView).any { it == "Sam Collins" } }
        assertTrue(summary.presenter.hasValidCollectionNames())
    }
}
