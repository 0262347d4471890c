package com.ixnevia.android.checkout.ordersummary

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ViewIds
import app.checkout.callbacks.CheckoutSession
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.ixnevia.android.R
import com.ixnevia.android.checkout.CheckoutFlow
import com.ixnevia.android.utils.bottomsheets.GiftCardBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.ViewTexts
import testsupport.waitUntil

/**
 * Gift card: the summary's "Add a gift card" row opens the gift card sheet; the stand-in's card
 * (number through the app's regex and Luhn rule) is applied with its PIN and the summary's amount
 * due drops; removing it brings the total back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class GiftCardSheetTest {
    @Test
    fun `a gift card is applied from the summary and removed again`() {
        QuickCheckout.prepare()
        val summary = QuickCheckout.openSummary()
        fun shown() = ViewTexts.of(summary.window.decorView)
        CheckoutFlow.click(summary, "Add a gift card")
        val sheet = summary.supportFragmentManager.findFragmentByTag("BottomSheetTag") as DialogFragment
        val root = sheet.requireView()
        root.findViewById<TextView>(ViewIds.gift_card_number_edit).text = "6006 4912 3456 7890 126"
        root.findViewById<TextView>(ViewIds.gift_card_pin_edit).text = "1234"
        CheckoutFlow.click(sheet.requireDialog().window!!.decorView, "Confirm")

        waitUntil("card applied in the sheet") { ViewTexts.of(root).contains("Gift card ending 0126") }
        // The card covers the whole order: nothing is left to pay
        waitUntil("summary with the gift card") { shown().let { it.contains("Gift card ending 0126") && it.contains("£0.00") } }

        CheckoutFlow.click(root, "Remove")
        waitUntil("card removed") { CheckoutSession.data.appliedGiftCards.isEmpty() }
        waitUntil("summary without it") { shown().let { it.contains("Add a gift card") && it.contains("£38.99") } }
    }

    @Test
    fun `the gift card sheet closed before its card list arrives leaves the summary running`() {
        QuickCheckout.prepare()
        val summary = QuickCheckout.openSummary()
        CheckoutSession.data.giftCardTotal = -1.0
        CheckoutFlow.click(summary, "Add a gift card")
        waitUntil("the sheet's first card list") { CheckoutSession.data.giftCardTotal == 0.0 }
        val sheet = summary.supportFragmentManager.findFragmentByTag("BottomSheetTag") as GiftCardBottomSheet

        var answered = false
        sheet.loadAppliedGiftCards { answered = true }
        sheet.dismiss()
        summary.supportFragmentManager.executePendingTransactions()
        waitUntil("the card list after the sheet closed") { answered }
    }

    /** Each gift card row but the last gets a bottom margin, so the summary's cards stand apart. */
    @Test
    fun `two applied gift cards are listed apart in the summary`() {
        QuickCheckout.prepare()
        val summary = QuickCheckout.openSummary()
        CheckoutFlow.click(summary, "Add a gift card")
        val sheet = summary.supportFragmentManager.findFragmentByTag("BottomSheetTag") as DialogFragment
        listOf("6006 4998 7654 3210 126" to "4321", "6006 4912 3456 7890 126" to "1234").forEachIndexed { i, (number, pin) ->
            sheet.requireView().findViewById<TextView>(ViewIds.gift_card_number_edit).text = number
            sheet.requireView().findViewById<TextView>(ViewIds.gift_card_pin_edit).text = pin
            CheckoutFlow.click(sheet.requireDialog().window!!.decorView, "Confirm")
            waitUntil("card ${i + 1} applied") { CheckoutSession.data.appliedGiftCards.size == i + 1 }
        }
        fun cards() = summary.findViewById<LinearLayout?>(R.id.order_gift_card_placeholder)
        waitUntil("both cards in the summary") { cards()?.childCount == 2 }
        val margins = cards()!!.let { list -> (0 until 2).map { (list.getChildAt(it).layoutParams as ViewGroup.MarginLayoutParams).bottomMargin } }
        assertEquals(listOf(10.dpToPx(), 0), margins)
    }
}
