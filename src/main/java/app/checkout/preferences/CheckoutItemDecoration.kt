/*
 * Adds spacing and dividers to a RecyclerView of checkout rows. getItemOffsets gives section
 * headers 16dp of space above and the last item 16dp below. onDrawOver paints half-dp bars under
 * visible rows after the children are drawn, so the bars sit on top of row content. Drawing is
 * keyed by PaymentAdapter view types and does nothing with any other adapter.
 */
package app.checkout.preferences

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.checkout.listeners.PaymentAdapter
import app.checkout.listeners.SectionHeaderAdapter.SectionHeaderViewHolder
import app.core.BaseApplication
import app.core.extensions.ColorUtils
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.orFalse
import com.cyrolor.framework.nnbase.extensions.orZero
import app.telemetry.ViewUtils
import com.ixnevia.android.R
import com.ixnevia.android.account.cards.model.SavedCards

class CheckoutItemDecoration : RecyclerView.ItemDecoration() {

    private val dividerPaint = Paint().apply {
        style = Paint.Style.FILL
        color = ColorUtils.color(BaseApplication.getContext(), R.color.checkout_prefs_divider)
    }

    private val errorPaint = Paint().apply {
        style = Paint.Style.FILL
        color = ColorUtils.color(BaseApplication.getContext(), R.color.gift_card_error)
    }

    private val dividerHeight = ViewUtils.convertDpToPixelFloat(0.5f)

    private val spacing = dpToPx(16)

    // view types that get a divider drawn below them
    private val viewTypes = listOf(PaymentAdapter.TAKE_IN_STORE, PaymentAdapter.DELIVERY_ADDRESS, PaymentAdapter.COLLECTION_OPTIONS, PaymentAdapter.PAYMENT, PaymentAdapter.ALTERNATE)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        if (parent.getChildViewHolder(view) is SectionHeaderViewHolder) {
            outRect.top = spacing
        } else if (parent.getChildAdapterPosition(view) == parent.adapter?.itemCount.orZero() - 1) {
            outRect.bottom = spacing
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter as? PaymentAdapter ?: return
        (0 until parent.childCount).forEach {
            val view = parent.getChildAt(it)
            val position = parent.getChildAdapterPosition(view)

            // Rows without an adapter position, or past the current item count, are skipped so
            // getItemViewType and getItem are never asked about them.
            if (position != RecyclerView.NO_POSITION && position < adapter.itemCount) {
                val viewType = adapter.getItemViewType(position)
                // The last row gets INVALID_TYPE as its next type, which is not in viewTypes, so a
                // normal bar appears only between two adjacent listed types, e.g. DELIVERY_ADDRESS
                // then PAYMENT.
                val nextViewType = if (position + 1 < adapter.itemCount) adapter.getItemViewType(position + 1) else RecyclerView.INVALID_TYPE

                // expired saved cards get an error coloured divider
                if (viewType == PaymentAdapter.PAYMENT && (adapter.getItem(position) as? SavedCards)?.expired.orFalse()) {
                    // This branch is checked first, so an expired card gets the error bar even
                    // when it is the last row or is followed by an unlisted type.
                    c.drawRect(view.left.toFloat(), view.bottom.toFloat(), view.right.toFloat(), view.bottom + dividerHeight, errorPaint)
                } else if (viewType in viewTypes && nextViewType in viewTypes){
                    c.drawRect(view.left.toFloat(), view.bottom.toFloat(), view.right.toFloat(), view.bottom + dividerHeight, dividerPaint)
                }
            }
        }
    }
}
