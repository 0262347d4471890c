/*
 * Supplies the soft input mode, so the window resizes to fit around the on-screen keyboard.
 */
package app.bottomsheet.listeners

import android.view.WindowManager

/**
 * Always supplies SOFT_INPUT_ADJUST_RESIZE.
 */
object SoftInputModeProvider : () -> Int{
    override fun invoke(): Int {
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    }
}
