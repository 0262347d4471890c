package com.ixnevia.android.basket

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import java.time.Duration
import androidx.recyclerview.widget.RecyclerView
import app.DeepLinkHandler
import app.basket.BasketManager
import app.basket.bag.BagProductDelegate.BagProductViewHolder
import app.basket.bag.BagPromoDelegate.BagPromoViewHolder
import app.tracking.basket.TrackingParams
import com.ixnevia.android.R
import com.ixnevia.android.basket.model.LineItem
import com.ixnevia.android.utils.bottomsheets.SingleListBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class BasketActivityTest {

    @Before
    fun setUp() {
        testsupport.AppTestBase.prepare()
        stub.backend.Server.start(18080).reset()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17)) // a frame, for the bindings
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun add(productId: String, sizeKey: String) {
        var added = false
        val tracking = object : TrackingParams {
            override fun getSubstitutions(): Map<String, Any> = emptyMap()
        }
        BasketManager.addProduct(productId, sizeKey, tracking) { _, ok, _, _ -> added = ok }
        waitFor("$productId added") { added }
    }

    private fun BasketActivity.total() = findViewById<TextView>(R.id.sticky_total_value).text.toString()

    /** The list laid out, so that its rows have holders. */
    private fun BasketActivity.list(): RecyclerView = findViewById<RecyclerView>(R.id.bag_list).apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 5000)
    }

    private fun BasketActivity.row(productId: String): BagProductViewHolder {
        val position = basketAdapter.items.indexOfFirst { it is LineItem && it.productId == productId }
        return list().findViewHolderForAdapterPosition(position) as BagProductViewHolder
    }

    @Test
    fun `the bag lists what was added, and a quantity change, a promo code and a removal each update the total`() {
        add("100101", "10010102") // Black Wrap Midi Dress, £35
        add("200101", "20010102") // White Crew Neck T-Shirt, £10

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bag = Robolectric.buildActivity(BasketActivity::class.java, DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_BAG")).setup().get()
        waitFor("the bag") { bag.basketAdapter.items.count { it is LineItem } == 2 }
        assertEquals("£45.00", bag.total())
        assertEquals("Black Wrap Midi Dress", bag.row("100101").name.text.toString())

        // three T-shirts, picked from the quantity sheet the row's quantity opens; frames only on demand
        // (the sheet's layout listener sets the soft input mode on every layout pass, which asks for the next frame)
        ShadowChoreographer.setPaused(true)
        bag.row("200101").qty.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = bag.supportFragmentManager.findFragmentByTag("BottomSheetTag") as SingleListBottomSheet<*>
        val choices = sheet.requireView().findViewById<RecyclerView>(app.ViewIds.bottomsheet_recycler).apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 2000)
        }
        choices.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitFor("the new quantity") { bag.total() == "£65.00" }

        // 10% off with the promo code typed into the promo row
        val promo = bag.list().findViewHolderForAdapterPosition(bag.basketAdapter.items.indexOfFirst { it.viewType == 14 }) as BagPromoViewHolder
        promo.inputEditText.setText("SAVE10")
        promo.inputEditText.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitFor("the promo code") { bag.total() == "£58.50" }
        val details = bag.findViewById<LinearLayout>(R.id.sticky_detail_container)
        assertEquals(2, details.childCount)
        assertEquals("£65.00", details.findViewById<View>(R.id.sticky_subtotal_row).findViewById<TextView>(R.id.sticky_value).text.toString())
        assertTrue(details.findViewById<View>(R.id.sticky_basket_promo_row).findViewById<TextView>(R.id.sticky_value).text.contains("6.50"))

        // the dress removed with the row's remove button: the promo now applies to £30
        bag.row("100101").removeFromBag.performClick()
        waitFor("the removal") { bag.total() == "£27.00" }
        assertEquals(listOf("200101"), bag.basketAdapter.items.filterIsInstance<LineItem>().map { it.productId })
        assertEquals(3, BasketManager.basketCount)
    }
}
