package com.ixnevia.android.editorial.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Model for an item in the images array for the image widgets.
 */
data class EditorialImageWidgetImages(
        /**
         * The media object for the image. It will have a desktop, mobile and app object with an inner src attribute with the link.
         */
        @JsonProperty("media")
        val media: EditorialImageWidgetMedia? = null,

        /**
         * Alternative text for the image. Null or empty string if not set
         */
        @JsonProperty("alternativeText")
        val alternativeText: String?,

        /**
         * The title for the image. Null or empty string if not set
         */
        @JsonProperty("title")
        val title: String?,

        /**
         * URL for the image
         */
        @JsonProperty("url")
        val url: String?
)
