/*
 * Pairs an optional time offset with an optional time zone name.
 */
package com.garsatia.core.model

data class TimezoneInfo constructor(
    val timeOffset: Int?,
    val timeZone: String?)
