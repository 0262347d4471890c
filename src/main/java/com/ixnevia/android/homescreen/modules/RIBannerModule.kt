/*
 * Shows a banner carousel on the home screen only when the user session allows this module type,
 * and hides it otherwise. Banners are downloaded once into the shared BannerCache, and after that
 * loading goes to the base BannersModule. A failed or null download hides the module.
 */
package com.ixnevia.android.homescreen.modules

import android.content.Context
import android.text.TextUtils
import app.extensions.UserSession
import app.homescreen.modules.actions.BannerHideRunnable
import app.banner.download.BannerCache
import com.ixnevia.android.utils.NNSettingsColourInt
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsUrl
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnhomescreens.banners.model.Banners
import com.cyrolor.framework.nnhomescreens.modules.banners.BannersModule

class RIBannerModule(context: Context, dataBaseUrl: String, actionCallback: (String) -> Unit) : BannersModule(context, dataBaseUrl, actionCallback) {

  /**
   * Indicator dots are styled from settings, with no stroke and no radius increase. Radius and
   * spacing default to 4 and 9 dp before dpToPx converts them to pixels.
   */
  init {
    val indicator = bannerIndicators

    indicator.setFillColor(NNSettingsColourInt("BannerDefaultColour"))
    indicator.setSelectedFillColor(NNSettingsColourInt("BannerSelectedColour"))
    indicator.setStrokeColor(0)
    indicator.setRadius(dpToPx(NNSettingsInt("BannerIndicatorRadius", 4)))
    indicator.setSpacing(dpToPx(NNSettingsInt("BannerIndicatorSpacing", 9)))
    indicator.setRadiusIncreasePercentage(0)
    indicator.showIndicators(true)
    wrapContentHeight = true
  }

  override fun retrieveData() {
    if (UserSession.shouldShowHomescreenModule(module?.type)) {
      downloadData()
    } else {
      post(BannerHideRunnable(this))
    }
  }

  fun downloadData(data: String = "") {
    // Downloads only when a banner URL is configured and the cache is still empty. On success the
    // method calls itself again, finds the cache filled and goes to super.retrieveData(). With no
    // URL it goes straight to the base class.
    if (!TextUtils.isEmpty(NNSettingsUrl("BannersUrl")) && BannerCache.instance.banners == null) {
      BannerCache.instance.downloadBanners(NNSettingsUrl("BannersUrl"), object : BannerCache.Callback {
        override fun onBannerDownloadResponse(banners: Banners?) {
          if (banners != null) {
            downloadData(data)
          } else {
            hideModule()
          }
        }

        override fun onBannerDownloadErrorResponse(error: Throwable) {
          hideModule()
        }
      })
    } else super.retrieveData()
  }
}
