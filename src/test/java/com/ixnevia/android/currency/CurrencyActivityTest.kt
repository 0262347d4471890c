package com.ixnevia.android.currency

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.DeepLinkHandler
import app.ViewIds
import com.ixnevia.android.R
import com.ixnevia.android.shop.pdp.ProductDetailsActivity
import currency.select.CurrencyListAdapter
import currency.select.CurrencyManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppTestBase
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class CurrencyActivityTest : AppTestBase() {

    @Test
    fun `picking a country switches the currency and the prices read from its cost key`() {
        val activity = Robolectric.buildActivity(CurrencyActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(ViewIds.currency_country_list)
        waitUntil("the countries") { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals("GBP", CurrencyManager.currencyCode)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)

        val us = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it) as CurrencyListAdapter.CountryViewHolder }
            .single { it.name.text == "United States" }
        us.row.performClick()

        assertTrue(activity.isFinishing)
        assertEquals("USD", CurrencyManager.currencyCode)
        assertEquals("cost_usd", CurrencyManager.nn4mCurrencyCostKey)
        assertEquals("US$12.70", CurrencyManager.formattedPrice(12.7))

        // the product page is priced in it too: the pick set the session's currency (SetBasketCurrency)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val page = Robolectric.buildActivity(ProductDetailsActivity::class.java,
            DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_PRODUCT::100502")).setup().get()
        val price = page.findViewById<TextView>(R.id.pdp_price)
        waitUntil("the price") { price.text.isNotEmpty() }
        assertEquals("US$35.56", price.text.toString())
    }
}
