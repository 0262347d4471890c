package app.settings

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsAccessorTest {

    @Test
    fun `the bundled settings are loaded at start and read with the core substitutions filled`() {
        assertEquals("bundled", SettingsAccessor.string("SettingsSource"))

        // {"X-App-Version":"{VERSION}","X-App-Platform":"{PLATFORM}", …,"X-App-Language":"{LOCALE}"}
        val header = SettingsAccessor.string("DeviceInformationHeader")
        assertTrue(header, header.startsWith("{\"X-App-Version\":\"5.12\",\"X-App-Platform\":\"android\","))
        assertTrue(header, header.endsWith(",\"X-App-Language\":\"en\"}"))
        // A caller's substitution is applied before the core ones, so it wins
        assertEquals("\"X-App-Version\":\"9\"", Regex("\"X-App-Version\":\"[^\"]*\"").find(
            SettingsAccessor.string("DeviceInformationHeader", "", mapOf("{VERSION}" to "9")))?.value)
    }
}
