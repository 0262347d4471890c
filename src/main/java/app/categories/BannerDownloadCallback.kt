/*
 * Answers a banner download by reading each requested id back from the shared BannerCache, in list
 * order, and showing the results on the presenter's view.
 */
package app.categories

import app.banner.download.BannerCache
import com.cyrolor.framework.nnhomescreens.banners.model.Banner
import com.cyrolor.framework.nnhomescreens.banners.model.Banners

class BannerDownloadCallback(private val presenter: CategoryPresenter, private val bannerIds: List<String>) : BannerCache.Callback {
    override fun onBannerDownloadResponse(banners: Banners?) {
        val result = ArrayList<Banner?>()
        // A null response still reaches displayBanners, with an empty list.
        if (banners != null) {
            bannerIds.forEach {
                result += BannerCache.instance.getBanner(it)
            }
        }
        @Suppress("UNCHECKED_CAST") presenter.view?.displayBanners(result as ArrayList<Banner>)
    }

    override fun onBannerDownloadErrorResponse(error: Throwable?) {
        // Do nothing
    }
}
