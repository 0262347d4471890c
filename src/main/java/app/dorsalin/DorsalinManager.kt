package app.dorsalin

import android.content.Context
import app.extensions.UserSession
import app.push.PushRegistrar
import com.ixnevia.android.utils.NNSettingsString
import com.dorsalin.sdk.Dorsalin
import com.dorsalin.sdk.models.CustomerIds
import com.dorsalin.sdk.models.DorsalinConfiguration
import com.dorsalin.sdk.models.PropertiesList
import com.google.firebase.iid.FirebaseInstanceId
import com.ixnevia.android.R

object DorsalinManager {

    /**
     * Disables push notifications
     */
    fun disablePush() {
        PushRegistrar.disablePush()
    }

    /**
     * Used to identify the user to Dorsalin
     */
    fun identifyCustomer() {
        // The customer id is sent under the key "customer_id"; profile fields go as separate
        // properties.
        val customerIds = CustomerIds().withId("customer_id", UserSession.loadCustomerId())
        UserSession.apply {
            val properties = PropertiesList(hashMapOf(
                "email" to loadEmail(),
                "first_name" to loadFirstName(),
                "last_name" to loadLastName()
            ))
            Dorsalin.identifyCustomer(customerIds, properties)
        }
    }

    /**
     * Initiate Dorsalin with the authorization, project token and base URL from the settings
     */
    fun initDorsalin(context: Context) {
        // Each value comes from the settings first, falling back to bundled string resources or
        // the given default URL.
        val dorsalinConfiguration = DorsalinConfiguration().apply {
            authorization = NNSettingsString(
                "DorsalinAuthorization",
                context.getString(R.string.dorsalin_default_auth)
            )
            projectToken = NNSettingsString(
                "DorsalinProjectToken",
                context.getString(R.string.dorsalin_default_token)
            )
            baseURL = NNSettingsString("DorsalinBaseURL", "https://push-api.example")
            // Dorsalin does not show pushes itself; delivery is left to the app's own push
            // handling.
            automaticPushNotification = false
            pushIcon = R.drawable.ic_stat_ixnevia

        }
        Dorsalin.init(context, dorsalinConfiguration)
    }

    /**
     * Refresh the push registration and send the token to Dorsalin
     */
    fun refreshRegistrations() {
        // Registration is refreshed before the token is sent, so the status check in
        // sendDorsalinToken sees the current state.
        PushRegistrar.refreshRegistration()
        sendDorsalinToken()
    }

    /**
     * Enable push and send the token to Dorsalin.
     */
    fun registerDorsalin() {
        // Push must be enabled first, otherwise sendDorsalinToken sends nothing.
        PushRegistrar.enablePush()
        sendDorsalinToken()
    }

    /**
     * When push is enabled, retrieve the Firebase instance token and pass it to Dorsalin.
     */
    fun sendDorsalinToken() {
        // Nothing is sent unless push is enabled; the token arrives asynchronously through the
        // success handler, and failures have no listener.
        if (PushRegistrar.pushStatus() == PushRegistrar.PushStatus.ENABLED) {
            FirebaseInstanceId.getInstance()
                .instanceId.addOnSuccessListener(PushTokenSuccessHandler.instance)
        }
    }
}
