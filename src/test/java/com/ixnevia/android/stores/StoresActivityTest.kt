package com.ixnevia.android.stores

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.DeepLinkHandler
import app.ViewIds
import app.stores.StoreLocator
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StoresActivityTest : testsupport.AppTestBase() {

    @After
    fun tearDown() {
        // The locator is a process-wide object: a device would start each of these runs afresh.
        StoreLocator.usersLocation = null
        StoreLocator.stores.clear()
        StoreLocator.sortedStores.clear()
        testsupport.AppState.reset()
    }

    /** The device's last known position, and the location permission granted. */
    private fun givePosition(latitude: Double, longitude: Double) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, Location(LocationManager.PASSIVE_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
        })
    }

    private fun openStoreFinder(): StoresActivity {
        val start = Robolectric.buildActivity(StoresActivity::class.java).get()
        val intent = DeepLinkHandler.getIntent(start, DeepLinkHandler.buildAction("GOTO_STORES"))!!
        return Robolectric.buildActivity(StoresActivity::class.java, intent).setup().get()
    }

    /** The list on the nearest (1) or all-stores (2) page. */
    private fun list(activity: StoresActivity, page: Int): RecyclerView =
        activity.pagerAdapter!!.getItem(page).requireView().findViewById(ViewIds.stores_all_stores_list)

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun rows(list: RecyclerView): List<TextView> {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById(ViewIds.stores_title_text) }
    }

    private fun text(list: RecyclerView, row: Int, id: Int) =
        (rows(list)[row].parent.parent as android.view.View).findViewById<TextView>(id).text.toString()

    @Test
    fun `the store finder lists the stores nearest the given position first and fits them on the map`() {
        givePosition(52.95, -1.15) // Nottingham
        val activity = openStoreFinder()

        val nearest = list(activity, 1)
        waitFor("the nearest stores") { (nearest.adapter?.itemCount ?: 0) == 3 }
        assertEquals(listOf("Birmingham Bullring", "Manchester Arndale", "London Oxford Street"), rows(nearest).map { it.text.toString() })
        assertEquals("Bullring, Birmingham", text(nearest, 0, ViewIds.stores_address_text))
        assertTrue(text(nearest, 0, ViewIds.stores_distance_text), text(nearest, 0, ViewIds.stores_distance_text).matches(Regex("4\\d\\.\\d\\d miles away")))

        // The map page's camera frames the nearest stores.
        val mapPage = activity.pagerAdapter!!.getItem(0)
        var map: GoogleMap? = null
        (mapPage.childFragmentManager.fragments.single() as SupportMapFragment).getMapAsync { map = it }
        val target = map!!.cameraPosition.target
        assertEquals((51.5154 + 53.4831) / 2, target.latitude, 1e-6)
        assertEquals((-2.2398 - 0.141) / 2, target.longitude, 1e-6)
    }

    @Test
    fun `without the location permission the finder warns, lists no nearest stores and lists all stores`() {
        val activity = openStoreFinder()
        val all = list(activity, 2)
        waitFor("the location permission request") { shadowOf(activity).lastRequestedPermission != null }

        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        waitFor("all stores") { (all.adapter?.itemCount ?: 0) == 3 }

        assertEquals("Please allow location access to find places near you", ShadowToast.getTextOfLatestToast())
        assertEquals(0, list(activity, 1).adapter!!.itemCount)
        assertEquals("N/A", text(all, 0, ViewIds.stores_distance_text))
    }

    @Test
    fun `a store picked from the list opens with its details, phone and directions`() {
        givePosition(52.95, -1.15)
        val finder = openStoreFinder()
        val nearest = list(finder, 1)
        waitFor("the nearest stores") { (nearest.adapter?.itemCount ?: 0) == 3 }

        (rows(nearest)[0].parent.parent as android.view.View).performClick()
        val intent = shadowOf(finder).nextStartedActivity
        assertEquals(SelectedStoresActivity::class.java.name, intent.component!!.className)

        val store = Robolectric.buildActivity(SelectedStoresActivity::class.java, intent).setup().get()
        assertEquals("Birmingham Bullring", store.findViewById<TextView>(ViewIds.selected_store_name_text).text.toString())
        assertEquals("Bullring, Birmingham B5 4BU", store.findViewById<TextView>(ViewIds.selected_store_address_text).text.toString())
        val hours = shadowOf(store.findViewById<WebView>(ViewIds.selected_store_details_opening_hours)).lastLoadData.data
        assertTrue(hours, hours.contains("<td>Saturday</td><td>09:00 - 20:00</td>"))

        store.findViewById<TextView>(ViewIds.selected_stores_phone_number_text).performClick()
        val dial = shadowOf(store).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:0121 000 0103", dial.data.toString())

        store.findViewById<android.view.View>(ViewIds.selected_stores_direction_FAB).performClick()
        val directions = shadowOf(store).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, directions.action)
        assertEquals("http://127.0.0.1:18080/page/StoreDirections?origin=52.95,-1.15&destination=52.4774,-1.894", directions.data.toString())
    }

    @Test
    fun `a store link loads the store list first, and an unknown store closes the screen`() {
        givePosition(51.5, -0.12)
        val start = Robolectric.buildActivity(StoresActivity::class.java).get()

        val known = DeepLinkHandler.getIntent(start, DeepLinkHandler.buildAction("GOTO_STORE", "102"))!!
        val store = Robolectric.buildActivity(SelectedStoresActivity::class.java, known).setup().get()
        val name = store.findViewById<TextView>(ViewIds.selected_store_name_text)
        waitFor("the store") { name.text.isNotEmpty() }
        assertEquals("Manchester Arndale", name.text.toString())

        StoreLocator.stores.clear()
        val unknown = DeepLinkHandler.getIntent(start, DeepLinkHandler.buildAction("GOTO_STORE", "999"))!!
        val missing = Robolectric.buildActivity(SelectedStoresActivity::class.java, unknown).setup().get()
        waitFor("the screen to close") { missing.isFinishing }
    }
}
