/*
 * Builds a ScreenshotRepository whose two constructor arguments are both resolved from the Binding
 * through bind.get().
 */
package app.di.modules

import app.features.screenshot.ScreenshotRepository

internal object ScreenshotRepositoryBinding : Function1<Binding, ScreenshotRepository> {

    override fun invoke(bind: Binding): ScreenshotRepository {
        return ScreenshotRepository(bind.get(), bind.get())
    }

}
