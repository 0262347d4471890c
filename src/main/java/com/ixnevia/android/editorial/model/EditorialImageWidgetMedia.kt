package com.ixnevia.android.editorial.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Model for the media object within the image in the image widgets
 */
data class EditorialImageWidgetMedia(
        /**
        * The desktop version of the link
        */
        @JsonProperty("desktop")
        val desktop: EditorialImageWidgetLink,

        /**
         * The mobile version of the link
         */
        @JsonProperty("mobile")
        val mobile: EditorialImageWidgetLink,

        /**
         * The app version of the link
         */
        @JsonProperty("app")
        val app: EditorialImageWidgetLink

)
