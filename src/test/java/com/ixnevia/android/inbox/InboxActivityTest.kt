package com.ixnevia.android.inbox

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.DeepLinkHandler
import app.inbox.InboxRepository
import com.google.firebase.messaging.RemoteMessage
import com.ixnevia.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InboxActivityTest {

    @org.junit.Before
    fun setUp() {
        // A device has an Android id; the settings refresh sends it
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().contentResolver, android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef")
    }

    @After
    fun tearDown() = testsupport.AppState.reset()

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun `a push message shows in the inbox, and opening it marks it read`() {
        InboxRepository.instance.addInbox(RemoteMessage(Bundle().apply {
            putString("title", "Sale now on")
            putString("message", "Up to 50% off")
            putString("action", "NN4MRI::GOTO_HELP_SUPPORT")
        }))
        val unread = mutableListOf<Int>()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val activity = Robolectric.buildActivity(InboxActivity::class.java, DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_INBOX")).setup().get()
        InboxRepository.instance.observeUnreadCount(activity) { unread += it }
        waitFor { activity.adapter.itemCount == 1 && unread.lastOrNull() == 1 }
        val list = activity.findViewById<RecyclerView>(R.id.inbox_recycler)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)

        val row = list.getChildAt(0)
        assertEquals("Sale now on", row.findViewById<TextView>(R.id.inbox_notification_title).text.toString())
        assertEquals("Up to 50% off", row.findViewById<TextView>(R.id.inbox_notification_message).text.toString())

        row.performClick()
        waitFor { unread.lastOrNull() == 0 }
        assertEquals(0, unread.last())
        val started = shadowOf(activity).nextStartedActivity ?: shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(HelpAndSupportActivityName, started?.component?.className)
    }

    companion object {
        const val HelpAndSupportActivityName = "com.ixnevia.android.helpsupport.HelpAndSupportActivity"
    }
}
