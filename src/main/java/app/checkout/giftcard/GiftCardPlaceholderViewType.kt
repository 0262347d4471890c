/*
 * A minimal row type whose only behaviour is reporting view type 1.
 */
package app.checkout.giftcard

import com.ixnevia.android.utils.ViewType

internal class GiftCardPlaceholderViewType : ViewType {
    override val viewType: Int get() = 1
}
