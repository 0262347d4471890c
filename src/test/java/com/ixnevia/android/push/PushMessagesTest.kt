package com.ixnevia.android.push

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import app.push.PushRegistrar
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestBase
import testsupport.waitUntil

/** Two Dorsalin pushes each open their own action; a push with only an id shows the text the lookup answers. */
@RunWith(RobolectricTestRunner::class)
class PushMessagesTest : AppTestBase() {

    @Test
    fun `each push opens its own action, and an id-only push shows its looked-up text`() {
        app.telemetry.Preferences.putString("PREF_PUSH_STATUS", PushRegistrar.PushStatus.ENABLED.toString())
        val service = Robolectric.buildService(FirebaseListenerService::class.java).get()
        for ((id, action) in listOf("d1" to "NN4MRI::GOTO_BAG", "d2" to "NN4MRI::GOTO_WISHLIST")) {
            service.onMessageReceived(RemoteMessage.Builder("app@fcm").addData("source", "dorsalin").addData("id", id)
                .addData("title", "Sale").addData("message", "Half price").addData("action", action).build())
        }
        val manager = shadowOf(service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertEquals(setOf("NN4MRI::GOTO_BAG", "NN4MRI::GOTO_WISHLIST"),
            manager.allNotifications.map { shadowOf(it.contentIntent).savedIntent.getStringExtra("data") }.toSet())

        service.onMessageReceived(RemoteMessage.Builder("app@fcm").addData("provider", "dorsalin").addData("id", "N1002").build())
        waitUntil("the looked-up push") {
            manager.allNotifications.any { it.extras.getString(NotificationCompat.EXTRA_TEXT) == "You left something in your bag" }
        }
    }
}
