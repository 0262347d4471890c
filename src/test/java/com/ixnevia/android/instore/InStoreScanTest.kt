package com.ixnevia.android.instore

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.DeepLinkHandler
import app.ViewIds
import app.basket.BasketManager
import app.stores.StoreLocator
import com.google.zxing.client.android.Intents
import com.ixnevia.android.utils.bottomsheets.SingleListBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.waitUntil

/** In a store, a scanned barcode opens the size screen for its product, and a size goes into the bag. */
@RunWith(RobolectricTestRunner::class)
class InStoreScanTest {

    @Before
    fun setUp() = testsupport.AppTestBase.prepare()

    @Test
    fun `a scanned barcode opens its product's size screen, and a picked size is added to the bag`() {
        StoreLocator.usersLocation = Location("test").apply { latitude = 51.5; longitude = -0.12 }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val stores = Robolectric.buildActivity(InStoreStoreActivity::class.java,
            DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_SCAN")).setup().get()
        val nearest = stores.findViewById<TextView>(ViewIds.item_instore_store_name)
        waitUntil("the nearest store") { nearest.text.isNotEmpty() }
        assertEquals("London Oxford Street", nearest.text.toString())

        // the camera opens on the nearest store; the device's scanner hands back size 8's label
        stores.findViewById<View>(ViewIds.instore_nearest_layout).performClick()
        val scan = shadowOf(stores).nextStartedActivityForResult
        assertEquals(BarcodeScanActivity::class.java.name, shadowOf(stores).nextStartedActivity.component?.className)
        shadowOf(stores).receiveResult(scan.intent, Activity.RESULT_OK, Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, "510010102002"))
        waitUntil("the size screen") { shadowOf(stores).peekNextStartedActivity() != null }
        val opened = shadowOf(stores).nextStartedActivity
        assertEquals(InStoreSizeActivity::class.java.name, opened.component?.className)

        val size = Robolectric.buildActivity(InStoreSizeActivity::class.java, opened).setup().get()
        val name = size.findViewById<TextView>(ViewIds.scan_item_description)
        waitUntil("the product") { name.text.isNotEmpty() }
        assertEquals("Black Wrap Midi Dress", name.text.toString())

        size.findViewById<View>(ViewIds.scan_item_size_text).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val sheet = size.supportFragmentManager.findFragmentByTag("BottomSheetTag") as SingleListBottomSheet<*>
        val rows = sheet.requireView().findViewById<RecyclerView>(ViewIds.bottomsheet_recycler)
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        val eight = sheet.adapter.items.indexOfFirst { it.valueOne.startsWith("8") }
        rows.findViewHolderForAdapterPosition(eight)!!.itemView.performClick()
        assertEquals("Size 8", size.findViewById<TextView>(ViewIds.scan_item_size_text).text.toString().trim())

        size.findViewById<View>(ViewIds.scan_item_button).performClick()
        waitUntil("the bag") { BasketManager.basketCount == 1 }
        assertEquals("Black Wrap Midi Dress" to "8", BasketManager.basket!!.lineItems!![0].let { it.displayName to it.sizeName })
    }
}
