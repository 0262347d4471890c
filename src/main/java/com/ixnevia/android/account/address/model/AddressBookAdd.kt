/*
 * Response type for the address add and edit requests, parsing a String payload.
 */
package com.ixnevia.android.account.address.model

import com.ixnevia.android.base.model.ApiResponse

class AddressBookAdd : ApiResponse<String>(String::class.java)
