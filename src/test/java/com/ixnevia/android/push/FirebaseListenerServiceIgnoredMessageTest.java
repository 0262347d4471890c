package com.ixnevia.android.push;

import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.push.PushRegistrar;
import testsupport.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** In its own class (a fresh process): the first class's push opt-in would start a device registration at the next start. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseListenerServiceIgnoredMessageTest extends AppTestBase {

    @Test
    public void messageDorsalinDoesNotHandleStaysOutOfTheInbox() throws Exception {
        app.telemetry.Preferences.INSTANCE.putString("PREF_PUSH_STATUS", PushRegistrar.PushStatus.ENABLED.toString());
        FirebaseListenerService service = Robolectric.buildService(FirebaseListenerService.class).get();
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("title", "Sale").build());
        Thread.sleep(300);
        assertEquals("", FirebaseListenerServiceTest.inboxTitles());
    }
}
