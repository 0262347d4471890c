package com.ixnevia.android.currency

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.DeepLinkHandler
import app.ViewIds
import app.basket.BasketManager
import com.ixnevia.android.R
import com.ixnevia.android.basket.BasketActivity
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

        val ie = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it) as CurrencyListAdapter.CountryViewHolder }
            .single { it.name.text == "Ireland" }
        ie.row.performClick()

        assertTrue(activity.isFinishing)
        assertEquals("EUR", CurrencyManager.currencyCode)
        assertEquals("cost_eur", CurrencyManager.nn4mCurrencyCostKey)
        assertEquals("€12.70", CurrencyManager.formattedPrice(12.7))

        // the product page is priced in it too: the pick set the session's currency (SetBasketCurrency)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val page = Robolectric.buildActivity(ProductDetailsActivity::class.java,
            DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_PRODUCT::100502")).setup().get()
        val price = page.findViewById<TextView>(R.id.pdp_price)
        waitUntil("the price") { price.text.isNotEmpty() }
        assertEquals("€32.76", price.text.toString())

        // and so is the bag (it refused any currency but the catalogue's and closed)
        page.findViewById<android.view.View>(R.id.pdp_atb_static).performClick()
        waitUntil("the bag count") { BasketManager.basketCount == 1 }
        val bag = Robolectric.buildActivity(BasketActivity::class.java, DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_BAG")).setup().get()
        val total = bag.findViewById<TextView>(R.id.sticky_total_value)
        waitUntil("the bag's total") { total.text.isNotEmpty() }
        assertEquals("€32.76", total.text.toString())
        assertTrue(!bag.isFinishing)
    }
}
