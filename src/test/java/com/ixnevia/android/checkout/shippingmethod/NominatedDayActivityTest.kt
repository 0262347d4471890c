package com.ixnevia.android.checkout.shippingmethod

import android.view.View
import app.ViewIds
import com.ixnevia.android.R
import com.ixnevia.android.checkout.CheckoutFlow
import com.ixnevia.android.checkout.CheckoutFlow.await
import com.ixnevia.android.checkout.CheckoutFlow.click
import com.ixnevia.android.checkout.CheckoutFlow.next
import com.ixnevia.android.checkout.shippingmethod.nominatedday.NominatedDayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Nominated day delivery: the day picked from the slots is booked. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp") // the whole list of methods on screen
class NominatedDayActivityTest {
    @Test
    fun `a day picked from the slots is booked for the delivery`() {
        CheckoutFlow.prepare()
        val methods = CheckoutFlow.homeDeliveryToMethods()
        click(methods, "Nominated Day", contains = true)
        methods.findViewById<View>(R.id.sticky_summary_button).performClick()
        val days = next(methods)
        assertTrue(days is NominatedDayActivity)

        await("the day slots") { days.findViewById<View>(ViewIds.nominated_day_selection).takeIf { it.isShown } }.performClick()
        val list = await("the day picker") { ShadowDialog.getLatestDialog()?.window?.decorView?.let { findList(it) } }
        val last = (0 until list.adapter.count).last { list.adapter.isEnabled(it) }
        list.performItemClick(list.adapter.getView(last, null, list), last, last.toLong())
        days.findViewById<View>(R.id.sticky_summary_button).performClick()

        val option = await("the day booked") { CheckoutFlow.serverCheckout().shippingOption?.takeIf { it.serviceLevel == "NOMINATED" } }
        val picked = (days as NominatedDayActivity).presenter.daySlotResponse.days[last]
        assertEquals(picked.take(10), option.latestDeliveryDate!!.take(10))
    }

    private fun findList(v: View): android.widget.ListView? {
        if (v is android.widget.ListView) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) findList(v.getChildAt(i))?.let { return it }
        return null
    }
}
