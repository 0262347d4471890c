/*
 * Lets Jackson read a JSON array straight into a typed list of DeliveryTypeInfo.
 */
package com.ixnevia.android.checkout.deliverytype.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class DeliveryTypes : ArrayList<DeliveryTypeInfo>()
