/*
 * A bottom-aligned vertical toolbar item that inflates an icon and a title and, when built from
 * XML, styles them from the PDPToolbarItem attributes.
 */
package com.ixnevia.android.shop.pdp2.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.setHeight
import com.cyrolor.framework.nnbase.extensions.setWidth
import com.cyrolor.framework.nnbase.extensions.updateMargins
import com.ixnevia.android.R
import com.ixnevia.android.utils.NNSettingsString

class PDPToolbarItem @JvmOverloads constructor(context: Context?, attrs: AttributeSet? =
                                                   null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
        gravity = Gravity.BOTTOM
        layoutInflater().inflate(R.layout.view_pdp_toolbar_item, this, true)
        attrs?.let { loadAttributes(it) }
    }

    private fun loadAttributes(attrs: AttributeSet) {
        // Attributes are read by their index in the styleable's order, and a missing one yields 0,
        // so the icon then gets resource 0 and zero margins, width and height.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PDPToolbarItem)

        this.findViewById<ImageView>(R.id.pdp_toolbar_icon).setImageResource(typedArray.getResourceId(0, 0))

        this.findViewById<ImageView>(R.id.pdp_toolbar_icon).apply {
            updateMargins(typedArray.getDimensionPixelSize(2, 0))
            setWidth(typedArray.getDimensionPixelSize(3, 0))
            setHeight(typedArray.getDimensionPixelSize(1, 0))
        }

        // The title attribute is a settings key looked up through NNSettingsString, and the key is
        // empty when the attribute is absent.
        this.findViewById<TextView>(R.id.pdp_toolbar_title).text = NNSettingsString(typedArray.getString(4) ?: "")

        // Recycled only after every read; the array must not be used after this call.
        typedArray.recycle()
    }

}
