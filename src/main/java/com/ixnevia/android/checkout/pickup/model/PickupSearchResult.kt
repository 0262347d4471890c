/*
 * Specialises ApiResponse for FoundAgents, handing it the FoundAgents class object.
 */
package com.ixnevia.android.checkout.pickup.model

import com.ixnevia.android.base.model.ApiResponse

class PickupSearchResult : ApiResponse<FoundAgents>(FoundAgents::class.java)
