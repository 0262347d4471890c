package com.ixnevia.android.push;

import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;

import com.google.firebase.messaging.RemoteMessage;
import com.ixnevia.android.database.RIDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.push.PushRegistrar;
import testsupport.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirebaseListenerServiceTest extends AppTestBase {

    static String inboxTitles() {
        StringBuilder titles = new StringBuilder();
        try (Cursor c = RIDatabase.Companion.getAccess().getOpenHelper().getReadableDatabase()
                .query("SELECT title, action FROM inbox_messages WHERE title = 'Sale'")) {
            while (c.moveToNext()) titles.append(c.getString(0)).append('|').append(c.getString(1));
        }
        return titles.toString();
    }

    @Test
    public void dorsalinMessageIsShownAndLandsInTheInbox() throws Exception {
        app.telemetry.Preferences.INSTANCE.putString("PREF_PUSH_STATUS", PushRegistrar.PushStatus.ENABLED.toString());
        FirebaseListenerService service = Robolectric.buildService(FirebaseListenerService.class).get();
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm")
                .addData("source", "dorsalin").addData("title", "Sale")
                .addData("message", "Half price today").addData("action", "NN4MRI::GOTO_BAG").build());
        String titles = "";
        for (int i = 0; i < 100 && titles.isEmpty(); i++) {
            Thread.sleep(50);
            titles = inboxTitles();
        }
        assertEquals("Sale|NN4MRI::GOTO_BAG", titles);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
    }
}
