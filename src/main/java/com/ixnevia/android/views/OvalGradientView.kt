/*
 * Shows a gradient drawable as its background and, after every layout, stretches the whole view
 * along its longer side by the ratio of long side to short side. All three constructors apply the
 * same background and the FIT_XY scale type. The stretch is applied through scaleX or scaleY, so
 * it changes how the view is drawn without changing its layout size.
 */
package com.ixnevia.android.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.ixnevia.android.R
import timber.log.Timber

class OvalGradientView : AppCompatImageView {

    constructor(context: Context) : super(context) {
        setBackgroundResource(R.drawable.onboarding_gradient)
        scaleType = ImageView.ScaleType.FIT_XY
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setBackgroundResource(R.drawable.onboarding_gradient)
        scaleType = ImageView.ScaleType.FIT_XY
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setBackgroundResource(R.drawable.onboarding_gradient)
        scaleType = ImageView.ScaleType.FIT_XY
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        val w = right - left
        val h = bottom - top
        if (w <= 0 || h <= 0) return

        val ratio = w.toFloat() / h

        Timber.d("$changed - $left - $top - $right - $bottom = $w - $h - $ratio")

        // For example, 400x200 gives a ratio of 2 and sets scaleX to 2, while 200x400 gives a
        // ratio of 0.5 and sets scaleY to 2. A square takes the else branch and gets a scaleY of
        // 1.
        if (ratio > 1) {
            scaleX = ratio
            scaleY = 1f
        } else {
            scaleX = 1f
            scaleY = 1 / ratio
        }
    }
}
