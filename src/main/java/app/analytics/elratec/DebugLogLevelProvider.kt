/*
 * A no-argument function object that yields LogLevel.DEBUG, used with BooleanUtils.then.
 */
package app.analytics.elratec

import com.cyrolor.morelyticssdk.model.LogLevel

object DebugLogLevelProvider : Function0<LogLevel> {
    override fun invoke(): LogLevel = LogLevel.DEBUG
}
