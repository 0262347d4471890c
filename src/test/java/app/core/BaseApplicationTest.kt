package app.core

import app.telemetry.Preferences
import app.telemetry.ViewUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseApplicationTest {

    @Test
    fun `a first run is told by the missing stored version, which the start then stores`() {
        assertEquals(BaseApplication.RunMode.FRESH_INSTALL, BaseApplication.getInstance().runMode)
        assertEquals(ViewUtils.INSTANCE.appVersion, Preferences.getString("APP_VERSION"))
    }
}
