package com.ixnevia.android.utils.bottomsheets

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.ixnevia.android.R
import com.ixnevia.android.checkout.CheckoutFlow
import com.ixnevia.android.checkout.CheckoutFlow.click
import com.ixnevia.android.checkout.CheckoutFlow.findText
import com.ixnevia.android.checkout.shippingmethod.ShippingMethodActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** Delivery pass: the upsell on the delivery methods opens the pass sheet, whose button puts the pass in the bag. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class DeliveryPassBottomSheetTest {
    /** One frame at a time: the open sheet asks for the next frame on every layout pass. */
    private fun <T> frames(what: String, answer: () -> T?): T {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17))
            answer()?.let { return it }
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
        throw IllegalStateException()
    }

    private fun shownSpinners(v: View): Int = when (v) {
        is ProgressBar -> if (v.isShown && v.id != R.id.bottomsheet_spinner) 1 else 0
        is ViewGroup -> (0 until v.childCount).sumOf { shownSpinners(v.getChildAt(it)) }
        else -> 0
    }

    @Test
    fun `the customer adds a delivery pass from its sheet and the methods show it added`() {
        CheckoutFlow.prepare()
        val methods = CheckoutFlow.homeDeliveryToMethods() as ShippingMethodActivity
        ShadowChoreographer.setPaused(true)
        frames("the upsell") { findText(methods.window.decorView, "Get a delivery pass") }
        click(methods, "Get a delivery pass")

        val sheet = frames("the pass sheet") { methods.supportFragmentManager.fragments.filterIsInstance<DeliveryPassBottomSheet>().firstOrNull() }
        val root = sheet.requireDialog().window!!.decorView
        frames("the benefits") { findText(root, "Unlimited next day delivery") }
        val button = frames("the sheet's button") { findText(root, "Add delivery pass") }
        assertEquals("no loading overlay before the button is pressed", 0, shownSpinners(root))
        button.performClick()

        frames("the pass added") { findText(methods.window.decorView, "Delivery pass added") }
        val passes = CheckoutFlow.serverCheckout().basket.lineItems.filter { it.isDeliveryPass }
        assertEquals(1, passes.size)
        frames("the sheet closed") { methods.supportFragmentManager.fragments.none { it is DeliveryPassBottomSheet }.takeIf { it } }
    }
}
