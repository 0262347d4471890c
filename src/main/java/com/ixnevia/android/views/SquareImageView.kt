/*
 * Reads useHeight from the view's XML attributes, lets the normal measure pass run, then copies
 * the chosen side onto the other.
 */
package com.ixnevia.android.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.ixnevia.android.R
import com.cyrolor.framework.nnbase.extensions.then

/**
 * ImageView measured as a square: sized by its measured width, or by its measured
 * height when [useHeight] is set.
 */
class SquareImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatImageView(context, attrs) {

    var useHeight: Boolean = false

    init {
        attrs?.let {

            context.obtainStyledAttributes(it, R.styleable.SquareImageView).apply {

                // Index 0 of the SquareImageView styleable, false when the attribute is absent;
                // the TypedArray is recycled right after.
                useHeight = getBoolean(0, false)

                recycle()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Example: a 300 by 200 measure becomes 300 by 300, or 200 by 200 with useHeight set.
        val dimension: Int? = (useHeight then { measuredHeight }) ?: measuredWidth

        dimension
            ?.also {
                setMeasuredDimension(it, it)
            }
    }
}
