/*
 * Extends the material text input layout so its last child has no bottom padding. This is
 * reapplied whenever an EditText is added or error display is toggled, and the error text gets
 * simple line breaking.
 */
package com.ixnevia.android.views

import android.content.Context
import android.graphics.text.LineBreaker
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.ixnevia.android.R

class RITextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : TextInputLayout(context, attrs) {

    fun clearLastChildPadding() {
        // Acts on whichever child is currently last, not on a particular view, and keeps its other
        // three paddings.
        with(getChildAt(childCount -1)) {
            setPadding(paddingLeft, paddingTop, paddingRight, 0)
        }
    }

    override fun addView(
        child: View,
        index: Int,
        params: ViewGroup.LayoutParams
    ) {
        super.addView(child, index, params)

        if (child is EditText)
            clearLastChildPadding()

        // Use simple line breaking for the error text
        findViewById<TextView?>(R.id.textinput_error)?.apply {

            // Runs on every addView, so the error text is set up once it exists.
            breakStrategy = LineBreaker.BREAK_STRATEGY_SIMPLE
        }
    }

    override fun setErrorEnabled(enabled: Boolean) {
        super.setErrorEnabled(enabled)

        // Runs after super so the padding reset comes last.
        clearLastChildPadding()
    }
}
