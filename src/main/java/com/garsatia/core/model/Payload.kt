package com.garsatia.core.model

import com.garsatia.sdk.models.EventData

/**
 * The body sent for an event or a fingerprint: the ids that tie it to a device and customer, and
 * what the event or fingerprint adds.
 */
class Payload(
    val libVer: String,
    val deviceId: String,
    val source: String,
    val sessionId: String?,
    val customerId: String?,
    val tempCustomerId: String?
) {
    var android: Fingerprint? = null
    var eventType: String? = null
    var eventData: EventData? = null
    var orderId: String? = null
    var eventMeta: EventMeta? = null
}
