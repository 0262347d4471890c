package com.ixnevia.android.editorial.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Model for the video widget
 */
data class EditorialImageWidgetVideo(
        /**
         * The media object for the video. It will have a desktop, mobile and app object with an inner src attribute with the link.
         * Null if not provided.
         */
        @JsonProperty("media")
        val media: EditorialImageWidgetMedia? = null,

        /**
         * The caption for the video widget
         */
        @JsonProperty("caption") val caption: String?,

        /**
         * The title for the video widget
         */
        @JsonProperty("title") val title: String?
) {
}
