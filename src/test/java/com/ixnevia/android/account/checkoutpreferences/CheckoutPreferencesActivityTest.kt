package com.ixnevia.android.account.checkoutpreferences

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.DeepLinkHandler
import com.ixnevia.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppTestBase
import testsupport.signIn
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class CheckoutPreferencesActivityTest : AppTestBase() {

    @Suppress("UNCHECKED_CAST")
    private fun savedPreferences(): Map<String, Any?> {
        val accounts = stub.backend.Server.running().state()["account.accounts"] as Map<String, Map<String, Any?>>
        return accounts.getValue("jane.doe@example.com")["preferences"] as Map<String, Any?>? ?: emptyMap()
    }

    @Test
    fun `turning preferences on and picking next day delivery saves it for the account`() {
        signIn()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val intent = DeepLinkHandler.getIntent(host, DeepLinkHandler.buildAction("GOTO_CHECKOUT_PREFERENCES"))
        val activity = Robolectric.buildActivity(CheckoutPreferencesActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.checkout_prefs_base_recycler)

        fun rows(): List<View> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, 20000)
            return (0 until list.childCount).map { list.getChildAt(it) }
        }
        waitUntil("the preferences header") { rows().any { it.findViewById<SwitchCompat?>(R.id.prefs_header_switch) != null } }
        rows().firstNotNullOf { it.findViewById<SwitchCompat?>(R.id.prefs_header_switch) }.performClick()

        // Turned on, the preferences are seeded from the last order (home delivery, standard).
        fun row(text: String) = rows().firstOrNull { row ->
            listOf(R.id.prefs_delivery_method_text, R.id.prefs_delivery_address_text).any { row.findViewById<TextView?>(it)?.text?.contains(text) == true }
        }
        waitUntil("the seeded preferences") { row("Standard delivery") != null && savedPreferences()["deliveryMethod"] == mapOf("preference" to "STANDARD") }
        // Next day delivery is offered once a (GB) delivery address is chosen.
        row("10 Market Street")!!.performClick()
        waitUntil("the next day method") { row("Next day delivery") != null }
        row("Next day delivery")!!.performClick()

        waitUntil("next day delivery saved") { savedPreferences()["deliveryMethod"] == mapOf("preference" to "NEXTDAY") }
        assertEquals(mapOf("id" to "A-2"), savedPreferences()["deliveryAddress"])
    }
}
