/*
 * Lets the user pick a currency from a fast-scrolling list. onCreate asks CurrencyManager for the
 * currency list and passes a success callback and a failure callback. On success, the list gets an
 * adapter whose selection callback updates the basket currency, posts a HomescreenBase event and
 * closes the screen. On failure, a toast is shown and the screen closes.
 */
package com.ixnevia.android.currency

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.ixnevia.android.R
import com.ixnevia.android.base.RIActivity
import com.ixnevia.android.currency.model.CurrencyCountriesList
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView

import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.toast
import app.homescreen.HomescreenBase
import app.extensions.postEvent
import app.home.MainScreenPresenter
import app.home.MainScreenPresenterImpl
import app.home.MainScreenView
import app.basket.BasketManager
import com.ixnevia.android.utils.NNSettingsString
import currency.select.CurrencyListAdapter
import currency.select.CurrencyManager

class CurrencyActivity : RIActivity<MainScreenView, MainScreenPresenter<in MainScreenView>>() {

    override fun createPresenter(): MainScreenPresenter<MainScreenView> {
        return MainScreenPresenterImpl()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_currency)
        // Both callbacks end with finish, so the screen closes either after a selection or after a
        // failed load.
        CurrencyManager.loadCurrencies(
            { currencyData: CurrencyCountriesList ->
                findViewById<FastScrollRecyclerView>(ViewIds.currency_country_list).adapter =
                    CurrencyListAdapter(currencyData) {
                        BasketManager.setCurrency()
                        postEvent(HomescreenBase())
                        finish()
                    }
            },
            {
                toast(NNSettingsString("CurrencyListErrorMessage"))
                finish()
            }
        )
        findViewById<FastScrollRecyclerView>(ViewIds.currency_country_list).layoutManager =
            LinearLayoutManager(this)
    }
}
