/*
 * Drives a homescreen module that shows a horizontal strip of new products from one configured
 * category. retrieveData either posts a hide task when the user session rules the module out, or
 * shows the progress bar and reuses a sticky NewArrivals event from the default EventBus by
 * posting a response task with it. It only asks NewArrivalsManager for a download when no sticky
 * event exists. bindData fills the title, the view-more link and the product list, or posts the
 * sticky remover and returns false when the data is unusable.
 */
package com.ixnevia.android.homescreen.modules

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.orTrue
import com.cyrolor.framework.nnbase.extensions.show
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import app.DeepLinkHandler
import app.extensions.UserSession
import app.extensions.underline
import app.homescreen2.NewArrivalsManager
import app.homescreen.modules.actions.NewArrivalsHideTask
import app.homescreen.modules.actions.NewArrivalsResponseTask
import app.homescreen.modules.actions.NewArrivalsStickyRemover
import app.homescreen.modules.actions.NewInCategoryClickListener
import app.homescreen.listeners.product.ProductListAdapter
import com.cyrolor.framework.nnhomescreens.modules.BaseModule
import com.ixnevia.android.R
import com.ixnevia.android.homescreen.model.HomescreenModuleType
import com.ixnevia.android.homescreen.model.HomescreenProduct
import com.ixnevia.android.homescreen.model.NewArrivals
import kotlinx.android.synthetic.main.module_arrivals.*
import org.greenrobot.eventbus.EventBus

class RINewArrivalsModule(context: Context, dataBaseUrl: String, actionCallback: ((String) -> Unit)) : BaseModule<NewArrivals>(context, dataBaseUrl, actionCallback) {
    companion object {
        const val ZERO = 0
    }

    init {
        inflateLayout(R.layout.module_arrivals)
        wrapContentHeight = true
    }

    override fun retrieveData() {
        if (UserSession.shouldShowHomescreenModule(module?.type).not()) {
            post(NewArrivalsHideTask(this))
        }
        else {
            show(module_arrival_progress)
            // A sticky event already held by the bus is used directly, so this path does not start
            // another download.
            EventBus.getDefault().getStickyEvent(NewArrivals::class.java)?.let {
                post(NewArrivalsResponseTask(this, it))
            } ?: run {
                NewArrivalsManager.downloadNewArrivals()
            }
        }
    }

    override fun bindData(moduleData: NewArrivals): Boolean {
        // The category is matched by exact title against the NewArrivalViewAllCategory setting;
        // with no match it is null and the else branch runs.
        val category = moduleData.categories.firstOrNull { it.categoryTitle == NNSettingsString("NewArrivalViewAllCategory") }

        // orTrue treats null products as empty, so the first branch needs a matching category with
        // at least one product; for example, a matching category with zero products gives !true,
        // which is false, so the sticky remover is posted.
        return if (moduleData.categories.isNotEmpty() && !category?.products?.isEmpty().orTrue() && category != null) {

            // Add the title
            module_arrivals_title.text = NNSettingsString("NewArrivalsModuleTitle")

            // Add the view more functionality
            module_arrival_view_more.text = NNSettingsString("NewArrivalsModuleViewMoreText").underline()
            module_arrival_view_more.setOnClickListener(NewInCategoryClickListener(this, category))

            // Add the product list
            new_arrival_product_list.let {
                val homescreenProductList = moduleData.categories.firstOrNull {category -> category.categoryTitle == NNSettingsString("NewArrivalViewAllCategory") }?.products?.map { HomescreenProduct(it) } ?: emptyList()
                it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
                // take keeps the first TopNewInProductsMaxLimit products, so 12 products with a
                // limit of 8 shows 8; tapping one performs a GOTO_PRODUCT deep link action for its
                // id.
                it.adapter = ProductListAdapter(homescreenProductList.take(NNSettingsInt("TopNewInProductsMaxLimit")), HomescreenModuleType.NEW_IN) { productId ->
                    performAction(DeepLinkHandler.FACTORY.buildAction("GOTO_PRODUCT", productId))
                }
            }

            // Hide the loading progress bar
            gone(module_arrival_progress)

            true
        } else {
            post(NewArrivalsStickyRemover.instance)
            false
        }
    }

}
