/*
 * Lays out product swatches as a vertical stack of centred horizontal rows, starting a new row
 * once the current one holds swatchesPerRow items. Each swatch view is tagged with its Swatch, and
 * selectedSwatchView tracks the one showing the selected image. A user click moves the selection
 * and notifies swatchSelectedListener, while selectSwatch moves it by product id without
 * notifying. clearLayout empties the stack and starts a fresh row before swatches are added again.
 */
package com.ixnevia.android.shop.pdp.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnsettings.settings.SettingsManager
import com.ixnevia.android.R
import com.ixnevia.android.shop.pdp.model.Swatch
import com.ixnevia.android.utils.loadImage

/**
 * SwatchLayout
 *
 * custom-view for pdp
 *
 */

class SwatchLayout : LinearLayout, View.OnClickListener {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Row that addSwatch appends to; init sets it, so it is non-null from construction on.
     */
    private var currentRow: LinearLayout? = null
    private var selectedSwatchView: View? = null
    /**
     * Invoked only from onClick, with the Swatch tagged on the clicked view.
     */
    var swatchSelectedListener: ((swatch: Swatch) -> Unit)? = null

    /**
     * Set once in init from the screen width; it caps how many swatches one row holds.
     */
    private val swatchesPerRow: Int

    private fun createRow(): LinearLayout {
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_HORIZONTAL
        // Only rows after the first get a 16dp top gap. When clearLayout calls this, currentRow
        // still holds the removed row, so the new first row gets the gap too.
        if (currentRow != null) {
            row.setPadding(row.paddingLeft, 16.dpToPx(), row.paddingRight, row.paddingBottom)
        }
        addView(row)
        return row
    }

    /**
     * Add Swatch
     *
     * 1. The 1st initial selected item, displays its selected state untill the user select another
     */

    fun addSwatch(swatch: Swatch, selected: Boolean) {
        // A full row opens a new one; with swatchesPerRow of 5, for example, the sixth swatch
        // starts the second row.
        if (currentRow?.childCount == swatchesPerRow) {
            currentRow = createRow()
        }

        val swatchView = LayoutInflater.from(context).inflate(R.layout.item_product_details_swatch, this, false)

        val swatchImageView: ImageView = swatchView.findViewById(R.id.product_details_swatch)
        swatchImageView.loadImage(swatch.image)

        if (selected) {
            swatchView.findViewById<ImageView>(R.id.product_details_swatch_selected).show()
            swatchView.findViewById<ImageView>(R.id.product_details_swatch_unselected).gone()
            selectedSwatchView = swatchView
        }

        // onClick and selectSwatch read this tag back as the Swatch, so every child of a row must
        // carry one.
        swatchView.tag = swatch
        swatchView.setOnClickListener(this)

        currentRow?.addView(swatchView)
    }

    fun clearLayout() {
        removeAllViews()
        currentRow = createRow()
        selectedSwatchView = null
    }

    /**
     * Selection state
     *
     * when a different item is selected, the currently selected item should
     * restore to its original state
     *
     */

    override fun onClick(v: View) {
        // Clicking the swatch that is already selected changes nothing and fires no listener.
        if (v != selectedSwatchView) {
            selectedSwatchView?.findViewById<ImageView>(R.id.product_details_swatch_selected)?.gone()
            selectedSwatchView?.findViewById<ImageView>(R.id.product_details_swatch_unselected)?.show()

            v.findViewById<ImageView>(R.id.product_details_swatch_selected).show()
            v.findViewById<ImageView>(R.id.product_details_swatch_unselected).gone()

            selectedSwatchView = v
            swatchSelectedListener?.invoke(v.tag as Swatch)
        }
    }

    fun selectSwatch(productId: String) {
        // Returns early when the requested product is already the selected one.
        val swatchModel = selectedSwatchView?.tag as? Swatch
        if (swatchModel?.productId == productId) return

        for (i in 0 until childCount) {
            // Every direct child is a row made by createRow, so the cast holds. An unknown
            // productId leaves the selection unchanged.
            val row = getChildAt(i) as LinearLayout
            for (j in 0 until row.childCount) {
                val item = row.getChildAt(j)
                if ((item.tag as Swatch).productId == productId) {
                    // Makes the same visual swap as onClick, but does not invoke
                    // swatchSelectedListener.
                    selectedSwatchView?.findViewById<ImageView>(R.id.product_details_swatch_selected)?.gone()
                    selectedSwatchView?.findViewById<ImageView>(R.id.product_details_swatch_unselected)?.show()

                    item.findViewById<ImageView>(R.id.product_details_swatch_selected).show()
                    item.findViewById<ImageView>(R.id.product_details_swatch_unselected).gone()

                    selectedSwatchView = item
                    return
                }
            }
        }
    }

    init {
        orientation = LinearLayout.VERTICAL
        // currentRow is still null at this point, so the first row gets no extra top padding.
        currentRow = createRow()
        setPadding(12.dpToPx(), paddingTop, 12.dpToPx(), paddingBottom)
        val settingsManager = SettingsManager.getInstance()
        // Divides the width left after the 12dp side padding by 62dp per swatch, using integer
        // division: if screenWidth is 360 and dp map 1:1 to px, (360 - 24) / 62 = 5 per row.
        swatchesPerRow = (settingsManager.screenWidth - 24.dpToPx()) / 62.dpToPx()
    }
}
