package com.ixnevia.android.homescreen.model

import e.f.d.d0.b_2
import e.f.d.t

class MinimalProductList {

    /**
     * Maps the JSON key "Products"; stays empty when that key is absent.
     */
    @b_2("Products")
    var products: List<t> = emptyList()
}
