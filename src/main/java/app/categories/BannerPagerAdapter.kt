/*
 * Builds one ViewPager page per banner: it picks one image that passes FilterManager, loads it
 * through the BannerImageUrl setting and wires a click listener. If that load fails,
 * BannerImageCallback retries once with the image's own imageUrl, and that callback has no further
 * fallback. Either successful load hides the progress bar and shows the image. Each page object is
 * the inflated view itself, so isViewFromObject compares by identity and destroyItem removes that
 * same view.
 */
package app.categories

import android.view.View
import android.view.ViewGroup
import androidx.core.widget.ContentLoadingProgressBar
import androidx.viewpager.widget.PagerAdapter
import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.show
import app.filter.FilterManager
import com.ixnevia.android.utils.NNSettingsUrl
import app.telemetry.Telemetry
import com.cyrolor.framework.nnhomescreens.banners.model.Banner
import com.cyrolor.framework.nnviews.imaging.NNImageView
import com.ixnevia.android.R

/**
 * One page per banner; callback, when set, is passed to BannerClickListener for clicks on a page.
 */
class BannerPagerAdapter(
    private val banners: List<Banner>,
    @JvmField val callback: ((String, Int) -> Unit)?
) : PagerAdapter() {
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val view = `object` as View
        container.removeView(view)
    }

    override fun getCount() = banners.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = container.layoutInflater().inflate(R.layout.item_category_tree_banner, container, false)

        // A null banner is replaced by an empty Banner, whose images are then filtered like any
        // other.
        val availableImages = FilterManager.instance.filterContent((banners[position] ?: Banner()).images)

        // The smallest priority value wins; for example, priorities 3 and 1 pick the 1. An empty
        // filtered list gives null, so the page gets no image and no click listener.
        val image = availableImages.minByOrNull { it.priority }
        if (image != null) {
            view.findViewById<ContentLoadingProgressBar>(ViewIds.category_tree_banner_progress).show()
            view.findViewById<NNImageView>(ViewIds.category_tree_banner).let { imageView ->
                NNImageView.init(imageView)
                    .load(NNSettingsUrl("BannerImageUrl", mapOf("{ID}" to image.img)))
                    .setCallback(BannerImageCallback(view, image))
                    .fetch()
            }
            view.findViewById<NNImageView>(ViewIds.category_tree_banner).setOnClickListener(BannerClickListener(this, image, position))
        } else {
            // The logged CatID is the page position, not a category id.
            Telemetry.logEvent("No valid banners", mapOf("CatID" to position.toString()))
        }

        // PagerAdapter does not add the returned object to the container, so the page is added
        // here.
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, o: Any) = view === o

    private class BannerImageCallback(private val view: View, private val image: Banner.Image) : NNImageView.ImageCallback {
        override fun onImageDownloadFailed() {
            // Attempt to use the image url?
            if (!image.imageUrl.isNullOrEmpty()) {
                // Reuses the same image view but with a callback that does not retry, so loading
                // stops after two attempts.
                NNImageView.init(view.findViewById(ViewIds.category_tree_banner))
                    .load(image.imageUrl)
                    .setCallback(FallbackImageCallback(view))
                    .fetch()
            }
        }

        override fun onImageDownloaded() {
            view.findViewById<ContentLoadingProgressBar>(ViewIds.category_tree_banner_progress).hide()
            view.findViewById<NNImageView>(ViewIds.category_tree_banner).show()
        }

        private class FallbackImageCallback(private val view: View) : NNImageView.ImageCallback {
            override fun onImageDownloadFailed() {
                // No further fallback
            }

            override fun onImageDownloaded() {
                view.findViewById<ContentLoadingProgressBar>(ViewIds.category_tree_banner_progress).hide()
                view.findViewById<NNImageView>(ViewIds.category_tree_banner).show()
            }
        }
    }
}
