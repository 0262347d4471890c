package com.ixnevia.android.checkout

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.ViewIds
import com.ixnevia.android.R
import com.ixnevia.android.checkout.CheckoutFlow.await
import com.ixnevia.android.checkout.CheckoutFlow.click
import com.ixnevia.android.checkout.CheckoutFlow.next
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Issue 21: checkout screens a user can read (text measured as drawn). */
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

    /** 21.4: the store list shows no sticky button without its word (it was an empty green bar). */
    @Test
    fun `the store list has no empty sticky button`() {
        CheckoutFlow.prepare()
        CheckoutFlow.signIn()
        val types = CheckoutFlow.checkoutFromBag()
        click(types, "Click and collect")
        val stores = next(types)
        stores.findViewById<EditText>(R.id.search_view).apply {
            setText("Birmingham")
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        await("the store") { CheckoutFlow.findText(stores.window.decorView, "Birmingham Bullring") }
        val button = stores.findViewById<TextView>(R.id.sticky_summary_button)
        assertFalse(button.isShown && button.text.isBlank())
    }
}
