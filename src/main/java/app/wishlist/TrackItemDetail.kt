/*
 * Carries one product's id, cost and name for analytics and packs them into a Firebase item bundle
 * with a fixed quantity of 1.
 */
package app.wishlist

import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

data class TrackItemDetail(val id: String, val cost: Double, val name: String) {
    fun toBundle(): Bundle = bundleOf(
        FirebaseAnalytics.Param.ITEM_ID to id,
        FirebaseAnalytics.Param.ITEM_NAME to name,
        FirebaseAnalytics.Param.PRICE to cost,
        FirebaseAnalytics.Param.QUANTITY to 1
    )
}
