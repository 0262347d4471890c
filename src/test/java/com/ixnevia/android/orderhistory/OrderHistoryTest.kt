package com.ixnevia.android.orderhistory

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import com.ixnevia.android.utils.bottomsheets.OrderCancelBottomSheet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppState
import testsupport.AppTestBase
import testsupport.signIn
import testsupport.waitUntil
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OrderHistoryTest : AppTestBase() {

    @After
    fun tearDown() = AppState.reset()

    private fun openOrder(number: String): SelectedOrderHistoryActivity {
        val intent = SelectedOrderHistoryActivity.createIntent(RuntimeEnvironment.getApplication(),
            listOf("NN4MRI", "GOTO_SELECTED_ORDER_HISTORY", number))
        val activity = Robolectric.buildActivity(SelectedOrderHistoryActivity::class.java, intent).setup().get()
        waitUntil("the order's details") { activity.presenter.orderDetails != null }
        return activity
    }

    /** Cancels with the first reason offered and returns the prompt's title. */
    private fun SelectedOrderHistoryActivity.cancel(): String {
        val button = findViewById<View>(ViewIds.order_history_cancel_button)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        // The cancel sheet: its button waits for a reason, the first one offered is picked
        var sheet: OrderCancelBottomSheet? = null
        waitUntil("the cancel sheet") {
            sheet = supportFragmentManager.fragments.filterIsInstance<OrderCancelBottomSheet>().firstOrNull { it.button != null }
            sheet != null
        }
        val reasons = sheet!!.requireView().findViewById<RecyclerView>(ViewIds.bottomsheet_recycler)
        reasons.measure(0, 0)
        reasons.layout(0, 0, 1080, 2000)
        sheet!!.button!!.performClick()
        assertTrue("no reason picked: the sheet stays", sheet!!.isAdded && sheet!!.selectedReason.isEmpty())
        reasons.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("I changed my mind", sheet!!.selectedReason)
        sheet!!.button!!.performClick()
        waitUntil("the cancellation prompt") { findViewById<TextView>(ViewIds.order_cancel_prompt_title) != null }
        return findViewById<TextView>(ViewIds.order_cancel_prompt_title).text.toString()
    }

    @Test
    fun `the order list opens an order, which is cancelled`() {
        signIn()
        val list = Robolectric.buildActivity(OrderHistoryActivity::class.java).setup().get()
        val recycler = list.findViewById<RecyclerView>(ViewIds.order_history_recycler)
        waitUntil("the orders") { recycler.adapter?.itemCount == 4 }
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1080, 4000)
        // Newest first: 50001004, 50001003, 50001002, 50001001
        recycler.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val started = shadowOf(list).nextStartedActivity
        assertEquals(SelectedOrderHistoryActivity::class.java.name, started.component!!.className)

        val details = Robolectric.buildActivity(SelectedOrderHistoryActivity::class.java, started).setup().get()
        waitUntil("the order's details") { details.presenter.orderDetails != null }
        assertEquals("50001002", details.presenter.orderDetails!!.orderId)

        assertEquals("Order cancelled", details.cancel())
        details.findViewById<View>(ViewIds.order_cancel_prompt_primary_button).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        waitUntil("the refreshed order") { details.presenter.orderDetails?.orderStatus == "Cancelled" }
        // Help and support, Contact us: once each after the refresh
        assertEquals(2, details.findViewById<LinearLayout>(ViewIds.order_history_help_layout).childCount)
    }

    @Test
    fun `an order names its delivery method`() {
        signIn()
        val order = openOrder("50001002")
        assertEquals("Next day delivery", order.findViewById<TextView>(ViewIds.order_delivery_method).text.toString())
        assertEquals("Standard delivery", openOrder("50001001").findViewById<TextView>(ViewIds.order_products_delivery_title).text.toString())
    }

    @Test
    fun `an order the server will not cancel shows the prompt for its case`() {
        signIn()
        // Held for a fraud check: the server refuses (409) and the app names the review
        assertEquals("Order under review", openOrder("50001004").cancel())
        // Items already allocated: the order is processing, so no cancel button is offered
        val processing = openOrder("50001003")
        assertTrue(processing.findViewById<View>(ViewIds.order_history_cancel_button).visibility != View.VISIBLE)
    }
}
