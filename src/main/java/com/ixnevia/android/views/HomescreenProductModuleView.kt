/*
 * Renders one homescreen tile. setData stores the product, sizes the tile by module type, fills
 * name and prices for SHOP_NOW and DEFAULT, resets the image and starts loading it with this view
 * as the ImageLoadCallback. Both callbacks hide the progress bar. onSuccess also samples a colour
 * from the loaded image for the background and, for half-mast products, adds fading edges above
 * and below it. The product must be stored before the load starts because onSuccess reads it.
 */
package com.ixnevia.android.views

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toBitmap

import com.ixnevia.android.R
import com.ixnevia.android.homescreen.model.HomescreenModuleType
import com.ixnevia.android.homescreen.model.HomescreenProduct

import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.orFalse
import com.cyrolor.framework.nnbase.extensions.setWidth
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnbase.extensions.updateMargins
import app.extensions.formatPrice
import app.extensions.loadImage
import app.settings.SettingsManager
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import app.ui.callbacks.ProductClickListener

import lib.image.loader.ImageLoadCallback

internal class HomescreenProductModuleView : ConstraintLayout, ImageLoadCallback {

  private var product: HomescreenProduct? = null

  companion object {
    const val DEFAULT_INDEX = 0
    private const val IMAGE_WIDTH = 186
    private const val IMAGE_WITH_TITLE_WIDTH = 253
    private const val IMAGE_MARGIN_WITH_TITLE = 16
    private const val IMAGE_MARGIN_WITHOUT_TITLE = 12
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    layoutInflater().inflate(R.layout.item_homescreen_product_module,
                             this,
                             true
    )
  }

  override fun onSuccess() {
    findViewById<ProgressBar>(ViewIds.image_progress_bar).gone()
    // The colour is the image's top-left pixel, used for the background behind the image and for
    // both fades.
    val averageColor = findViewById<ImageView>(ViewIds.product_image).drawable.toBitmap().getPixel(0, 0)
    findViewById<ImageView>(ViewIds.product_image).setBackgroundColor(averageColor)

    // BOTTOM_TOP puts the sampled colour at the view's bottom edge, fading to transparent at its
    // top. bottomFade below is the mirror, solid at its top edge.
    val topFade = GradientDrawable(
            GradientDrawable.Orientation.BOTTOM_TOP,
            intArrayOf(averageColor, Color.TRANSPARENT)
    )

    val bottomFade = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(averageColor, Color.TRANSPARENT)
    )

    this.product?.let {
      // Only half-mast products, drawn with FIT_CENTER, get the fades. setData hid both fade
      // views, so other products show none.
      if (it.isHalfMast) {
        findViewById<View>(ViewIds.image_top_fade).run {
          background = topFade
          show()
        }

        findViewById<View>(ViewIds.image_bottom_fade).run {
          background = bottomFade
          show()
        }
      }
    }
  }

  override fun onError() {
    findViewById<ProgressBar>(ViewIds.image_progress_bar).gone()
  }

  private fun setModuleContent(type: HomescreenModuleType) {
    when (type) {
      HomescreenModuleType.SHOP_NOW,
      HomescreenModuleType.DEFAULT ->
        populatePriceProductDetails()
      // no prices or title
      HomescreenModuleType.OUR_BLOGS -> Unit
    }
  }

  private fun populatePriceProductDetails() {
    // default - populates title & prices
    findViewById<FadedTextView>(ViewIds.product_name).run {
      // A null product gives an empty name.
      val productName = this@HomescreenProductModuleView.product?.name ?: ""
      setFadedText(productName)
      show()
    }

    findViewById<TextView>(ViewIds.product_price).run {
      text = this@HomescreenProductModuleView.product?.cost?.formatPrice()
      show()
    }

    findViewById<TextView>(ViewIds.product_was_price).run {
      // A null product or wasCost gives empty text, and since null compares unequal to 0.0 the
      // view is still shown. Only a wasCost of exactly 0.0 hides it.
      text = this@HomescreenProductModuleView.product?.wasCost?.formatPrice() ?: ""

      // strike through the previous price
      paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

      showIf { this@HomescreenProductModuleView.product?.wasCost != 0.0 }
    }

    findViewById<TextView>(ViewIds.item_from_prefix).run {
      text = NNSettingsString("FromPricePrefixLabel")
      showIf { this@HomescreenProductModuleView.product?.hasVariantPrice.orFalse() }
    }

  }

  fun setData(product: HomescreenProduct,
              type: HomescreenModuleType,
              callback: (String) -> Unit) {
    findViewById<ProgressBar>(ViewIds.image_progress_bar).show()

    this.product = product

    when (type) {
      HomescreenModuleType.OUR_BLOGS -> {
        // Blog tiles are 253dp wide with 16dp bottom and end margins. Product tiles are 186dp wide
        // with a 12dp bottom margin and DEFAULT_INDEX, 0, as end margin.
        setWidth(IMAGE_WITH_TITLE_WIDTH.dpToPx())
        updateMargins(
                bottom = IMAGE_MARGIN_WITH_TITLE.dpToPx(),
                end = IMAGE_MARGIN_WITH_TITLE.dpToPx()
        )
      }
      HomescreenModuleType.SHOP_NOW,
      HomescreenModuleType.DEFAULT -> {
        this.setWidth(IMAGE_WIDTH.dpToPx())
        this.updateMargins(
                bottom = IMAGE_MARGIN_WITHOUT_TITLE.dpToPx(),
                end = DEFAULT_INDEX
        )
      }
    }
    setModuleContent(type)

    findViewById<ImageView>(ViewIds.product_image).run {
      // Half-mast images are fitted whole inside the view, leaving bands that the sampled
      // background fills. Others are cropped to fill it.
      scaleType = product.isHalfMast.then { ImageView.ScaleType.FIT_CENTER } ?: ImageView.ScaleType.CENTER_CROP
      // Clearing the background and hiding both fades undoes what onSuccess did for a previous
      // product until the new image loads.
      setBackgroundColor(Color.TRANSPARENT)

      this@HomescreenProductModuleView.findViewById<View>(ViewIds.image_bottom_fade).gone()
      this@HomescreenProductModuleView.findViewById<View>(ViewIds.image_top_fade).gone()

      // The URL comes from the ProductImage setting, with the screen width and product id supplied
      // for its WIDTH and 0 tokens.
      loadImage(
              NNSettingsUrl(
                      "ProductImage",
                      mapOf(
                              "{WIDTH}" to SettingsManager.instance.screenWidth.toString(),
                              "{0}" to product.productId
                      )
              ),
              this@HomescreenProductModuleView
      )

      setOnClickListener(
              ProductClickListener(
                      callback,
                      product
              )
      )
    }
  }
}
