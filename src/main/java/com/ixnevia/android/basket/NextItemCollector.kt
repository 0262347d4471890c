/*
 * Acts as a one-argument callback that ignores the Basket it receives. For kind 0 or 1 it records
 * the item's display name, drops the head of the item list, and hands both lists back to the
 * presenter to continue. Any other kind throws.
 */
package com.ixnevia.android.basket

import com.ixnevia.android.basket.model.Basket
import com.ixnevia.android.basket.model.LineItem

class NextItemCollector(
    private val kind: Int,
    private val presenter: BasketPresenter,
    private val names: ArrayList<String>,
    private val item: LineItem,
    private val items: ArrayList<LineItem>,
    private val callback: () -> Unit
) : (Basket) -> Unit {

    override fun invoke(p1: Basket) = when (kind) {

        0 -> {

            names.add(item.displayName)
            // Removing index 0 means the next processItemUpdates call sees one fewer entry. An
            // empty list throws IndexOutOfBoundsException here.
            items.removeAt(0)
            presenter.processItemUpdates(items, names, callback)

        }

        1 -> {

            names.add(item.displayName)
            items.removeAt(0)
            presenter.processItemUpdates(items, names, callback)

        }

        else -> throw KotlinNullPointerException()
    }
}
