/*
 * Banner download callback. A successful response posts a ModuleTypeFilter event for "banners",
 * and download errors are ignored.
 */
package app.homescreen2

import app.extensions.postEvent
import app.homescreen.ModuleTypeFilter
import app.banner.download.BannerCache
import com.cyrolor.framework.nnhomescreens.banners.model.Banners

class BannerDownloadListener : BannerCache.Callback {
    override fun onBannerDownloadResponse(banners: Banners) {
        postEvent(ModuleTypeFilter("banners"))
    }

    override fun onBannerDownloadErrorResponse(error: Throwable) {

    }
}
