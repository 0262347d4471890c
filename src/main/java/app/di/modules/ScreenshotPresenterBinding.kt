/*
 * Builds a ScreenshotPresenter from the application Context of the held Context and five further
 * dependencies, each resolved in turn from the Binding.
 */
package app.di.modules

import android.content.Context
import app.features.screenshot.ScreenshotPresenter

internal class ScreenshotPresenterBinding(private val context: Context) : Function1<Binding, ScreenshotPresenter> {

    override fun invoke(bind: Binding): ScreenshotPresenter {
        return ScreenshotPresenter(context.applicationContext, bind.get(), bind.get(), bind.get(), bind.get(), bind.get())
    }

}
