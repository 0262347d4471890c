/*
 * Appends saved cards, then the alternate entries, to the wrapped list; it returns the second
 * addAll's result, so it is true only when alternate is non-empty.
 */
package com.ixnevia.android.checkout.ordersummary

import com.ixnevia.android.utils.bottomsheets.model.BottomsheetInterface

class MergeCardsAction(private val list: ArrayList<BottomsheetInterface>) : (ArrayList<BottomsheetInterface>, ArrayList<BottomsheetInterface>) -> Boolean {

    override fun invoke(savedCards: ArrayList<BottomsheetInterface>, alternate: ArrayList<BottomsheetInterface>): Boolean {
        list.addAll(savedCards)
        return list.addAll(alternate)
    }
}
