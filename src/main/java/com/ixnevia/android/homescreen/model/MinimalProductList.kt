/*
 * Gson reads the JSON "Products" array into this list as raw, unparsed objects.
 */
package com.ixnevia.android.homescreen.model

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

class MinimalProductList {

    @SerializedName("Products")
    var products: List<JsonObject> = emptyList()
}
