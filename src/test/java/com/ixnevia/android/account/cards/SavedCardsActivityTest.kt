package com.ixnevia.android.account.cards

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import account.savedcards.adapter.SavedCardViewHolder
import app.ViewIds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppState
import testsupport.AppTestBase
import testsupport.signIn
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class SavedCardsActivityTest : AppTestBase() {

    @After
    fun tearDown() = AppState.reset()

    @Test
    fun `the account's cards are listed, the expired one marked, and a swiped card is deleted`() {
        signIn()
        val activity = Robolectric.buildActivity(SavedCardsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(ViewIds.saved_cards_recycler)
        waitUntil("the saved cards") { list.adapter?.itemCount == 2 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)

        val first = list.findViewHolderForAdapterPosition(0) as SavedCardViewHolder
        val second = list.findViewHolderForAdapterPosition(1) as SavedCardViewHolder
        assertEquals("4242", first.cardNumber.text.toString())
        assertEquals("Expired", second.cardExpiry.text.toString())

        second.swipeLayout.open(false)
        second.deleteSwipe.performClick()

        waitUntil("the list after the delete") { list.adapter?.itemCount == 1 }
        list.layout(0, 0, 1080, 1920)
        assertEquals("4242", (list.findViewHolderForAdapterPosition(0) as SavedCardViewHolder).cardNumber.text.toString())
    }
}
