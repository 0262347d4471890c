/*
 * The cast only checks that the response is NNVoid; any other type throws before onSuccess runs.
 */
package com.ixnevia.android.checkout

import com.cyrolor.framework.nnnetwork.network.Listener
import com.cyrolor.framework.nnnetwork.network.utils.NNVoid

class VoidResponseListener<T>(private val onSuccess: () -> Unit) : Listener {
    override fun onResponse(ret: Any?) {
        ret as NNVoid
        onSuccess()
    }
}
