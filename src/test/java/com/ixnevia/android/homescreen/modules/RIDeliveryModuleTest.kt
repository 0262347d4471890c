package com.ixnevia.android.homescreen.modules

import android.app.Activity
import android.widget.TextView
import app.settings.SettingsAccessor
import app.settings.SettingsManager
import com.ixnevia.android.R
import com.ixnevia.android.database.model.TrackedOrderItem
import com.ixnevia.android.orderhistory.model.Orders
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppTestBase
import testsupport.waitUntil
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class RIDeliveryModuleTest : AppTestBase() {

    @Test
    fun `the delivery module shows the message of the config that its pass matched`() {
        // Two configs for one status: the one flagged ignoreFirstPass is for the second pass only
        val configs = "[{\"apiStatus\":\"Despatched\",\"message\":\"Out for delivery today\",\"ignoreFirstPass\":true,\"expiryTimeout\":1440}," +
            "{\"apiStatus\":\"Despatched\",\"message\":\"Your order is on its way\",\"ignoreFirstPass\":false,\"expiryTimeout\":1440}]"
        val served = URL("http://127.0.0.1:18080/admin/setting?name=DeliveryModuleConfigs&type=string&value=" + URLEncoder.encode(configs, "UTF-8")).openConnection() as HttpURLConnection
        assertEquals(200, served.responseCode)
        try {
            SettingsManager.getInstance().updateSettingsFromServer(true)
            waitUntil("the served configs") { "Out for delivery today" in SettingsAccessor.string("DeliveryModuleConfigs") }
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            val module = RIDeliveryModule(host, "", {})
            module.showDeliveryStatus(listOf(TrackedOrderItem("100001", "Despatched") to Orders("GBP", "£", "100001", "Despatched", null, 10.0, null)), true)
            assertEquals("Your order is on its way", module.findViewById<TextView>(R.id.homescreen_delivery_text).text.toString())
        } finally {
            URL("http://127.0.0.1:18080/admin/setting?name=DeliveryModuleConfigs&type=string").openConnection().getInputStream().close()
        }
    }
}
