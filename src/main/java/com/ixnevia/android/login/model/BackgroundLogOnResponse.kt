/*
 * ApiResponse for a User payload, given User's class for deserialising.
 */
package com.ixnevia.android.login.model

import com.ixnevia.android.base.model.ApiResponse

class BackgroundLogOnResponse : ApiResponse<User>(User::class.java)
