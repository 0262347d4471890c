// Stand-in for the Dorsalin SDK (push and customer engagement), which no registry serves: sends customers, events and push tokens to the configured API and shows its own push messages.
package com.dorsalin.sdk

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import com.dorsalin.sdk.models.CustomerIds
import com.dorsalin.sdk.models.DorsalinConfiguration
import com.dorsalin.sdk.models.PropertiesList
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Calls go to {baseURL}/track/customers and {baseURL}/track/events as JSON, with the project token
 * and authorization, on a background thread; a failed call is dropped. A push message is Dorsalin's
 * when its data has "source" = "dorsalin": it is shown with the configured icon and opens the app
 * with its "action" as the launch intent's "data" extra (a request code of its own, from its id or message id).
 */
object Dorsalin {
    private val sender = Executors.newSingleThreadExecutor()
    private var configuration = DorsalinConfiguration()
    private var customerIds = CustomerIds()

    fun init(context: Context, configuration: DorsalinConfiguration) {
        this.configuration = configuration
    }

    fun identifyCustomer(customerIds: CustomerIds, properties: PropertiesList) {
        this.customerIds = customerIds
        send("customers", JSONObject().put("customer_ids", JSONObject(customerIds.ids as Map<*, *>))
            .put("properties", JSONObject(properties.properties as Map<*, *>)))
    }

    fun trackEvent(properties: PropertiesList, eventType: String) {
        send("events", JSONObject().put("customer_ids", JSONObject(customerIds.ids as Map<*, *>))
            .put("event_type", eventType).put("properties", JSONObject(properties.properties as Map<*, *>)))
    }

    fun trackPushToken(token: String) {
        trackEvent(PropertiesList(hashMapOf("push_token" to token)), "push_token")
    }

    fun handleRemoteMessage(context: Context, message: RemoteMessage?, manager: NotificationManager): Boolean {
        val data = message?.data ?: return false
        if (data["source"] != "dorsalin") return false
        val id = (data["id"] ?: message.messageId)?.hashCode() ?: 2 // one notification, and one request code for its action, per message
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?.putExtra("data", data["action"].orEmpty())
        val builder = NotificationCompat.Builder(context, "notificationChannel")
            .setSmallIcon(configuration.pushIcon)
            .setContentTitle(data["title"].orEmpty())
            .setContentText(data["message"].orEmpty())
            .setAutoCancel(true)
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, id, launch,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        }
        manager.notify(id, builder.build())
        trackEvent(PropertiesList(hashMapOf("status" to "delivered", "action" to data["action"])), "campaign")
        return true
    }

    private fun send(path: String, body: JSONObject) {
        val base = configuration.baseURL.trimEnd('/')
        if (base.isEmpty()) return
        body.put("project_token", configuration.projectToken)
        sender.execute {
            runCatching {
                val connection = URL("$base/track/$path").openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Authorization", configuration.authorization)
                connection.outputStream.use { it.write(body.toString().toByteArray()) }
                connection.responseCode
                connection.disconnect()
            }
        }
    }
}
