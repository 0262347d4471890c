/*
 * Shows a full-screen, swipeable carousel of zoomable images and returns the index that was
 * showing when the user went back. Callers build the launch intent through the companion with the
 * image URLs and a start index. onCreate finishes at once if the list is empty; otherwise it
 * resizes each URL to the screen width times a configured multiplier and hands the list to the
 * pager adapter. Each page loads its bitmap through Picasso into its own target, which keeps a
 * progress bar visible until the bitmap is placed in the zoomable view.
 */
package com.ixnevia.android.shop.pdp.zoom

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.ContentLoadingProgressBar
import androidx.viewpager.widget.PagerAdapter
import app.ViewIds
import app.databinding.ZoomImageActivityBinding
import app.extensions.resizeImage
import app.home.MainScreenPresenterImpl
import app.home.MainScreenView
import app.pdp.zoom.BackClickListener
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.cyrolor.framework.nnviews.imaging.NNPagerIndicators
import com.ixnevia.android.R
import com.ixnevia.android.base.RIActivity
import com.ixnevia.android.shop.pdp.views.ZoomImageViewPager
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import app.settings.SettingsManager
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsFloat
import app.telemetry.ViewUtils
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.updateMargins
import kotlin.math.roundToInt
import logging.core.log.Logger2

class ZoomImageActivity : RIActivity<MainScreenView, MainScreenPresenterImpl<MainScreenView>>() {

  companion object Launcher {
    fun createIntent(context: Context, images: List<String>, position: Int): Intent {
      return Intent(context, ZoomImageActivity::class.java).apply {
        // The list is copied into an ArrayList because Intent extras accept that type, and
        // onCreate reads it back with getStringArrayListExtra.
        putExtra(EXTRA_IMAGES, ArrayList(images))
        putExtra(EXTRA_POSITION, position)
      }
    }
  }

  override fun onBackPressed() {
    // The result reports the page the user ended on: opening at 0 and swiping twice returns 2.
    setResult(Activity.RESULT_OK,
              Intent().putExtra(EXTRA_POSITION, findViewById<ZoomImageViewPager>(ViewIds.zoom_carousel).currentItem))
    super.onBackPressed()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A missing extra falls back to an empty list, so the check below finishes the activity before
    // any layout is set.
    val images = intent.getStringArrayListExtra(EXTRA_IMAGES) ?: emptyList()
    val position = intent.getIntExtra(EXTRA_POSITION, 0)
    if (images.isEmpty()) {
      finish()
      return
    }
    Logger2.i("Viewed zoom image")
    delegate.setContentView(ZoomImageActivityBinding.inflate(layoutInflater).root)
    findViewById<Toolbar>(ViewIds.zoom_toolbar).setNavigationOnClickListener(BackClickListener(this))
    // The top margin is 16dp plus half the screen width; on a 1080px-wide screen at 3x density
    // that is 48 + 540 = 588px.
    findViewById<NNPagerIndicators>(ViewIds.zoom_indicators).updateMargins(
      top = ViewUtils.convertDpToPixel(16f) + SettingsManager.instance.screenWidth / 2)
    // Keeps two pages on each side of the current one alive, so neighbouring images are not
    // reloaded on every swipe.
    findViewById<ZoomImageViewPager>(ViewIds.zoom_carousel).offscreenPageLimit = 2
    val zoomImageMultiplier = NNSettingsFloat("ZoomImageMultiplier")
    findViewById<ZoomImageViewPager>(ViewIds.zoom_carousel).adapter = ImagePagerAdapter(
      images.map { url ->
        resizeImage(url, (SettingsManager.instance.screenWidth * zoomImageMultiplier).roundToInt())
      })
    findViewById<NNPagerIndicators>(ViewIds.zoom_indicators).setViewPager(findViewById<ZoomImageViewPager>(ViewIds.zoom_carousel))
    // The start index is set after the adapter and indicators are attached, so it applies to the
    // populated pager.
    findViewById<ZoomImageViewPager>(ViewIds.zoom_carousel).currentItem = position
  }

  override fun createPresenter() = MainScreenPresenterImpl<MainScreenView>()

  inner class ImagePagerAdapter(val images: List<String>) : PagerAdapter() {

    // Each page is keyed by its own root view, which instantiateItem returns and destroyItem
    // removes.
    override fun isViewFromObject(view: View, obj: Any) = view == obj

    override fun getCount() = images.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
      val view = container.layoutInflater
        .inflate(R.layout.item_zoom_image_carousel, container, false)
      val target = ItemLoadTarget(view)
      view.tag = target
      Picasso.with(container.context).load(images[position]).apply {
        // RGB_565 uses two bytes per pixel instead of ARGB_8888's four and has no alpha channel,
        // which halves each page's bitmap memory.
        if (NNSettingsBool("ZoomImageUse565")) {
          config(Bitmap.Config.RGB_565)
        }
      }.into(target)
      container.addView(view)
      return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
      container.removeView(obj as View)
    }

    // Held in the item view's tag so Picasso keeps a strong reference until loading ends.
    inner class ItemLoadTarget(private val view: View) : Target {

      override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        view.findViewById<ContentLoadingProgressBar>(ViewIds.carousel_progress).show()
      }

      override fun onBitmapFailed(errorDrawable: Drawable?) {
        view.findViewById<ContentLoadingProgressBar>(ViewIds.carousel_progress).gone()
        // Clearing the tag drops the last reference to this target once loading has failed.
        view.tag = null
      }

      override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        // A null bitmap leaves the progress bar showing and the image view unset.
        if (bitmap != null) {
          view.findViewById<SubsamplingScaleImageView>(ViewIds.carousel_image)
            .setImage(ImageSource.bitmap(bitmap))
          view.findViewById<ContentLoadingProgressBar>(ViewIds.carousel_progress).gone()
        }
        // The target is released after every load, whether or not a bitmap arrived.
        view.tag = null
      }
    }
  }
}

private const val EXTRA_IMAGES = "EXTRA_IMAGES"

/**
 * One key serves both as the start index in the launch intent and as the final index in the
 * result.
 */
private const val EXTRA_POSITION = "EXTRA_POSITION"
