package testsupport;

import android.provider.Settings;

import org.junit.Before;

import keystore.standin.AndroidKeyStoreStandIn;

/** Shared set-up for tests that run the app: the stand-in backend, a device id, the key store. */
public abstract class AppTestBase {
    public static void prepare() {
        // The app's singletons outlive each test's application: start from empty preferences.
        app.telemetry.Preferences.INSTANCE.edit().clear().commit();
        stub.backend.Server.start(18080);
        AndroidKeyStoreStandIn.install();
        Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "robolectric-device");
    }

    @Before
    public void prepareApp() {
        prepare();
    }
}
