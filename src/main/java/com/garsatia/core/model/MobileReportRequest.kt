package com.garsatia.core.model

/**
 * The body of a mobile report: the SDK version, platform, ids and the errors being reported.
 */
data class MobileReportRequest(
    val libVer: String,
    val platform: String,
    val customerId: String?,
    val deviceId: String?,
    var errors: List<MobileError>?
)
