/*
 * Shows up to three colour swatch images from an inflated toolbar layout, plus an overflow label
 * counting the swatches left out. showColourOptions sets the optional title and decides how many
 * slots to fill. It then loads each slot through loadSwatchImage and fills and toggles the
 * overflow label.
 */
package com.ixnevia.android.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixnevia.android.R
import com.ixnevia.android.shop.pdp.model.Swatch
import com.squareup.picasso.Picasso
import com.ixnevia.android.utils.NNSettingsString
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.goneIf
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then

class RISwatchesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {

    companion object {
        /**
         * Kept in the companion, so every instance reads and overwrites one shared value; each
         * showColourOptions call resets it to 2 or 3 before using it.
         */
        var visibleSwatchCount = 2
    }

    init {
        layoutInflater().inflate(R.layout.partial_pdp_toolbar_colours, this, true)
    }

    fun loadSwatchImage(imageView: ImageView, swatch: Swatch?) {
        // A null swatch, null image or empty image string hides the slot; otherwise Picasso loads
        // the image scaled to the view's size and the slot is made visible.
        swatch?.image
            .takeUnless { it.isNullOrEmpty() }
            ?.let {
                Picasso
                    .with(context)
                    .load(it)
                    .fit()
                    .into(imageView)

                imageView.show()
            }
            ?: run {
                imageView.gone()
            }
    }

    fun showColourOptions(
        swatches: List<Swatch> = emptyList(),
        subtitle: String? = null
    ) {
        // The goneIf condition holds for zero or one swatch.
        goneIf { swatches.size <= 1 }

        // A null subtitle leaves the title's text and visibility as they were.
        subtitle?.let {

            findViewById<TextView>(R.id.pdp_toolbar_colour_title).text = it
            findViewById<TextView>(R.id.pdp_toolbar_colour_title).show()
        }

        visibleSwatchCount = if (swatches.size > 3) {
            2
        } else {
            3
        }

        /**
         * Here we choose whether to render three swatches, or just two. In the case of
         * three, we just don't show the excess tag.
         */
        loadSwatchImage(findViewById<ImageView>(R.id.pdp_toolbar_colour_1), swatches.getOrNull(0))
        loadSwatchImage(findViewById<ImageView>(R.id.pdp_toolbar_colour_2), swatches.getOrNull(1))
        // The third slot asks for index 2 only when three are visible, and getOrNull gives null
        // past the end, so with two swatches the third image is hidden.
        loadSwatchImage(findViewById<ImageView>(R.id.pdp_toolbar_colour_3), (visibleSwatchCount == 3) then { swatches.getOrNull(2) })

        // Example: six swatches leave two visible and a count of 4; with three or fewer the count
        // is zero or negative, but the next line keeps the label hidden.
        findViewById<TextView>(R.id.pdp_related_product_colour_overflow).text = NNSettingsString("PDPToolbarColourExcessFormat", mapOf("{COUNT}" to (swatches.size - visibleSwatchCount).toString()))
        findViewById<TextView>(R.id.pdp_related_product_colour_overflow).showIf { swatches.size > visibleSwatchCount }
    }
}
