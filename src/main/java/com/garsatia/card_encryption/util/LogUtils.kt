/*
 * Each overload returns text instead of writing to any log.
 */
package com.garsatia.card_encryption.util

import androidx.annotation.Keep

@Keep
internal object LogUtils {
    fun log(tag: String?, message: Any?) = run { message.toString() }
    /**
     * A null throwable, or one with no message, yields the fixed fallback text.
     */
    fun log(e: Throwable?) = run { e?.message ?: "Network connection error" }
    fun log(message: String) = run { message }
}
