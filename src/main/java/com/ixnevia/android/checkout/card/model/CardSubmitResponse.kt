/*
 * Card submission response, read as an ApiResponse carrying SubmitResult. Unknown JSON keys are
 * skipped.
 */
package com.ixnevia.android.checkout.card.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.ixnevia.android.base.model.ApiResponse

@JsonIgnoreProperties(ignoreUnknown = true)
class CardSubmitResponse : ApiResponse<SubmitResult>(SubmitResult::class.java)
