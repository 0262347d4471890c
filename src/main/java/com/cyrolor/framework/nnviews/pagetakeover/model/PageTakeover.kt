/*
 * Describes one page takeover as read from JSON, with its display window, dismissal and hard-kill
 * flags, and a url or html source. The window is held in epoch seconds and drives active and
 * expired. getUrl and getHtml resolve the content to load and fall back to settings values when
 * the page's own fields are empty or invalid.
 */
package com.cyrolor.framework.nnviews.pagetakeover.model

import android.os.Parcel
import android.os.Parcelable
import android.webkit.URLUtil
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import com.fasterxml.jackson.annotation.JsonProperty
import com.cyrolor.framework.nnbase.contentfilter.FilterableContent
import com.cyrolor.framework.nnviews.pagetakeover.PageTakeoverManager
import kotlinx.parcelize.Parcelize
import java.util.concurrent.TimeUnit

/**
 *  A json representation of how a page will be displayed to the user.
 */
@Parcelize
data class PageTakeover(
        @JsonProperty("id") val id: String,                                   // ID of the page takeover

        @JsonProperty("name") val name: String,                               // A type name for the page takeover

        /** A url for a remote page to display, empty if absent */
        @JsonProperty("url") private val _url: String = "",

        /** An HTML page template for local display, empty if absent  */
        @JsonProperty("html") private val _html: String = "",

        /** Marks whether the user can dismiss the PageTakeover */
        @JsonProperty("dismissable") val dismissible: Boolean,                // Can the user dismiss this page?

        /** Base url that a relative page url is appended to */
        @JsonProperty("baseUrl")  private val baseUrl: String = "",

        @JsonProperty("group") val group: String = "",                        // - optional

        /** When the PageTakeover is available for display */
        @JsonProperty("startDate") val startDate: Long,

        /** When the PageTakeover is no longer available for display */
        @JsonProperty("endDate") val endDate: Long,

        /** Should we display this page no matter what */
        @JsonProperty("hardKill") val hardKill: Boolean = false                                   // Do we display during an exception view
) : FilterableContent(), Parcelable {

    /**
     * Both bounds are inclusive: with startDate 100 and endDate 200, a current time of 200 s is
     * still active.
     */
    val active: Boolean
        get() {

            val current = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

            return startDate <= current && current <= endDate
        }

    /**
     * Compared in milliseconds, so a page becomes expired only strictly after its end second. At
     * exactly endDate it is both active and not expired.
     */
    val expired: Boolean
        get() {
            // Settings are returned in unix timestamp seconds so need to convert
            return TimeUnit.SECONDS.toMillis(endDate) < System.currentTimeMillis()
        }

    /**
     * Registers both dates as filter values so FilterableContent filtering can match on them.
     */
    init {
        // Add start and end dates as filter values
        filterValues["startDate"] = startDate
        filterValues["endDate"] = endDate
    }

    fun getHtml(): String? {
        val html: String?

        // First check for a local HTML
        if (_html.isNotEmpty()) {
            html = _html
        } else {
            // Fall back to the default page HTML from settings
            val settingsVal = NNSettingsString("PageTakeoverDefaultPageHTML")
            // An empty default setting becomes null, so no blank HTML is returned when none exists
            // anywhere.
            html = if (settingsVal.isNotEmpty()) settingsVal else null
        }

        return html
    }

    fun getUrl(): String? {
        val nullableBase = if (baseUrl.isEmpty()) null else baseUrl
        // This local shadows the baseUrl property. An empty property falls back to the default
        // base setting.
        val baseUrl = nullableBase ?: NNSettingsUrl("PageTakeoverViewDefaultBaseURL")

        val fullUrl = "$baseUrl$_url"

        var url: String? = null

        // A complete url wins, then the base joined to the url. The default page setting applies
        // only when there is no local HTML, so a page with HTML and no valid url returns null.
        when {
            URLUtil.isValidUrl(_url) -> url = _url

            URLUtil.isValidUrl(fullUrl) -> url = fullUrl

            _html.isEmpty() -> {
                val settingsVal = NNSettingsUrl("PageTakeoverDefaultPageURL")
                if (settingsVal.isNotEmpty()) {
                    url = settingsVal
                }
            }
        }

        return url
    }

    fun markAsSeen() {
        PageTakeoverManager.markAsSeen(this)
    }

}
