/*
 * Marker item that makes SavedCardListAdapter inflate its add-new-card row.
 */
package app.checkout.savedcards

import com.ixnevia.android.utils.ViewType

class NewCardViewType : ViewType {
    override val viewType: Int
        get() = SavedCardListAdapter.VIEW_TYPE_NEW_CARD
}
