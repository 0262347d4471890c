/*
 * Interface whose default subtype list is empty unless an implementer overrides it.
 */
package com.ixnevia.android.tracking.qubit

interface QubitInterface {
    fun getSubTypes(): List<String> {
        return emptyList()
    }
}
