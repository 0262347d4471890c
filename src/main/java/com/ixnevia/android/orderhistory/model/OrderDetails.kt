/*
 * Describes one order as a Jackson-bound value, where several JSON names differ from the property
 * names: orderNumber fills orderId and productDetails fills productLineItems.
 */
package com.ixnevia.android.orderhistory.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The nullable strings and the lists deliveryDetails, productLineItems and payments have
 * constructor defaults. Channel, email, orderId, orderStatus, orderTotal, currency, countryCode,
 * statusHistory and statusChangeHistory have none and must be passed. The nested totals,
 * addresses, items, payments and events use their own mappings.
 */
data class OrderDetails(
    @JsonProperty(value = "channel")
    val channel: String,
    @JsonProperty(value = "email")
    val email: String,
    @JsonProperty(value = "orderNumber")
    val orderId: String,
    @JsonProperty(value = "orderStatus")
    val orderStatus: String,
    @JsonProperty(value = "backendStatus")
    val backendStatus: String? = null,
    @JsonProperty(value = "orderPlacedDate")
    val orderPlacedDate: String? = null,
    @JsonProperty(value = "orderTotal")
    val orderTotal: OrderHistoryTotals,
    @JsonProperty(value = "deliveryDetails")
    val deliveryDetails: List<OrderHistoryAddress> = emptyList(),
    @JsonProperty(value = "productDetails")
    val productLineItems: List<OrderHistoryItems> = emptyList(),
    @JsonProperty(value = "currency")
    val currency: String,
    @JsonProperty(value = "countryCode")
    val countryCode: String,
    @JsonProperty(value = "statusHistory")
    val statusHistory: List<StatusHistoryEvent>,
    @JsonProperty(value = "statusChangeHistory")
    val statusChangeHistory: List<StatusChangeEvent>,
    @JsonProperty(value = "payments")
    val payments: List<OrderHistoryPayments> = emptyList(),
    @JsonProperty(value = "cancellationGracePeriodEndDate")
    val cancellationGracePeriodEndDate: String? = null
)
