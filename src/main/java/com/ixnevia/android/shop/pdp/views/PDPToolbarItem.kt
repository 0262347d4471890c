/*
 * Toolbar entry made of an icon above a title, both set from R.styleable.PDPToolbarItem attributes
 * when the view is created with XML attributes.
 */
package com.ixnevia.android.shop.pdp.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.ixnevia.android.R
import kotlinx.android.synthetic.main.view_pdp_toolbar_item.view.*
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.setHeight
import com.cyrolor.framework.nnbase.extensions.setWidth
import com.cyrolor.framework.nnbase.extensions.updateMargins
import com.ixnevia.android.utils.NNSettingsString

class PDPToolbarItem(
        context: Context?,
        attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        gravity = Gravity.BOTTOM
        layoutInflater().inflate(R.layout.view_pdp_toolbar_item, this, true)
        // Without attributes nothing is configured and the inflated layout keeps its own values; a
        // missing icon or size attribute falls back to 0.
        attrs?.let {
            this.context.obtainStyledAttributes(it, R.styleable.PDPToolbarItem).apply {
                pdp_toolbar_icon.setImageResource(getResourceId(iconAttr, 0))
                pdp_toolbar_icon.updateMargins(getDimensionPixelSize(marginAttr, 0))
                pdp_toolbar_icon.setWidth(  getDimensionPixelSize(widthAttr, 0))
                pdp_toolbar_icon.setHeight(getDimensionPixelSize(heightAttr, 0))
                // The title attribute is a settings key, not display text, and its value is looked
                // up through NNSettingsString.
                pdp_toolbar_title.text = NNSettingsString(getString(titleAttr)?: "")
                // Recycled only after every value has been read, because a TypedArray must not be
                // used after recycle.
                recycle()
            }
        }
    }

    companion object {
        /**
         * These are positions in the TypedArray, so each must match its attribute's index in the
         * PDPToolbarItem styleable.
         */
        private val iconAttr = 0
        private val heightAttr = 1
        private val marginAttr = 2
        private val widthAttr = 3
        private val titleAttr = 4
    }
}
