/*
 * Shows a home-screen banner carousel with page indicators that advances itself on a timer. Data
 * arrives through retrieveData's cached request into bindData, which either resolves category ids
 * through BannerCache (downloading when absent, then calling init(Banner) from the callback) or
 * uses inline images sorted by priority. Both paths scale the module height to the screen width,
 * fill the adapter through showBannerImages and start auto swipe. Auto swipe runs a
 * java.util.Timer whose task posts a BannerAutoScroll runnable onto the view, and startAutoSwipe
 * always cancels the previous timer first.
 */
package com.cyrolor.framework.nnhomescreens.modules.banners

import android.content.Context
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.extensions.setHeight
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import app.settings.SettingsAccessor
import app.settings.SettingsManager
import com.ixnevia.android.R
import app.banner.download.BannerCache
import app.banner.carousel.BannerAdapter
import app.banner.carousel.BannerAutoScroll
import app.homescreen.request.CachedRequest
import com.cyrolor.framework.nnhomescreens.banners.model.Banner
import com.cyrolor.framework.nnhomescreens.banners.model.Banners
import com.cyrolor.framework.nnhomescreens.model.BannerModel
import com.cyrolor.framework.nnhomescreens.modules.BaseModule
import com.cyrolor.framework.nnviews.imaging.NNPagerIndicators
import java.util.Comparator
import java.util.Timer
import java.util.TimerTask

