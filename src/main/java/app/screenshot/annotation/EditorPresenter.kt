/*
 * Presenter contract for an EditorView that keeps the current image Uri and finishes edits from a
 * File, Bitmap and EditMode.
 */
package app.screenshot.annotation

import android.graphics.Bitmap
import android.net.Uri
import app.base.ViewContract
import app.screenshot.EditMode
import java.io.File

interface EditorPresenter : ViewContract<EditorView> {
    fun finishEdit(file: File, bitmap: Bitmap, mode: EditMode)
    fun updateImageUri(uri: Uri)
    fun getImageUri(): Uri?
}
