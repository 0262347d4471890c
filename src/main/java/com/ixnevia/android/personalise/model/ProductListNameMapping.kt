/*
 * Names a HashMap from string keys to string-to-string maps.
 */
package com.ixnevia.android.personalise.model

class ProductListNameMapping : HashMap<String, Map<String, String>>() {



}
