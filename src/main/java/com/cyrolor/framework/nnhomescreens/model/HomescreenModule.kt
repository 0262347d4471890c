/*
 * Jackson model of one homescreen module. Only id, type and reloadTime lack defaults; every other
 * JSON field falls back to the default shown.
 */
package com.cyrolor.framework.nnhomescreens.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.concurrent.TimeUnit

data class HomescreenModule(
    @JsonProperty("id") val id: Int,
    @JsonProperty("type") val type: String,
    @JsonProperty("data") val data: String = "",
    @JsonProperty("width") val width: Int = 100,
    @JsonProperty("action") val action: String = "",
    @JsonProperty("description") val description: String = "",
    @JsonProperty("reloadTime") private val _reloadTime: Long,
    @JsonProperty("canShowAlone") val canShowAlone: Boolean = true,
    @JsonProperty("aspectRatio") val aspectRatio: Double = 0.0
) {
    /**
     * JSON gives the reload time in seconds, so 30 becomes 30000 ms.
     */
    val reloadTimeMillis = TimeUnit.SECONDS.toMillis(_reloadTime)
    /**
     * This and isValid sit outside the constructor, so data-class equals, hashCode and copy ignore
     * them, and copy resets both to their defaults.
     */
    var forceUpdate = false
    var isValid = true
}