open class BannersModule(context: Context, dataBaseUrl: String, actionCallback: (intent: String) -> Unit) :
    BaseModule<BannerModel>(context, dataBaseUrl, actionCallback) {

    companion object {
        const val VISIBLE = View.VISIBLE
    }

    /**
     * The Timer fires on its own background thread, so its task only posts autoSwipeRunnable and
     * the page change runs through the view's post queue.
     */
    var autoSwipeTimer: Timer? = null
    var autoSwipeRunnable: Runnable? = null

    val bannerCarousel: ViewPager2
    lateinit var bannerIndicators: NNPagerIndicators

    val bannerAdapter = setAdapter()
    var images: List<Banner.Image> = emptyList()
    /**
     * Milliseconds, 5000 when the setting is absent; used as both the first delay and the repeat
     * period.
     */
    val autoSwipeDelay: Long = SettingsAccessor.integer("BannerSwipeDelay", 5000).toLong()

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // The pager position goes through getActualPosition before reaching the indicators,
            // which were sized to images.size.
            bannerIndicators.selectedPosition = bannerAdapter.getActualPosition(position)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Every scroll restarts the timer, so after a drag or an automatic move the next
            // advance waits a full autoSwipeDelay again.
            startAutoSwipe()
        }
    }

    init {
        wrapContentHeight = true

        inflateLayout(R.layout.module_banners)

        bannerCarousel = findViewById(R.id.banner_viewpager)
        bannerIndicators = findViewById(R.id.banner_indicators)

        setAdapter()
        bannerCarousel.adapter = bannerAdapter
        bannerCarousel.registerOnPageChangeCallback(pageChangeListener)

        // Both views stay hidden until showBannerImages receives a non-empty image list.
        bannerCarousel.gone()
        bannerIndicators.gone()
    }

    open fun setAdapter() = BannerAdapter(::performAction)

    // Scales the given height to the screen width, assuming a 320 wide design when no width is given
    fun applyHeightFromWidth(height: Int, givenWidth: String?) {
        // Example: height 150 on a 1080 px wide screen with no width gives 150 * 1080 / 320 = 506;
        // a non-numeric width also falls back to 320, and a result of zero or less leaves the
        // height untouched.
        val newHeight = (height * (context.resources.displayMetrics.widthPixels.toFloat() / (givenWidth?.toFloatOrNull() ?: 320F))).toInt()
        if (newHeight > 0) setHeight(newHeight)
    }

    override fun retrieveData() {
        val cacheBuilder = CachedRequest.init(BannerModel::class.java)
            .url(dataUrl)
            .listener(this)
            .errorListener(this)

        (cacheBuilder.cache(module?.reloadTimeMillis.orZero()) as CachedRequest.CachedRequestBuilder<*>).go()
    }

    fun showBannerImages(imageUrl: String) {
        if (images.isNotEmpty()) {
            bannerAdapter.setItems(images, imageUrl)
            // Jumps to the adapter's start position without animation.
            bannerCarousel.setCurrentItem(bannerAdapter.getStartPosition(), false)
            bannerIndicators.initWithTotalCount(images.size)
            // Indicators appear only when there is more than one image.
            bannerIndicators.showIf { images.size > 1 }
            bannerCarousel.show()
        }
    }

    override fun showModule() {}

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoSwipe()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        when (visibility) {
            // Here auto swipe starts only for more than one image; hiding stops it.
            VISIBLE -> if (images.size > 1) startAutoSwipe()
            View.GONE, View.INVISIBLE -> stopAutoSwipe()
        }
    }

    override fun bindData(moduleData: BannerModel): Boolean {
        // Category ids win over inline images and report success at once, even though the banner
        // may still be downloading.
        return if (moduleData.categoryIds.isNotEmpty()) {
            setBanner(*moduleData.categoryIds.toTypedArray())
            true
        } else {
            if (moduleData.images.isNotEmpty()) {
                // Ascending priority order.
                images = moduleData.images.sortedWith(PriorityComparator())
                val maxHeight = images.maxByOrNull { it.height }
                applyHeightFromWidth(maxHeight?.height.orZero(), null)

                val imageUrl = SettingsAccessor.url("BannerModuleImageUrl", SettingsAccessor.url("BannerImageUrl"))
                showBannerImages(imageUrl)
                startAutoSwipe()

                return true
            } else {
                return false
            }
        }
    }

    fun setBanner(vararg bannerIds: String) {
        init(*bannerIds)
    }

    fun init(vararg bannerIds: String) {
        // A cached banner with no images shows nothing and triggers no download.
        val existingBanner = BannerCache.getInstance().getBanner(*bannerIds)
        if (existingBanner != null) {
            if (existingBanner.images.isNotEmpty()) {
                init(existingBanner)
            }
        } else {
            val bannerUrl = SettingsManager.getInstance().getUrl("BannersUrl")

            BannerCache.getInstance().downloadBanners(bannerUrl,
                BannerDownloadCallback(bannerIds, this)
            )
        }
    }

    fun init(banner: Banner) {
        // Example: images all of height 0 fall back to banner.height "180", giving 180; an
        // unparsable height gives 0, which applyHeightFromWidth ignores.
        val maxImageHeight = banner.images.maxByOrNull { it.height }?.height?.takeIf { it > 0 } ?: banner.height.toIntOrNull().orZero()
        applyHeightFromWidth(maxImageHeight, banner.width)
        // Unlike the inline path in bindData, these images keep their given order.
        images = banner.images

        val imageUrl = SettingsAccessor.url("BannerImageUrl")
        showBannerImages(imageUrl)
        startAutoSwipe()
    }

    fun stopAutoSwipe() {
        // cancel stops further runs and purge drops the cancelled task from the timer's queue.
        autoSwipeTimer?.apply {
            cancel()
            purge()
            autoSwipeTimer = null
        }
        // Also removes a runnable already posted but not yet run.
        removeCallbacks(autoSwipeRunnable)
    }

    fun startAutoSwipe() {
        stopAutoSwipe()
        // The runnable receives images.size at this moment, so images must be set before this
        // call, as bindData and init(Banner) do.
        autoSwipeRunnable = BannerAutoScroll(this, images.size)

        autoSwipeTimer = Timer().also { timer ->
            timer.schedule(object : TimerTask() {
                override fun run() {
                    autoSwipeRunnable?.let { runnable -> post(runnable) }
                }
            }, autoSwipeDelay, autoSwipeDelay)
        }
    }

    class PriorityComparator : Comparator<Banner.Image> {
        override fun compare(banner1: Banner.Image, banner2: Banner.Image) = compareValues(banner1.priority, banner2.priority)
    }

    class BannerDownloadCallback(private val bannerIds: Array<out String>, private val module: BannersModule) : BannerCache.Callback {
        override fun onBannerDownloadResponse(banners: Banners) {
            // Looks the banner up again in the cache by id rather than reading the downloaded
            // list, and passes it on only when it has images.
            val banner = BannerCache.getInstance().getBanner(*bannerIds)?.let { existingBanner ->
                if (existingBanner.images.isNotEmpty()) existingBanner else null
            }

            banner?.let { module.init(it) }
        }

        /**
         * Download errors are ignored, so the carousel stays hidden.
         */
        override fun onBannerDownloadErrorResponse(error: Throwable) {

        }
    }
}
