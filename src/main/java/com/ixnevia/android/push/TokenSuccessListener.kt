/*
 * Shared success listener that hands each Firebase instance token it receives to Dorsalin for push
 * tracking; failed fetches never reach it.
 */
package com.ixnevia.android.push

import com.dorsalin.sdk.Dorsalin
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.InstanceIdResult

object TokenSuccessListener : OnSuccessListener<InstanceIdResult> {
    override fun onSuccess(result: InstanceIdResult) {
        val newToken = result.token
        Dorsalin.trackPushToken(newToken)
    }
}
