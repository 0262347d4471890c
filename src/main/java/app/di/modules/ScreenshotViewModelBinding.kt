/*
 * Builds a ScreenshotViewModel from two dependencies, both resolved from the Binding through
 * bind.get().
 */
package app.di.modules

import app.features.screenshot.ScreenshotViewModel

internal object ScreenshotViewModelBinding : Function1<Binding, ScreenshotViewModel> {

    override fun invoke(bind: Binding): ScreenshotViewModel {
        return ScreenshotViewModel(bind.get(), bind.get())
    }
}
