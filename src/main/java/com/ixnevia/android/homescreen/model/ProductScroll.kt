/*
 * Product list whose title, button title and button action are settings looked up by key plus
 * suffix; for example, key "x" reads "xTitle".
 */
package com.ixnevia.android.homescreen.model

import com.ixnevia.android.utils.NNSettingsString

class ProductScroll(key: String, val items: ArrayList<ProductScrollItem>) {
    val title = NNSettingsString("${key}Title")
    val buttonTitle = NNSettingsString("${key}ButtonTitle")
    val buttonAction = NNSettingsString("${key}ButtonAction")
}
