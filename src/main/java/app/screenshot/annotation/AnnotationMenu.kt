/*
 * Tool menu that inflates its own View, with three placement options.
 */
package app.screenshot.annotation

import android.content.Context
import android.view.View

interface AnnotationMenu<out T> {
    fun inflateView(context: Context): View

    enum class MenuPosition {
        HOVER, BOTTOM, ABOVE_KEYBOARD
    }
}
