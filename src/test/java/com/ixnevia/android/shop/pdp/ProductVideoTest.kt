package com.ixnevia.android.shop.pdp

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.DeepLinkHandler
import com.ixnevia.android.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.waitUntil

/** A product with a video offers it on the product page's bar, and the bar item opens the video screen. */
@RunWith(RobolectricTestRunner::class)
class ProductVideoTest {

    @Before
    fun setUp() = testsupport.AppTestBase.prepare()

    @Test
    fun `the product page's video item opens the product's video`() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val page = Robolectric.buildActivity(ProductDetailsActivity::class.java,
            DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_PRODUCT::100101")).setup().get()
        val item = page.findViewById<View>(R.id.pdp_toolbar).findViewById<View>(R.id.toolbar_deliver)
        val title = item.findViewById<TextView>(R.id.pdp_toolbar_title)
        waitUntil("the video item") { title.text.toString() == "Video" }

        item.performClick()
        val opened = shadowOf(page).nextStartedActivity
        assertEquals(ProductDetailsVideoActivity::class.java.name, opened.component?.className)
        assertEquals("http://127.0.0.1:18080/media/wrap-dress.mp4", opened.getStringExtra(ProductDetailsVideoActivity.EXTRA_VIDEO_URL))
    }
}
