/*
 * Turns incoming push messages into system notifications. Messages tagged with the configured
 * provider go to the base service's handling; others go to the Dorsalin SDK while push is enabled
 * and are added to the inbox if accepted. generateNotification either shows a text notification at
 * once or first fetches the notification record by its id. showNotification builds the
 * notification and posts it directly, or through BitmapLoadTarget after an image download.
 */
package com.ixnevia.android.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import app.ApiRequest
import app.inbox.InboxRepository
import app.dorsalin.DorsalinManager
import app.dorsalin.NotificationErrorHandler
import app.dorsalin.NotificationResponseHandler
import com.dorsalin.sdk.Dorsalin
import com.google.firebase.messaging.RemoteMessage
import com.cyrolor.framework.nnnotifications.notifications.notifications.model.Notification
import com.ixnevia.android.R
import com.ixnevia.android.StartupActivity
import com.squareup.picasso.Picasso
import app.push.registration.BasePushService
import app.push.PushRegistrar
import app.push.PushRegistrar.PushStatus
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import timber.log.Timber

class FirebaseListenerService : BasePushService() {
    companion object {
        const val NOTIFICATION_ID_DEFAULT = 0
    }

    /**
     * Created on first use and shared with BitmapLoadTarget, which posts through it after the
     * image load.
     */
    val notificationManager: NotificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    fun showNotification(message: String, data: Bundle, imageUrl: String) {
        // The bundle's "message" entry wins, and the message parameter is used when that key is
        // missing or null; a blank result posts nothing.
        var messageText = data.getString("message", message)
        if(messageText.isBlank()) return
        val intent = Intent(applicationContext, StartupActivity::class.java).apply {
            putExtras(data)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // Request code 1 with FLAG_UPDATE_CURRENT reuses one pending intent, so its extras are
        // replaced by the newest message's bundle.
        val contentIntent = PendingIntent.getActivity(applicationContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        // Sound is always on; lights and vibration follow the settings
        val defaults = NotificationCompat.DEFAULT_SOUND or
                (if (NNSettingsBool("NotificationLights")) NotificationCompat.DEFAULT_LIGHTS else 0) or
                (if (NNSettingsBool("NotificationVibration")) NotificationCompat.DEFAULT_VIBRATE else 0)

        // The builder and the channel created below must share this id for the notification to
        // appear on Android 8 and later.
        val channelId = "notificationChannel"

        val builder = NotificationCompat.Builder(this,channelId)
            .setSmallIcon(R.drawable.ic_stat_ixnevia)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
            .setTicker(getString(R.string.app_name))
            .setContentTitle(getString(R.string.app_name))
            .setContentText(messageText)
            .setContentIntent(contentIntent)
            .setWhen(System.currentTimeMillis())
            .setAutoCancel(true)
            .setDefaults(defaults)

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                channelId, "Inbox",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // With an image, posting waits for Picasso to call BitmapLoadTarget; without one it posts
        // at once. Both paths use id 1, so a new notification replaces one still showing.
        if(imageUrl.isNotBlank()) {
            Picasso.with(this).load(imageUrl).into(BitmapLoadTarget(builder, this))
        } else {
            notificationManager.notify(1, builder.build())
        }
    }

    override fun generateNotification(message: String, data: Bundle) {
        // Falls back to the message text when the bundle has no "id" entry; a blank id skips the
        // fetch and shows a notification without an image.
        val id = data.getString("id", message)

        if(id.isBlank()){
            showNotification(message, data, "")
        } else {
            // The id replaces {NOFID} in the NotificationURL setting, so ".../notif/{NOFID}" with
            // id "42" becomes ".../notif/42". The handlers receive this service and the bundle,
            // and the error handler also gets the message.
            ApiRequest.init(Notification::class.java)
                .url(NNSettingsUrl("NotificationURL").replace("{NOFID}", id))
                .listener(NotificationResponseHandler(this, data))
                .errorListener(NotificationErrorHandler(this, message, data))
                .go()
        }
    }

    /**
     * When the provider key is absent, the null value never equals the configured value, so the
     * message goes the Dorsalin route.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Messages from the configured provider go to the base service, all others to Dorsalin
        if (remoteMessage.data[NNSettingsString("PushProviderIdentifierKey")]
                .equals(NNSettingsString("PushProviderIdentifierValue"), true)) {
            // Only the value comparison ignores case, so "ABC" in the data matches a configured
            // "abc"; the key must match exactly.
            super.onMessageReceived(remoteMessage)
        } else if (PushRegistrar.pushStatus() == PushStatus.ENABLED) {
            // Without ENABLED push status, a message from another provider is dropped.
            val wasHandled = Dorsalin.handleRemoteMessage(
                applicationContext,
                remoteMessage,
                notificationManager
            )
            // Only messages Dorsalin accepted are stored in the inbox.
            if (wasHandled) {
                InboxRepository.instance.addInbox(remoteMessage)
            }
        }
    }

    /**
     * Dorsalin is sent the token after the base service has handled it.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Timber.d(null as Throwable?, "Firebase FCM token $token")
        DorsalinManager.sendDorsalinToken()
    }
}
