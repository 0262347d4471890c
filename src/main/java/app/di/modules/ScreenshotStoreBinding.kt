/*
 * Creates a ScreenshotStore over a file that FileUtils makes from the held Context, plus one
 * dependency from the Binding.
 */
package app.di.modules

import android.content.Context
import app.features.screenshot.ScreenshotStore
import app.utils.files.FileUtils

internal class ScreenshotStoreBinding(private val context: Context) : Function1<Binding, ScreenshotStore> {
    override fun invoke(bind: Binding): ScreenshotStore {
        // The same fixed file name is passed on every invoke call.
        val file = FileUtils.createFileInPictures(context, "exampleco_screenshot.jpg")
        return ScreenshotStore(file, bind.get())
    }
}
