package com.ixnevia.android.shop.checkstock

import android.app.Activity
import android.location.Location
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.DeepLinkHandler
import app.stores.StoreLocator
import com.ixnevia.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CheckStockActivityTest {

    @Before
    fun setUp() {
        testsupport.AppTestBase.prepare()
    }

    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    private fun open(action: String): CheckStockActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val intent = DeepLinkHandler.getIntent(host, action)!!
        return Robolectric.buildActivity(CheckStockActivity::class.java, intent).setup().get()
    }

    @Test
    fun `a size's check stock lists the nearest stores that hold it, nearest first, with their stock`() {
        StoreLocator.usersLocation = Location("test").apply { latitude = 51.5; longitude = -0.12 }

        // Size 8 of the black wrap dress: 3 in London, 1 in Manchester, none in Birmingham
        val activity = open("NN4MRI::GOTO_FIND_IN_STORE::100101::8::10010102")
        val pager = activity.findViewById<ViewPager>(R.id.check_stock_pager)
        waitFor { activity.localAdapter.itemCount > 0 }

        assertEquals("Black Wrap Midi Dress", activity.findViewById<TextView>(R.id.check_stock_product_name).text.toString())
        assertEquals(0, pager.currentItem)
        assertEquals(2, activity.localAdapter.itemCount)
        val list = pager.getChildAt(0) as RecyclerView
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("London Oxford Street", first.findViewById<TextView>(R.id.check_stock_store_name).text.toString())
        assertTrue(first.findViewById<TextView>(R.id.check_stock_store_stock).text.contains("3"))
    }
}
