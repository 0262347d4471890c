/*
 * A list marker for the trailing add-card row. Its viewType 1 matches NEW_CARD in
 * CardSelectionAdapter.
 */
package com.ixnevia.android.checkout.card.cardselection

import com.ixnevia.android.utils.ViewType

class NewCard : ViewType {
    override val viewType = 1
}
