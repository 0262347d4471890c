package com.cyrolor.framework.nnviews.pagetakeover.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Object that represents a response from a page takeover endpoint
 */
data class PageTakeoversResponse(@JsonProperty("pages") val pages: List<PageTakeover> = emptyList())
