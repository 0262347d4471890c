/*
 * Returns the locale's BCP 47 tag, for example "en-GB" for English (United Kingdom).
 */
package com.garsatia.core.util

import java.util.Locale

fun Locale.toBcp47Language(): String? {
    return toLanguageTag()
}
