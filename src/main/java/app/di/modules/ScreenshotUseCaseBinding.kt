/*
 * Constructs a ScreenshotUseCase from two dependencies, each resolved from the Binding through
 * bind.get().
 */
package app.di.modules

import app.features.screenshot.ScreenshotUseCase

internal object ScreenshotUseCaseBinding : Function1<Binding, ScreenshotUseCase> {
    override fun invoke(bind: Binding): ScreenshotUseCase {
        return ScreenshotUseCase(bind.get(), bind.get())
    }
}
