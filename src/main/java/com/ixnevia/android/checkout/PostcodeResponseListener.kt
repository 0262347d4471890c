/*
 * Normalises a postcode lookup response in place: when the {POSTCODE} key is missing it is set
 * from {zipcode}, or to an empty string if that is absent too, before onSuccess.
 */
package com.ixnevia.android.checkout

import com.cyrolor.framework.nnnetwork.network.Listener
import org.json.JSONObject

class PostcodeResponseListener<T>(private val onSuccess: (addresses: JSONObject) -> Unit) :
    Listener {

    override fun onResponse(ret: Any?) {
        val jsonObject = ret as JSONObject
        if (!jsonObject.has("{POSTCODE}")) {
            jsonObject.putOpt("{POSTCODE}", jsonObject.optString("{zipcode}"))
        }

        onSuccess(jsonObject)
    }
}
