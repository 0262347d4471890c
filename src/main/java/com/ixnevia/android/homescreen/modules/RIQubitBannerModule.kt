/*
 * Shows a banner module fed by a download for the experience id in the QubitHomescreenExperienceId
 * setting: a null result hides the module, any other result goes to onResponse, and bindData fills
 * the banner view only when the payload asks to appear on the homepage.
 */
package com.ixnevia.android.homescreen.modules

import android.content.Context
import com.cyrolor.framework.nnhomescreens.modules.BaseModule
import com.ixnevia.android.R
import com.ixnevia.android.shop.plp.model.QubitBannerPayload
import com.ixnevia.android.views.QubitBannerView
import com.ixnevia.android.utils.NNSettingsInt
import app.tracking.TrackingManager

class RIQubitBannerModule(context: Context, dataBaseUrl: String, val actionCallback: ((String) -> Unit)) : BaseModule<QubitBannerPayload>(context, dataBaseUrl, actionCallback) {

    init {
        inflateLayout(R.layout.partial_qubit_banner)
    }

    override fun retrieveData() {
        TrackingManager.downloadQubitBanners(NNSettingsInt("QubitHomescreenExperienceId")) {data ->
            when (data) {
                null -> hideModule()
                else -> onResponse(data)
            }
        }
    }

    override fun bindData(moduleData: QubitBannerPayload): Boolean {
        val willShowBanner = moduleData.showOnHomepage
        if (willShowBanner) {
            findViewById<QubitBannerView>(R.id.partial_qubit_banner).setData(moduleData) { performAction(it) }
        }
        // The return value matches showOnHomepage, so a payload with it false leaves the banner
        // view without data.
        return willShowBanner
    }

}
