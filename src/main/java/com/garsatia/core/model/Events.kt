package com.garsatia.core.model

/**
 * The batch of payloads one clickstream request sends.
 */
class Events(val events: Array<Payload>)
