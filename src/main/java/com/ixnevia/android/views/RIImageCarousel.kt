/*
 * A ViewPager that pages through image URLs. Pages are square unless the useHeight attribute is
 * set, in which case the given height is used. setImageUrls resets to the first page, stores the
 * click and first-load callbacks, resizes each URL to the screen width or height, and installs an
 * inner ImageAdapter. The adapter inflates each page, loads its image with Picasso and reports the
 * first image to finish through imageLoaded. In height mode, child-product pages get gradient
 * fades tinted from the image, and pages attach a ZoomController when zoomContainer was set before
 * they are created.
 */
package com.ixnevia.android.views

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.toBitmap
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ixnevia.android.R
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.item_image_carousel.view.*
import app.extensions.resizeImage
import app.pdp.details.ScrollListeners
import app.pdp.reset.ZoomController
import com.cyrolor.framework.nnbase.extensions.color
import com.cyrolor.framework.nnbase.extensions.hide
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnbase.extensions.updateMargins
import app.settings.SettingsManager

class RIImageCarousel(
    context: Context,
    attrs: AttributeSet?
): ViewPager(context, attrs) {

    var callback: ((position: Int) -> Unit)? = null
    var imageLoaded: (() -> Unit)? = null
    var useHeight = false
    var zoomContainer: ViewGroup? = null
    var zoomListener: (Boolean) -> Unit = {}

    init {
        if (context != null && attrs != null) {
            val array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.RIImageCarousel)
            // index 0 is the first attribute of the RIImageCarousel styleable
            useHeight = array.getBoolean(0, false)
            array.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Reusing the width spec as the height spec is what makes the pager square when useHeight
        // is off.
        if (!useHeight) super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        else super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setImageUrls(
        images: List<String>,
        callback: ((position: Int) -> Unit)? = null,
        childProduct: Boolean = false,
        firstImageLoaded: (() -> Unit)? = null,
        toolbarTop: Int = 0) {

        currentItem = 0
        this.callback = callback
        imageLoaded = firstImageLoaded

        // then yields the screen height only when useHeight is true and this is not a child
        // product; otherwise its null falls through to the screen width, so useHeight with
        // childProduct still sizes images by width.
        val imageSize = useHeight.and(!childProduct).then { SettingsManager.getInstance().screenHeight }
            ?: SettingsManager.getInstance().screenWidth
        setAdapter(ImageAdapter(images.map { it.resizeImage(imageSize) }, childProduct, toolbarTop))
    }

    inner class ImageAdapter(
        private val imageUrls: List<String>,
        private val childProduct: Boolean,
        private val toolbarTop: Int)
        : PagerAdapter() {

        override fun getCount(): Int = imageUrls.size

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // instantiateItem returns the inflated page view itself, so identity comparison is
            // enough to match a page to its key.
            return view === `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // bg stays 0 until a child-product image loads in height mode; the zoom lambda
            // captures this variable and so restores whatever value it holds at that moment.
            var bg = 0

            val layout = useHeight.then { R.layout.item_pdp_image_carousel } ?: R.layout.item_image_carousel
            val view = container.layoutInflater().inflate(layout, container, false)
            view.carousel_progress.show()

            view.setOnClickListener {
                callback?.invoke(position)
            }

            // Local helper that puts transparent-to-color gradients on both fade views and shows
            // them.
            fun showFades(color: Int): View {
                val transparent = color(context, android.R.color.transparent)

                val topFade = GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(transparent, color)
                )
                val bottomFade = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(transparent, color)
                )

                view.carousel_top_fade.background = topFade
                view.carousel_top_fade.show()
                view.carousel_bottom_fade.background = bottomFade
                view.carousel_bottom_fade.show()

                return view.carousel_bottom_fade
            }

            Picasso.with(container.context)
                .load(imageUrls[position])
                .noFade()
                .into(view.carousel_image, object: Callback {
                    override fun onSuccess() {
                        view.carousel_progress.hide()
                        // imageLoaded is shared by every page, so clearing it makes the first page
                        // to finish the only one that notifies.
                        imageLoaded?.invoke()
                        imageLoaded = null

                        if (useHeight && childProduct) {
                            // The top-left pixel of the loaded drawable becomes the fade and
                            // background color; if there is no drawable, orZero gives 0.
                            bg = view.carousel_image.drawable
                                ?.toBitmap()
                                ?.getPixel(0, 0)
                                .orZero()

                            showFades(bg)
                            view.setBackgroundColor(bg)
                        }
                    }

                    override fun onError() {
                        view.carousel_progress.hide()
                        // An error also counts as the first load, so a caller waiting for the
                        // first image is still notified.
                        imageLoaded?.invoke()
                        imageLoaded = null
                    }
                })

            if (useHeight) {
                if (childProduct) {
                    showFades(bg)

                    // This gets us good max padding on both sides of the image
                    val topMargin = ((toolbarTop - SettingsManager.getInstance().screenWidth) / 2).coerceAtLeast(ScrollListeners.minChildTopMargin)

                    view.carousel_image_layout.updateMargins(top = topMargin)
                } else {
                    view.carousel_bottom_fade.gone()
                    view.carousel_top_fade.gone()
                }

                zoomContainer?.let { container ->
                    val zoomControl = ZoomController(view.carousel_image, container) { scaled ->
                        scaled.then { -1 }.also {
                            view.setBackgroundColor(it ?: bg)
                        }

                        scaled.then { 0f }.also {
                            view.carousel_top_fade.alpha = it ?: 1f
                        }
                        scaled.then { 0f }.also {
                            view.carousel_bottom_fade.alpha = it ?: 1f
                        }

                        zoomListener(scaled)
                    }

                    view.carousel_image.setOnTouchListener(zoomControl)
                }
            }

            container.addView(view)
            return view
        }

        /**
         * Pages are their own keys, so the object is the view to detach from the container.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            (`object` as View).let {
                it.setOnTouchListener(null)
                container.removeView(it)
            }
        }
    }
}
