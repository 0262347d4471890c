package com.ixnevia.android.shop.pdp

import android.app.Activity
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import app.DeepLinkHandler
import app.ViewIds
import com.ixnevia.android.R
import com.ixnevia.android.utils.bottomsheets.WebViewBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.waitUntil

/** The product page's "Product details" row opens the web sheet with the product's description. */
@RunWith(RobolectricTestRunner::class)
class ProductInfoSheetTest {

    @Before
    fun setUp() = testsupport.AppTestBase.prepare()

    @Test
    fun `the product details row opens the sheet with the product's HTML`() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val page = Robolectric.buildActivity(ProductDetailsActivity::class.java,
            DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_PRODUCT::100101")).setup().get()
        val rows = page.findViewById<LinearLayout>(R.id.pdp_more_container)
        waitUntil("the info rows") { rows.childCount > 0 }
        val row = rows.getChildAt(0)
        assertEquals("Product details", row.findViewById<TextView>(R.id.pdp_more_option).text.toString())

        row.performClick()
        waitUntil("the sheet") { (page.supportFragmentManager.findFragmentByTag("BottomSheetTag") as? WebViewBottomSheet)?.webView != null }
        val sheet = page.supportFragmentManager.findFragmentByTag("BottomSheetTag") as WebViewBottomSheet
        assertEquals("Black Wrap Midi Dress", sheet.requireView().findViewById<TextView>(ViewIds.bottomsheet_header_title).text.toString())
        assertEquals("Product number: 100101", sheet.requireView().findViewById<TextView>(ViewIds.bottomsheet_header_subtitle).text.toString())
        val html = shadowOf(sheet.webView as WebView).lastLoadDataWithBaseURL.data
        assertTrue(html, html.contains("Black Wrap Midi Dress by Ixnevia in black."))
    }
}
