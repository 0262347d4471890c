/*
 * Handles Firebase messaging callbacks. A non-empty data payload is copied into a Bundle and
 * passed, with its "message" value (or an empty string), to the subclass's generateNotification. A
 * new token forces re-registration and then posts TokenRefreshedEvent.
 */
package app.push.registration

import android.os.Bundle
import app.push.PushRegistrar
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.greenrobot.eventbus.EventBus

abstract class BasePushService : FirebaseMessagingService() {

    private val tag = BasePushService::class.java.simpleName

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        remoteMessage.data.takeIf { it.isNotEmpty() }?.let { data ->
            generateNotification(data["message"] ?: "", Bundle().also {
                data.forEach { (key, value) -> it.putString(key, value) }
            })
        }
    }

    abstract fun generateNotification(msg: String, data: Bundle)

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        PushRegistrar.refreshRegistration(true)
        EventBus.getDefault().post(TokenRefreshedEvent())
    }
}
