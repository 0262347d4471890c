/*
 * Builds the border drawable for form elements: a transparent rectangle whose stroke uses the
 * theme's hint color, with stroke width and corner radius read from dimension resources.
 */
package form.field.style

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import app.feedback.sdk.core.Dimens
import com.usabilla.sdk.ubform.sdk.form.model.UbInternalTheme

internal interface ElementBorderStyle {
    object BorderDrawableFactory {
        /**
         * Each call returns a new GradientDrawable, so changes to one view's border don't reach
         * another's.
         */
        fun createElementBorderBackground(style: ElementBorderStyle, theme: UbInternalTheme, context: Context): Drawable {
            val color = theme.colors.hint
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.RECTANGLE
            shape.setStroke(context.resources.getDimensionPixelSize(Dimens.ub_element_border_stroke), color)
            shape.cornerRadius = context.resources.getDimensionPixelSize(Dimens.ub_element_border_radius).toFloat()
            shape.setColor(Color.TRANSPARENT)

            return shape
        }
    }
}
