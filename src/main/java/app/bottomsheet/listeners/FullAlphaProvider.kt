/*
 * Always returns full opacity, 1.0.
 */
package app.bottomsheet.listeners

object FullAlphaProvider: () -> Float {
    override fun invoke(): Float {
        return 1.0f
    }
}
