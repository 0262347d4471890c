/*
 * Shows the user's saved payment cards in a list, with an edit mode for deleting cards. The
 * presenter downloads the cards and calls back setAdapter or showEmptyList. The adapter's editMode
 * flag decides which menu is inflated, so each change to it or to the empty-state visibility is
 * followed by invalidateOptionsMenu. Deleting goes through deleteSavedCard, whether it starts from
 * a single card's callback or from the toolbar delete action. On success it leaves edit mode and
 * downloads the list again.
 */
package com.ixnevia.android.account.cards

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import account.savedcards.adapter.SavedCardsAdapter
import account.savedcards.adapter.SavedCardsPresenter
import account.savedcards.adapter.SavedCardsView
import app.databinding.SavedCardsBindingBase
import com.ixnevia.android.R
import com.ixnevia.android.account.cards.model.SavedCards
import com.ixnevia.android.base.RIActivity
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.show

class SavedCardsActivity : RIActivity<SavedCardsView, SavedCardsPresenter>(), SavedCardsView {

    /**
     * The adapter is created on first use. Its per-card callback wraps the single id in a list, so
     * deleting one card reuses the bulk delete path.
     */
    val adapter: SavedCardsAdapter by lazy {
        SavedCardsAdapter {
            deleteSavedCard(arrayListOf(it))
        }
    }

    override fun createPresenter() = SavedCardsPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = SavedCardsBindingBase.inflate(layoutInflater)
        setContentView(binding.root)

        findViewById<RecyclerView>(ViewIds.saved_cards_recycler).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = this@SavedCardsActivity.adapter
        }

        // The first download passes true, unlike the refresh after a deletion.
        presenter.downloadSavedCards(true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // No menu is inflated while the empty layout is visible, so an empty list offers neither
        // edit nor delete.
        if (findViewById<LinearLayout>(ViewIds.saved_cards_empty_layout).visibility != View.VISIBLE) {
            // Edit mode and normal mode inflate different menus and set up the home navigation
            // differently.
            if (adapter.editMode) {
                supportActionBar?.setHomeAsUpIndicator(2131231010)
                menuInflater.inflate(R.menu.wishlist_edit_mode, menu)
            } else {
                menuInflater.inflate(R.menu.address_menu, menu)
                enableUp(true)
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_edit -> {
            adapter.editMode = true
            invalidateOptionsMenu()
            true
        }
        R.id.action_delete -> {
            // Deletes every id the adapter's getSavedCards returns, in one request.
            deleteSavedCard(adapter.savedCards)
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Each return to the foreground resets edit mode, so edit mode never carries over after
        // leaving the screen.
        adapter.editMode = false
        invalidateOptionsMenu()
    }

    override fun onBackPressed() {
        // In edit mode, back only leaves edit mode and rebuilds the menu, and the screen closes on
        // the next back press.
        if (adapter.editMode) {
            adapter.editMode = false
            invalidateOptionsMenu()
        } else {
            super.onBackPressed()
        }
    }

    override fun setAdapter(list: ArrayList<SavedCards>) {
        // Showing items hides the empty state first, which also refreshes the menu.
        hideEmptyList()
        adapter.setItems(list)
    }

    override fun deleteSavedCard(listOfIds: ArrayList<String>) {
        presenter.deleteMultipleSavedCards(listOfIds) {
            // A failed delete changes nothing, so the list and edit mode stay as they were.
            if (it) {
                //setup the same view as the download
                adapter.editMode = false
                presenter.downloadSavedCards()
                invalidateOptionsMenu()
            }
        }
    }

    override fun showEmptyList() {
        findViewById<LinearLayout>(ViewIds.saved_cards_empty_layout).show()
        findViewById<RecyclerView>(ViewIds.saved_cards_recycler).gone()
        invalidateOptionsMenu()
    }

    override fun hideEmptyList() {
        findViewById<LinearLayout>(ViewIds.saved_cards_empty_layout).gone()
        findViewById<RecyclerView>(ViewIds.saved_cards_recycler).show()
        invalidateOptionsMenu()
    }
}
