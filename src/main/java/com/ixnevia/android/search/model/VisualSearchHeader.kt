/*
 * One header cell's name, image file, and the URL passed on when it is tapped.
 */
package com.ixnevia.android.search.model

import java.io.File

class VisualSearchHeader(val categoryName: String = "", val categoryImage: File? = null, val categoryUrl: String = "")
