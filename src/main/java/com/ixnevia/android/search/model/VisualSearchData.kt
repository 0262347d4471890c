/*
 * Mutable holder for the bitmap chosen for a visual search.
 */
package com.ixnevia.android.search.model

import android.graphics.Bitmap

/**
 * Holds the chosen bitmap to search
 */
class VisualSearchData {
    var imageBitmap: Bitmap? = null
}
