/*
 * Describes one image widget: image or video, an optional sticker and call-to-action list, whose
 * entries may be null; only header has no default.
 */
package com.ixnevia.android.editorial.model

import com.fasterxml.jackson.annotation.JsonProperty

data class EditorialImageWidgetData(
    @JsonProperty("image") val image: EditorialImageWidgetImages? = null,
    @JsonProperty("video") val video: EditorialImageWidgetVideo? = null,
    @JsonProperty("stickerImage") val sticker: EditorialImageWidgetImages? = null,
    @JsonProperty("ctas") val ctas: MutableList<Cta?>? = null,
    @JsonProperty("header") val header: String?
)
