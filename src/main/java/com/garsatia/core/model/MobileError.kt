package com.garsatia.core.model

/**
 * One error the SDK reports about itself: when (epoch ms), the stack, the source and the text.
 */
data class MobileError(
    val ts: Long,
    val stack: String,
    val source: String,
    val message: String?
)
