/*
 * Binds a "Result" that is a JSON boolean, using the primitive boolean class so ApiResponse's
 * Boolean branch matches.
 */
package com.ixnevia.android.base.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class BooleanApiResponse : ApiResponse<Boolean>(java.lang.Boolean.TYPE)
