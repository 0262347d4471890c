/*
 * View contract for the editor: toolbar theming, background, annotation setup, per-source image
 * display and finishing with a Uri.
 */
package app.screenshot.annotation

import android.net.Uri
import com.usabilla.sdk.ubform.sdk.form.model.UbInternalTheme
import java.io.FileNotFoundException
import java.io.IOException

interface EditorView {
    fun setupToolbar(theme: UbInternalTheme)
    fun initializeAnnotationView()
    fun setupBackground(color: Int)
    /**
     * The gallery loader declares the broader IOException; the camera and screenshot loaders
     * declare FileNotFoundException.
     */
    @Throws(FileNotFoundException::class)
    fun showImageFromCameraSource(uri: Uri)
    @Throws(IOException::class)
    fun showImageFromGallerySource(uri: Uri)
    @Throws(FileNotFoundException::class)
    fun showImageFromScreenshotSource(uri: Uri)
    fun onFinishEditing(uri: Uri)
}
