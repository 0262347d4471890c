package app.settings;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

import testsupport.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsManagerTest extends AppTestBase {

    @Test
    public void bundledSettingsThenRefreshFromTheSettingsHost() throws Exception {
        // Loaded from the bundled file at the application's start.
        assertEquals("US", SettingsAccessor.string("USCountryText"));
        HttpURLConnection c = (HttpURLConnection) new URL(
                "http://127.0.0.1:18080/admin/setting?name=USCountryText&type=string&value=CA").openConnection();
        assertEquals(200, c.getResponseCode());
        try {
            SettingsManager.getInstance().updateSettingsFromServer(true);
            for (int i = 0; i < 200 && !"CA".equals(SettingsAccessor.string("USCountryText")); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals("CA", SettingsAccessor.string("USCountryText"));
        } finally {
            new URL("http://127.0.0.1:18080/admin/setting?name=USCountryText&type=string").openConnection().getInputStream().close();
        }
    }
}
