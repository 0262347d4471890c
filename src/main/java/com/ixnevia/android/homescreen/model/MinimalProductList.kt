package com.ixnevia.android.homescreen.model

import com.google.gson.annotations.SerializedName as b_2
import com.google.gson.JsonObject as t

class MinimalProductList {

    /**
     * Maps the JSON key "Products"; stays empty when that key is absent.
     */
    @b_2("Products")
    var products: List<t> = emptyList()
}
