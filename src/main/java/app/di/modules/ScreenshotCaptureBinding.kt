/*
 * Returns a new ScreenshotCapture on every call and reads nothing from the Binding.
 */
package app.di.modules

import app.utils.ScreenshotCapture

internal object ScreenshotCaptureBinding : Function1<Binding, ScreenshotCapture> {
    override fun invoke(bind: Binding): ScreenshotCapture {
        return ScreenshotCapture()
    }
}
