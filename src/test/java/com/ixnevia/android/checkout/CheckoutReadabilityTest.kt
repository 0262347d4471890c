package com.ixnevia.android.checkout

import android.widget.TextView
import app.ViewIds
import com.ixnevia.android.checkout.CheckoutFlow.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Checkout progress a user can read (text measured as drawn). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CheckoutReadabilityTest {
    /** 21.3: a progress step's name reads on one line (it wrapped as 'Pay/ment' in a 28dp circle). */
    @Test
    fun `the progress steps read on one line`() {
        CheckoutFlow.prepare()
        val methods = CheckoutFlow.homeDeliveryToMethods()
        val step = await("the progress") { methods.findViewById<TextView>(ViewIds.checkout_progress_three).takeIf { it.isShown && it.width > 0 } }
        assertEquals("Payment", step.text.toString())
        assertTrue(step.paint.measureText("Payment") <= step.width - step.compoundPaddingLeft - step.compoundPaddingRight)
    }
}
