/*
 * Pairs an optional text with a URL, both defaulting to empty strings.
 */
package com.ixnevia.android.homescreen.model

data class InfoStrip(val text: String? = "", val url: String? = "")
