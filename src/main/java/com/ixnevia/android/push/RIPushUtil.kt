/*
 * Wraps the Dorsalin SDK and the shared push utilities. It configures the SDK, identifies the
 * stored customer, and switches push on, off or refreshes it. Enabling and refreshing both end in
 * sendDorsalinToken, which asks Firebase for the instance token, and TokenSuccessListener forwards
 * that token to Dorsalin.
 */
package com.ixnevia.android.push

import android.content.Context

import com.dorsalin.sdk.Dorsalin
import com.dorsalin.sdk.models.CustomerIds
import com.dorsalin.sdk.models.DorsalinConfiguration
import com.dorsalin.sdk.models.PropertiesList
import com.google.firebase.iid.FirebaseInstanceId
import com.cyrolor.framework.nnnotifications.notifications.PushUtils
import com.ixnevia.android.R
import com.ixnevia.android.utils.Credentials
import com.ixnevia.android.utils.NNSettingsString

object RIPushUtil {

    fun initDorsalin(context: Context) {
        val config = DorsalinConfiguration().apply {
            // Each setting is looked up by key, with the string resource or literal passed as the
            // fallback value.
            authorization = "DorsalinAuthorization".NNSettingsString(context.getString(R.string.dorsalin_default_auth))
            projectToken = "DorsalinProjectToken".NNSettingsString(context.getString(R.string.dorsalin_default_token))
            baseURL = "DorsalinBaseURL".NNSettingsString("https://ri-api.dorsalin.com")
            automaticPushNotification = false
            pushIcon = R.drawable.ic_stat_ixnevia
        }
        Dorsalin.init(context = context, configuration = config)
    }

    fun identifyCustomer() {
        // Customer id and profile fields all come from Credentials at call time, so call this
        // after they are stored.
        val customerIds = CustomerIds().withId(key = "customer_id", value = Credentials.loadCustomerId())
        val properties = PropertiesList(
            hashMapOf(
                "email" to Credentials.loadEmail(),
                "first_name" to Credentials.loadFirstName(),
                "last_name" to Credentials.loadLastName()
            )
        )
        Dorsalin.identifyCustomer(customerIds = customerIds, properties = properties)
    }

    fun registerDorsalin() {
        PushUtils.enablePush()
        sendDorsalinToken()
    }

    fun disablePush() {
        PushUtils.disablePush()
    }

    fun refreshRegistrations() {
        PushUtils.refreshRegistration()
        sendDorsalinToken()
    }

    fun sendDorsalinToken() {
        // A token is requested only while push status is enabled, so after disablePush these paths
        // upload nothing.
        if (PushUtils.pushStatus() == PushUtils.PushStatus.ENABLED) {
            val instanceIDTask = FirebaseInstanceId.getInstance()
            // Only success is listened for, so a failed token fetch sends nothing.
            instanceIDTask.instanceId.addOnSuccessListener(TokenSuccessListener)
        }
    }
}
