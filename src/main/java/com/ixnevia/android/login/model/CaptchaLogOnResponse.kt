/*
 * ApiResponse for a CaptchaLogOn payload, given its class for deserialising.
 */
package com.ixnevia.android.login.model

import com.ixnevia.android.base.model.ApiResponse

class CaptchaLogOnResponse : ApiResponse<CaptchaLogOn>(CaptchaLogOn::class.java)
