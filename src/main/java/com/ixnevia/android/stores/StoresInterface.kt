/*
 * Receives the single StoresState result of a StoresManager store load.
 */
package com.ixnevia.android.stores

interface StoresInterface {
    fun handleResponses(result: StoresManager.StoresState)
}
