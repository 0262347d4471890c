/*
 * Holds the server's reply to a hosted-payment setup request: the payment page URL, shopper,
 * merchant and delivery details, computed signatures, and any errors. Jackson fills the
 * constructor from the JSON property names. Any property without a matching parameter goes to
 * setAdditionalProperty, which keeps only a "Result" object. Callers read errorMessage or hasError
 * to tell a failed reply from a usable one.
 */
package com.ixnevia.android.checkout.model

import app.net.util.JsonMapper
import com.ixnevia.android.utils.NNSettingsString
import com.fasterxml.jackson.annotation.JsonAnySetter
import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.base.model.ApiResponse

/**
 * Every payload field is nullable, so a missing JSON property yields null rather than a failure.
 */
data class InitHostedPaymentResponse(
    // Hosted Payments params
    @JsonProperty("ShopperLocale") val shopperLocale: String?,
    @JsonProperty("Offset") val offset: Int?,
    @JsonProperty("FormattedShipBeforeDate") val formattedShipBeforeDate: String?,
    @JsonProperty("DeliveryAddressType") val deliveryAddressType: String?,
    @JsonProperty("SkinCode") val skinCode: String?,
    @JsonProperty("MerchantAccount") val merchantAccount: String?,
    @JsonProperty("ShopperDateOfBirthYear") val shopperDobYear: String?,
    @JsonProperty("RiskData") val riskData: HostedRiskData?,
    @JsonProperty("ComputedShopperSignature") val computedShopperSig: String?,
    @JsonProperty("FormattedPaymentAmount") val formattedPaymentAmount: String?,
    @JsonProperty("ShopperTelephoneNumber") val shopperTelephoneNumber: String?,
    @JsonProperty("ShopperReference") val shopperReference: String?,
    @JsonProperty("MerchantReference") val merchantReference: String?,
    @JsonProperty("ComputedEncryptedSig") val computedEncryptedSig: String?,
    @JsonProperty("CountryCode") val countryCode: String?,
    @JsonProperty("ComputedMerchantSignature") val computedMerchantSig: String?,
    @JsonProperty("ShopperDateOfBirthDayOfMonth") val shoppedDobDay: String?,
    @JsonProperty("ComputedEncryptedRiskData") val computedEncryptedRiskData: String?,
    @JsonProperty("RiskDataJson") val riskDataJson: String?,
    @JsonProperty("ShopperLastName") val shopperLastName: String?,
    @JsonProperty("BlockedMethods") val blockedMethods: String?,
    @JsonProperty("AllowedMethods") val allowedMethods: String?,
    @JsonProperty("ShopperFirstName") val shopperFirstName: String?,
    @JsonProperty("ShopperEmail") val shopperEmail: String?,
    @JsonProperty("DeliveryAddress") val deliveryAddress: HostedDeliveryAddress?,
    @JsonProperty("FormattedSessionValidity") val formattedSessionValidity: String?,
    @JsonProperty("BrandCode") val brandCode: String?,
    @JsonProperty("ComputedDeliveryAddressSignature") val computedDeliveryAddressSignature: String?,
    @JsonProperty("CurrencyCode") val currencyCode: String?,
    @JsonProperty("HostedPaymentPageUrl") val hostedPaymentPageUrl: String?,
    @JsonProperty("PaymentAmount") val paymentAmount: Double?,
    @JsonProperty("EncryptedParamsVal") val encryptedParamsVal: String?,
    @JsonProperty("ShipBeforeDate") val shipBeforeDate: String?,
    @JsonProperty("ShopperDateOfBirthMonth") val shopperDobMonth: String?,
    @JsonProperty("ShopperType") val shopperType: String?,
    @JsonProperty("SessionValidity") val sessionValidity: String?,
    @JsonProperty("OpenInvoiceDataFields") val openInvoiceData: Map<String?, String?>?,
    @JsonProperty("BillingAddressFields") val billingAddressFields: Map<String, String?>?,

    @JsonProperty("HasErrors") val hasErrors: Boolean = false,
    @JsonProperty("Errors") private val errors: List<ApiResponse.ServerErrorResponse> = emptyList()
) {

    // Declared in the class body, so it is left out of the data class's equals, hashCode, toString
    // and copy. It stays null unless a "Result" JSON object arrives.
    var result: StateResult? = null

    // Only the first error is used to build the text; any later errors are ignored here.
    val errorMessage: String
        get() {
            return if (errors.isEmpty()) {
                // With no errors, the fixed default message key is used.
                NNSettingsString("DefaultApiErrorMessage")
            } else {
                // The first context entry is the message template; "{n}" placeholders take the n-th entry
                var contextData: String = errors.first().contextData?.firstOrNull() ?: ""
                // Each entry replaces its own index placeholder in the template. For example,
                // ["Limit {1} in {2}", "5", "EUR"] becomes "Limit 5 in EUR". A null contextData
                // leaves an empty string and skips the loop.
                errors.first().contextData?.forEachIndexed() { index, data ->
                    contextData =
                        contextData.replace("{" + index + "}", data)
                }
                // The lookup key is "APIError" joined to the error type, so type "Timeout" gives
                // "APIErrorTimeout". The filled template is passed along with it.
                NNSettingsString("APIError" + errors.first().errorType, contextData)
            }
        }

    // Uses exact string equality against every error, not just the first.
    fun hasError(errorType: String): Boolean = errors.any { it.errorType == errorType }

    // Returns true if any listed type matches; an empty list gives false.
    fun hasError(errorType: List<String>): Boolean =
        errorType.any { hasError(it) }

    // Unmapped "Result" property arrives as a generic map and is converted to StateResult
    @JsonAnySetter
    fun setAdditionalProperty(name: String, value: Any?) {
        // Other unmapped names are dropped. A "Result" that is null or not a JSON object leaves
        // result unchanged.
        if (name == "Result" && value is LinkedHashMap<*, *>) {
            // The generic map is re-read as StateResult through the shared mapper.
            this.result = JsonMapper.get().convertValue(
                value,
                StateResult::class.java
            )
        }
    }
}
