package com.garsatia.sdk.models

/**
 * Carrier information model
 */
data class CarrierInfo (val carrierName: String?,
                   val carrierId: String?,
                   val simCountry: String?,
                   val simOperator: String?,
                   val worldPhone: Boolean?)
