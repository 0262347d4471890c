package com.ixnevia.android.homescreen

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.DeepLinkHandler
import app.ViewIds
import app.homescreen2.HomescreenModuleAdapter
import app.settings.SettingsAccessor
import app.settings.SettingsManager
import com.ixnevia.android.R
import com.ixnevia.android.StartupActivity
import com.ixnevia.android.database.model.TrackedOrderItem
import com.ixnevia.android.homescreen.modules.RICountDownModule
import com.ixnevia.android.homescreen.modules.RIDeliveryModule
import com.ixnevia.android.homescreen.modules.RIHotspotModule
import com.ixnevia.android.orderhistory.model.Orders
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestBase
import testsupport.ViewTexts
import testsupport.waitUntil
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class HomescreenActivityTest {

    @Before
    fun setUp() = AppTestBase.prepare()

    @After
    fun tearDown() = testsupport.AppState.reset()

    @Test
    fun `home for men lays out the served modules through the app's adapter, app modules made for the served types`() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val home = Robolectric.buildActivity(HomescreenActivity::class.java, DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_HOME_MEN")).setup().get()
        val list = home.findViewById<RecyclerView>(ViewIds.homescreen_recycler)
        waitUntil("the home layout") { (list.adapter?.itemCount ?: 0) > 0 }
        assertTrue(list.adapter is HomescreenModuleAdapter)

        // The app's adapter makes the app's module for each served type it knows
        val made = modules(list).map { it.javaClass.simpleName }
        assertTrue(made.toString(), made.containsAll(listOf("RICountDownModule", "RIHotspotModule", "RIBannerModule", "RIDeliveryModule", "WebModuleView")))
    }

    @Test
    fun `home shows its modules again on return from the back stack`() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val home = Robolectric.buildActivity(HomescreenActivity::class.java, DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_HOME_MEN")).setup().get()
        waitUntil("the home layout") { (home.findViewById<RecyclerView>(ViewIds.homescreen_recycler).adapter?.itemCount ?: 0) > 0 }

        val fragments = home.supportFragmentManager
        fragments.beginTransaction().replace(R.id.fragment_container, androidx.fragment.app.Fragment()).addToBackStack(null).commit()
        fragments.executePendingTransactions()
        fragments.popBackStackImmediate()
        val list = home.findViewById<RecyclerView>(ViewIds.homescreen_recycler)
        waitUntil("the home layout again") { (list.adapter?.itemCount ?: 0) > 0 }
    }

    private fun modules(list: RecyclerView): List<android.view.View> {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun `the start's sale countdown shows on home with the served timer`() {
        app.telemetry.Preferences.putBoolean("firstRun", false)
        val start = Robolectric.buildActivity(StartupActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        waitUntil("the start opens home") { shadowOf(start).peekNextStartedActivity() != null }
        val home = Robolectric.buildActivity(HomescreenActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
        val list = home.findViewById<RecyclerView>(ViewIds.homescreen_recycler)
        // The timer's end parses with the app's SaleCountdownTimerDateFormat, so it has not expired and the module shows
        waitUntil("the countdown timer") { modules(list).filterIsInstance<RICountDownModule>().any { ViewTexts.of(it).joinToString(" ").contains("Sale ends in", true) } }
    }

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
