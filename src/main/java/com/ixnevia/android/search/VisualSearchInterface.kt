/*
 * Actions a visual search host provides: camera, gallery, URL search and an error dialog.
 */
package com.ixnevia.android.search

interface VisualSearchInterface {
    fun visualSearchCamera(requestCode: Int)
    fun visualSearchGallery(requestCode: Int)
    fun visualSearchFromUrl(url: String)
    fun showErrorDialog()
}
