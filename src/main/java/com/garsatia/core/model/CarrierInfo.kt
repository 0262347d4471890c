/*
 * Value holder whose five fields are all nullable; the data class compares instances field by
 * field.
 */
package com.garsatia.core.model

data class CarrierInfo (
    val carrierName: String?,
    val carrierId: String?,
    val simCountry: String?,
    val simOperator: String?,
    val worldPhone: Boolean?
)
