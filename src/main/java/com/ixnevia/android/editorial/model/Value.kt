/*
 * Carries the content of one editorial widget as read from JSON: text and headline copy, style
 * strings such as fonts, colours and alignment, and nested images, video, calls to action and
 * articles. Every field is optional, so one shape covers widgets that fill in different subsets.
 */
package com.ixnevia.android.editorial.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Each parameter defaults to null, so a JSON object that lacks a key leaves that field null
 * instead of failing.
 */
data class Value(@JsonProperty("text") val text: String? = null,
                 @JsonProperty("header") val header: String? = null,
                 @JsonProperty("headerFont") val headerFont: String? = null,
                 @JsonProperty("body") val body: String? = null,
                 @JsonProperty("copyTheme") val copyTheme: String? = null,
                 @JsonProperty("layout") val layout: String? = null,
                 @JsonProperty("image") val image: EditorialImageWidgetImages? = null,
                 @JsonProperty("ctas") val ctas: List<Cta>? = null,
                 @JsonProperty("images") val images: List<EditorialImageWidgetData>? = null,
                 @JsonProperty("title") val title: String? = null,
                 @JsonProperty("articles") val articles: List<Article>? = null,
                 @JsonProperty("backgroundColour") val backgroundColour: String? = null,
                 @JsonProperty("video") val video: EditorialImageWidgetVideo? = null,
                 @JsonProperty("stickerImage") val sticker: EditorialImageWidgetImages? = null,
                 @JsonProperty("desktopAlignment") val desktopAlignment: String? = null,
                 @JsonProperty("textBackgroundColour") val textBackgroundColour: String? = null,
                 @JsonProperty("bodyStyle") val bodyStyle: String? = null,
                 @JsonProperty("bodyFont") val bodyFont: String? = null,
                 @JsonProperty("landingPageLink") val landingPageLink: String? = null)
