/*
 * Builds the pages of a ViewPager, one per banner. Each page inflates a layout, takes the image
 * with the lowest priority value from the banner's content-filtered images, and loads it from a
 * settings-based URL. If that load fails, it tries the image's own URL. instantiateItem attaches
 * the page and returns the view itself as its key, which isViewFromObject matches by equality and
 * destroyItem removes. Taps send the image action and page position to the optional callback.
 */
package com.ixnevia.android.shop.categories

import android.view.View
import android.view.ViewGroup
import androidx.core.widget.ContentLoadingProgressBar
import androidx.viewpager.widget.PagerAdapter
import com.cyrolor.framework.nnbase.contentfilter.ContentFilterManager
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.utilities.ExceptionLogging
import com.cyrolor.framework.nnhomescreens.banners.model.Banner
import com.cyrolor.framework.nnviews.imaging.NNImageView
import com.ixnevia.android.R
import com.ixnevia.android.utils.NNSettingsUrl

class CategoryTreeBannerAdapter(val banners: List<Banner>,
                                val actionCallback: ((String, Int) -> Unit)?
): PagerAdapter() {

    override fun isViewFromObject(view: View, o: Any): Boolean {
        // The key for each page is its inflated view, so a plain equality check is enough to
        // identify it.
        return view == o
    }

    override fun getCount(): Int {
        return banners.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val view = container.layoutInflater.inflate(R.layout.item_category_tree_banner, container, false)

        val banner = banners.get(position) ?: Banner()

        // The lowest priority value wins: of images with priorities 3 and 1, the one with 1 is
        // loaded. If filtering leaves no image, the run block logs an event instead and the page
        // stays without a picture or click handling.
        ContentFilterManager.getInstance().filterContent(banner.images).minByOrNull { it.priority }?.let { image ->

            view.findViewById<ContentLoadingProgressBar>(R.id.category_tree_banner_progress).show()

            // The spinner is shown before the fetch starts. The first attempt fills the {ID}
            // placeholder of the BannerImageUrl setting with image.img.
            NNImageView.init(view.findViewById(R.id.category_tree_banner))
                .load(NNSettingsUrl("BannerImageUrl", mapOf("{ID}" to image.img)))
                .setCallback(object : NNImageView.NNImageDownloadCallback {
                    override fun onImageDownloaded() {
                        //All good
                        view.findViewById<ContentLoadingProgressBar>(R.id.category_tree_banner_progress).hide()
                        // The image view becomes visible only after a successful download.
                        view.findViewById<NNImageView>(R.id.category_tree_banner).show()
                    }

                    // The fallback runs only when imageUrl has content. Otherwise the spinner
                    // keeps running and the image stays hidden.
                    override fun onImageDownloadFailed() {
                        //Try again with the image's own URL
                        if (!image.imageUrl.isNullOrEmpty()) {
                            NNImageView.init(view.findViewById(R.id.category_tree_banner))
                                    .load(image.imageUrl)
                                    .setCallback(object : NNImageView.NNImageDownloadCallback {
                                        override fun onImageDownloaded() {
                                            //All good
                                            view.findViewById<ContentLoadingProgressBar>(R.id.category_tree_banner_progress).hide()
                                            view.findViewById<NNImageView>(R.id.category_tree_banner).show()
                                        }

                                        override fun onImageDownloadFailed() {
                                            //Give up
                                        }
                                    }).fetch()
                        }
                    }
                })
                .fetch()

            // The listener is attached whether or not the image loads, and it passes the action
            // and the page position.
            view.findViewById<NNImageView>(R.id.category_tree_banner).setOnClickListener {
                actionCallback?.invoke(image.action, position)
            }

        } ?: run {
            // The value logged under CatID is the page position.
            ExceptionLogging.logEvent("No valid banners", mapOf("CatID" to position.toString()))
        }

        // The page must be attached here, because the pager only gets back the key and never adds
        // the view itself.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast holds because instantiateItem returns the inflated View as the key.
        container.removeView(`object` as View)
    }

}
