/*
 * Single-value enum whose TELEMETRY constant Moshi reads and writes as telemetryLevel.
 */
package form.feedback.config

import com.squareup.moshi.Json

internal enum class TelemetryLevel {
    @Json(name="telemetryLevel")
    TELEMETRY
}
