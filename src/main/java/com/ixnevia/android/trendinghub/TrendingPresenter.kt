/*
 * Presenter that requests the trending hub once and pushes its divisions to the attached view. On
 * failure it shows the default error message and closes the screen.
 */
package com.ixnevia.android.trendinghub

import com.cyrolor.framework.nnnetwork.network.ErrorListener
import com.cyrolor.framework.nnnetwork.network.Listener
import app.net.task.BasicRequest as NNRequest
import com.ixnevia.android.base.BasePresenter
import com.ixnevia.android.trendinghub.model.TrendingHub
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.apiKey

class TrendingPresenter : BasePresenter<TrendingContract.View>(),
    TrendingContract.Presenter {
    override fun downloadTrendingItems() {
        NNRequest.init(TrendingHub::class.java)
            .apiKey("TrendingHub")
            .listener(object : Listener {
                override fun onResponse(requestData: Any?) {
                    // The request is initialised with TrendingHub, so the response is cast to it;
                    // any other type would throw here.
                    val trendingHub = requestData as TrendingHub
                    // Divisions with no products are dropped, e.g. three divisions where one has
                    // an empty product list leave two for the adapter.
                    val trendingList = trendingHub.trending.filter { it.products.isNotEmpty() }.toMutableList()
                    // With no attached view the result is dropped silently.
                    view?.setAdapter(trendingList)
                }
            })
            .errorListener(object : ErrorListener {
                override fun onErrorResponse(error: Throwable?) {
                    // The toast is shown before the activity is finished.
                    view?.displayToast(NNSettingsString("DefaultApiErrorMessage"))
                    view?.finishActivity()
                }
            })
            .go()
    }
}
