package com.ixnevia.android.account.cards

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import account.savedcards.adapter.SavedCardViewHolder
import app.ViewIds
import com.ixnevia.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

    @Test
    fun `edit mode left by leaving the screen takes its delete menu away too`() {
        signIn()
        val screen = Robolectric.buildActivity(SavedCardsActivity::class.java).setup()
        val menu = screen.get().baseBinding.toolbarBinding.toolbar.menu
        waitUntil("the edit action") { menu.findItem(R.id.action_edit) != null }
        menu.performIdentifierAction(R.id.action_edit, 0)
        waitUntil("the edit mode menu") { menu.findItem(R.id.action_delete) != null }

        screen.pause().stop().restart().start().resume()
        waitUntil("the list out of edit mode") { !screen.get().adapter.editMode }
        assertNotNull("the edit action back", menu.findItem(R.id.action_edit))
    }
}
