/*
 * Read-only contract that supplies the body, icon and title strings for a feature entry.
 */
package com.ixnevia.android.utils.bottomsheets.model

interface WhatsNewInterface {
    fun body(): String

    fun icon(): String

    fun title(): String
}
