/*
 * Drives a homescreen module showing trending products for the user's landing division.
 * retrieveData posts a hide runnable when the user session rules the module out. Otherwise it
 * requests a TrendingHub under the TrendingHub API key, using separate response and error callback
 * objects rather than the module itself. bindData picks the product list that matches the division
 * filter setting and hides the module when that list is empty. Otherwise it fills the horizontal
 * list, the title and the see-all link, and hides the progress bar.
 */
package com.ixnevia.android.homescreen.modules

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyrolor.framework.nnbase.extensions.gone
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import app.ApiRequest
import app.DeepLinkHandler
import app.extensions.UserSession
import app.extensions.underline
import app.homescreen.modules.actions.TrendingClickListener
import app.homescreen.modules.actions.TrendingErrorCallback
import app.homescreen.modules.actions.TrendingHideRunnable
import app.homescreen.modules.actions.TrendingModuleHideRunnable
import app.homescreen.modules.actions.TrendingResponseCallback
import app.homescreen.listeners.product.ProductListAdapter
import com.cyrolor.framework.nnhomescreens.modules.BaseModule
import com.ixnevia.android.R
import com.ixnevia.android.homescreen.model.HomescreenModuleType
import com.ixnevia.android.homescreen.model.HomescreenProduct
import com.ixnevia.android.trendinghub.model.TrendingHub
import kotlinx.android.synthetic.main.module_trending.*

class RITrendingModule(context: Context, dataBaseUrl: String, actionCallback: ((String) -> Unit)) : BaseModule<TrendingHub?>(context, dataBaseUrl, actionCallback) {
    companion object {
        const val ZERO = 0
    }

    init {
        inflateLayout(R.layout.module_trending)
        wrapContentHeight = true
    }

    override fun retrieveData() {
        if (UserSession.shouldShowHomescreenModule(module?.type).not()) {
            post(TrendingModuleHideRunnable(this))
        } else {
            ApiRequest.FACTORY.init(TrendingHub::class.java)
                    .apiKey("TrendingHub")
                    .listener(TrendingResponseCallback(this))
                    .errorListener(TrendingErrorCallback(this))
                    .go()
        }
    }

    // A null moduleData or a null trending list makes either branch yield null through the safe
    // calls.
    override fun bindData(moduleData: TrendingHub?): Boolean {
        // Landing division ordinal 0 picks the men's list, 1 the women's
        val products = when (UserSession.landingDivision.ordinal) {
            // An entry is matched by exact name against the filter setting; a missing entry or any
            // ordinal other than 0 or 1 gives null, which the elvis operator turns into an empty
            // list, so the module hides.
            0 -> moduleData?.trending?.firstOrNull { trendingData -> trendingData.name ==  NNSettingsString("TrendingDivisonFilterMen") }?.products
            1 -> moduleData?.trending?.firstOrNull { trendingData ->  trendingData.name ==  NNSettingsString("TrendingDivisonFilterWomen") }?.products
            else -> null
        } ?: emptyList()

        val productList = products.map { product -> HomescreenProduct(product) }

        // An empty list posts TrendingHideRunnable and returns false, and the progress bar is left
        // as it is on this path.
        return if (productList.isEmpty()){
            post(TrendingHideRunnable(this))
            false
        } else {
            trending_list.let {
                it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
                // At most TrendingItemsMaxLimit products are shown, so 20 trending products with a
                // limit of 10 shows the first 10.
                it.adapter = ProductListAdapter(productList.take(NNSettingsInt("TrendingItemsMaxLimit")), HomescreenModuleType.TRENDING) { productId ->
                    performAction(DeepLinkHandler.FACTORY.buildAction("GOTO_PRODUCT", productId))
                }
            }

            // The title always comes from the TrendingTitleSignedIn setting; nothing here checks
            // the sign-in state.
            trending_title.text = NNSettingsString("TrendingTitleSignedIn")
            trending_see_all.text = NNSettingsString("TrendingModuleViewMoreText").underline()
            trending_see_all.setOnClickListener(TrendingClickListener(this))

            // Hide the loading progress bar
            gone(trending_progress)

            true
        }
    }


}
