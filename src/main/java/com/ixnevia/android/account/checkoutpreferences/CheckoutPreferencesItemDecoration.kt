/*
 * Pads the top of section headers and the bottom of the last item, then draws a thin strip under
 * the rows. A strip appears under two kinds of row: a row whose view type and whose next row's
 * view type are both in the divider set, and an expired saved card, whatever row follows it.
 * Drawing runs only when the list's adapter is a CheckoutPreferencesAdapter.
 */
package com.ixnevia.android.account.checkoutpreferences

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.cyrolor.framework.nnbase.NNApplication
import com.cyrolor.framework.nnbase.extensions.color
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.orFalse
import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.utilities.NNUtils
import com.ixnevia.android.R
import com.ixnevia.android.account.cards.model.SavedCards
import com.ixnevia.android.account.checkoutpreferences.adapter.CheckoutPreferencesAdapter
import com.ixnevia.android.account.checkoutpreferences.adapter.CheckoutPreferencesSectionHeaderAdapter

/**
 * This [RecyclerView.ItemDecoration] creates a breathing space at the top of **section headers** and the bottom
 * of the **list** in the **Checkout Preferences** module, and draws the divider lines below the rows
 */
class CheckoutPreferencesItemDecoration : RecyclerView.ItemDecoration() {

    private val dividerPaint: Paint = Paint().apply {
        style = Paint.Style.FILL
        color = NNApplication.getContext().color(R.color.checkout_prefs_divider)
    }

    /**
     * The error colour marks expired saved cards.
     */
    private val expiredPaint: Paint = Paint().apply {
        style = Paint.Style.FILL
        color = NNApplication.getContext().color(R.color.gift_card_error)
    }

    /**
     * Half a dp in pixels. It sets the height of each strip, drawn just below the row's bottom
     * edge.
     */
    private val dividerStrokeWidth: Float = NNUtils.convertDpToPixelFloat(0.5f)

    /**
     * Sixteen dp in pixels, used for both the header top padding and the list bottom padding.
     */
    private val sectionSpacing: Int = 16.dpToPx()

    // View types that get a divider line below them
    private val dividerViewTypes = listOf(2, 3, 4, 5, 6)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // The header check comes first, so a header that is also the last item gets only top
        // spacing.
        when (parent.getChildViewHolder(view)) {
            is CheckoutPreferencesSectionHeaderAdapter.ViewHolder -> outRect.top = sectionSpacing
            else -> if (parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount.orZero() - 1)) {
                // For example, with ten items only position nine gets the bottom spacing.
                outRect.bottom = sectionSpacing
            }
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // With any other adapter nothing is drawn, because the expiry check needs this adapter's
        // getItem.
        val adapter = (parent.adapter as? CheckoutPreferencesAdapter) ?: return

        // Only the attached child views are visited, so strips are drawn for the rows currently
        // laid out.
        for (index in 0 until parent.childCount) {
            val view = parent.getChildAt(index)

            val position = parent.getChildAdapterPosition(view)

            // Views with no adapter position, and positions past the current item count, are
            // skipped before any item lookup.
            if (position == RecyclerView.NO_POSITION || position >= adapter.itemCount) {
                continue
            }

            val viewType = adapter.getItemViewType(position)
            // The last item gets INVALID_TYPE as its next type. That value is not in the divider
            // set, so the last row never gets a grey strip.
            val nextViewType = if (position + 1 < adapter.itemCount) adapter.getItemViewType(position + 1) else RecyclerView.INVALID_TYPE
            // Expired saved cards get a divider in the error colour
            if (viewType == 5 && (adapter.getItem(position) as? SavedCards)?.expired.orFalse()) {
                // The expiry check runs before the pair check. An expired card followed by a view
                // type 1 row still gets a red strip, while a card that has not expired followed by
                // that row gets nothing.
                c.drawRect(
                    view.left.toFloat(),
                    view.bottom.toFloat(),
                    view.right.toFloat(),
                    view.bottom + dividerStrokeWidth,
                    expiredPaint
                )
            } else if (viewType in dividerViewTypes && nextViewType in dividerViewTypes) {
                // A grey strip is drawn only between two consecutive divider-type rows. For
                // example, types 3 then 4 draw one, but types 4 then 1 do not.
                c.drawRect(
                    view.left.toFloat(),
                    view.bottom.toFloat(),
                    view.right.toFloat(),
                    view.bottom + dividerStrokeWidth,
                    dividerPaint
                )
            }
        }
    }
}
