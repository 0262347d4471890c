/*
 * Shows a titled bottom sheet with one scrolling list of BottomsheetInterface items, choosing a
 * row layout from each item's view type: plain two-line text, address, saved card with an expiry
 * check, or payment method with an icon and gift-card disabling. singleInstance builds the sheet
 * and stores its title, items and options. onViewCreated then wires the header, the recycler and
 * the shared adapter, and updateItems can later swap the list and show or hide the button. Row
 * taps go to SingleListItemClickListener along with the item and this sheet, while button clicks
 * and dismissal reach the optional lambdas. A scroll listener raises the header while the list is
 * scrolled away from its top.
 */
package com.ixnevia.android.utils.bottomsheets

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.bottomsheet.listeners.BottomSheetBinder
import app.bottomsheet.listeners.SingleListItemClickListener
import app.checkout.callbacks.CheckoutSession
import app.core.BaseApplication
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.then
import app.extensions.CenteredImageSpan
import app.extensions.FragmentArgumentDelegate
import app.extensions.FragmentArgumentNullableDelegate
import app.extensions.StyledText
import app.extensions.color
import app.extensions.drawable
import app.extensions.safeLet
import app.net.util.JsonMapper
import com.ixnevia.android.utils.NNSettingsString
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.ixnevia.android.R
import com.ixnevia.android.checkout.paymentmethod.model.PaymentMethod
import com.ixnevia.android.checkout.paymentmethod.model.SavedCard
import com.ixnevia.android.utils.bottomsheets.model.BottomsheetInterface
import java.util.Calendar

class SingleListBottomSheet<T : BottomsheetInterface> : BaseListBottomSheet() {

    /**
     * Selection callback typed to the concrete item type T; unlike the delegated fields below, the
     * three lambdas are plain fields.
     */
    var callback : ((T) -> Unit)? = null
    var onButtonClick : (() -> Unit)? = null
    var onDismissed : (() -> Unit)? = null
    /**
     * When true, onDismiss skips onDismissed; nothing in this class sets it.
     */
    var buttonClicked: Boolean = false
    private var title: String by FragmentArgumentDelegate()
    private var items: ArrayList<out BottomsheetInterface> by FragmentArgumentDelegate()
    /**
     * Default false: rows whose item is not click-enabled are drawn in the muted colour unless
     * this is true.
     */
    private var outOfStockSelectable: Boolean by FragmentArgumentDelegate(defaultValue = false)
    var dismissOnSelection: Boolean by FragmentArgumentDelegate(defaultValue = true)
    private var buttonText: String? by FragmentArgumentNullableDelegate()
    private var fontStyle: Int? by FragmentArgumentNullableDelegate()

    override fun buttonClick() {
        onButtonClick?.invoke()
    }

    /**
     * A single lazy adapter, so the recycler set up in onViewCreated and later updateItems calls
     * work on the same list.
     */
    val adapter: Adapter by lazy { Adapter() }

    companion object {
        /**
         * Factory that assigns every option onto a fresh sheet; the defaults are no button, no
         * font style, out-of-stock rows not selectable, and dismiss on selection.
         */
        fun <T : BottomsheetInterface> singleInstance(
            title: String,
            items: ArrayList<T>,
            callback: (T) -> Unit,
            buttonText: String? = null,
            onButtonClick: (() -> Unit)? = null,
            onDismissed: (() -> Unit)? = null,
            fontStyle: Int? = null,
            outOfStockSelectable: Boolean = false,
            dismissOnSelection: Boolean = true
        ): SingleListBottomSheet<T> {
            return SingleListBottomSheet<T>().apply {
                this.title = title
                this.items = items
                this.callback = callback
                this.buttonText = buttonText
                this.onButtonClick = onButtonClick
                this.onDismissed = onDismissed
                this.fontStyle = fontStyle
                this.outOfStockSelectable = outOfStockSelectable
                this.dismissOnSelection = dismissOnSelection
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal, and only when buttonClicked is still false.
        if (!buttonClicked) onDismissed?.invoke()
    }

    override fun onShown() {
        super.onShown()
        // Passes the possibly null buttonText through each time the sheet is shown.
        showButton(buttonText)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (this.view?.findViewById<View>(ViewIds.bottomsheet_header_title) as TextView).text = title
        // Vertical list with a grey divider between rows; the scroll listener gets the sheet's
        // root view so it can reach the header.
        with(this.view?.findViewById<View>(ViewIds.bottomsheet_recycler) as RecyclerView) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                setDrawable(context.drawable(R.drawable.grey_divider))
            })
            addOnScrollListener(ScrollListener(view))
            adapter = this@SingleListBottomSheet.adapter
        }

        // The out-projected argument list is cast so it can be handed to setItems, which copies it
        // into the adapter's own list.
        adapter.setItems(items as ArrayList<BottomsheetInterface>)
    }

    // Replaces the list; the button is hidden once the maximum number of addresses is reached
    fun updateItems(items: ArrayList<BottomsheetInterface>, maxAddresses: Boolean) {
        // Ignored while the fragment is not added, so no list or button change happens before
        // attach or after detach.
        if (!isAdded) return
        adapter.setItems(items)
        if (maxAddresses) {
            hideButton()
        } else {
            showButton(buttonText)
        }
    }

    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The adapter's own copy of the rows, separate from the sheet's items argument of the same
         * name.
         */
        val items = ArrayList<BottomsheetInterface>()

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int {
            // Only view types 1, 2 and 3 pass through; any other value, for example 7, falls back
            // to 0 and gets the default row.
            return when (items[position].viewType()) {
                1 -> 1
                2 -> 2
                3 -> 3
                else -> 0
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            // Rows are recycled, so a description set earlier by a payment row is cleared here;
            // PaymentViewHolder sets its own afterwards.
            holder.itemView.contentDescription = ""
            (holder as BottomSheetBinder).bindViews(item, this@SingleListBottomSheet.fontStyle)
            // The listener is rebuilt on every bind so a recycled row always reports its current
            // item.
            holder.itemView.setOnClickListener(SingleListItemClickListener(item, this@SingleListBottomSheet))
        }

        /**
         * Layouts match getItemViewType: 1 address, 2 saved card, 3 alternate payment, and
         * anything else the plain two-text row.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                1 -> AddressViewHolder(parent.layoutInflater().inflate(R.layout.item_bottomsheet_address, parent, false))
                2 -> CardViewHolder(parent.layoutInflater().inflate(R.layout.item_bottomsheet_card, parent, false))
                3 -> PaymentViewHolder(parent.layoutInflater().inflate(R.layout.item_bottomsheet_alternate, parent, false))
                else -> DefaultViewHolder(parent.layoutInflater().inflate(R.layout.item_bottomsheet, parent, false))
            }
        }

        /**
         * Clears, then copies and redraws every row, so the caller's list can change later without
         * affecting what is shown.
         */
        fun setItems(items: ArrayList<BottomsheetInterface>) {
            this.items.clear()
            this.items.addAll(items)
            notifyDataSetChanged()
        }

        inner class DefaultViewHolder(view: View) : RecyclerView.ViewHolder(view), BottomSheetBinder {

            override fun bindViews(item: BottomsheetInterface, textAppearance: Int?) {
                val textViewOne = itemView.findViewById<TextView>(R.id.bottomsheet_item_one)
                val textViewTwo = itemView.findViewById<TextView>(R.id.bottomsheet_item_two)
                textViewOne.text = item.valueOne
                textViewTwo.text = item.valueTwo

                // The sheet's optional fontStyle applies only to the first text view.
                fontStyle?.let { TextViewCompat.setTextAppearance(textViewOne, it) }

                // Both texts get the muted colour only when the item is not click-enabled and
                // out-of-stock rows are not selectable; otherwise both use the accent colour.
                if (!item.isClickEnabled && !outOfStockSelectable) {
                    textViewOne.setTextColor(BaseApplication.getContext().color(R.color.checkout_progress_number_colour))
                    textViewTwo.setTextColor(BaseApplication.getContext().color(R.color.checkout_progress_number_colour))
                } else {
                    textViewOne.setTextColor(BaseApplication.getContext().color(R.color.colorAccent))
                    textViewTwo.setTextColor(BaseApplication.getContext().color(R.color.colorAccent))
                }
            }
        }
    }

    inner class AddressViewHolder(view: View) : RecyclerView.ViewHolder(view), BottomSheetBinder {
        override fun bindViews(item: BottomsheetInterface, textAppearance: Int?) {
            val addressText = itemView.findViewById<TextView>(R.id.bottomsheet_address_text)
            // Builds "{NAME} valueOne" and then swaps the placeholder for userAddressName in bold,
            // so the name leads the address text.
            StyledText.from("{NAME} ${item.valueOne}").with("{NAME}", item.userAddressName).bold().into(addressText)
        }
    }

    inner class CardViewHolder(view: View) : RecyclerView.ViewHolder(view), BottomSheetBinder {
        override fun bindViews(item: BottomsheetInterface, textAppearance: Int?) {
            val bottomsheetCardTitle = itemView.findViewById<TextView>(R.id.bottomsheet_card_title)
            val bottomsheetCardExpiry = itemView.findViewById<TextView>(R.id.bottomsheet_card_expiry)
            // A safe cast: items that are not SavedCard leave every card field null.
            val savedCard = item as? SavedCard
            val expiryMonth = savedCard?.expiryMonth?.toInt()
            val expiryYear = savedCard?.expiryYear?.toInt()
            // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12, the same scale as the
            // card's expiry month.
            val currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
            val currentYear = Calendar.getInstance().get(Calendar.YEAR)

            // A card counts as expired when its year is past, or its year is the current one and
            // its month is earlier: in the same year, month 2 against a current month of 3 is
            // expired, while month 3 still shows its expiry.
            safeLet(expiryMonth, expiryYear) { month, year ->
                if (year < currentYear ||
                    (currentYear == year && month < currentMonth)) {
                    bottomsheetCardExpiry.apply {
                        text = NNSettingsString("OrderSummaryCardExpired")
                        setTextColor(itemView.context.color(R.color.nri_title_now_price_text_color))
                    }
                } else {
                    bindExpiry(bottomsheetCardExpiry, savedCard)
                }
            } ?: run {
                // Used when either expiry part is missing, or when the safeLet block yields
                // nothing.
                bindExpiry(bottomsheetCardExpiry, savedCard)
            }

            // The card title is filled from a settings template, with name and last four digits
            // replacing their placeholders.
            StyledText
                .fromSetting("CheckoutCardReplacementText")
                .with("{CARD}", savedCard?.cardName)
                .with("{LAST_FOUR}", savedCard?.last4Digits)
                .into(bottomsheetCardTitle)
        }

        fun bindExpiry(
            textArea: TextView,
            savedCard: SavedCard?
        ) {
            // Fills the expiry template: the month as stored, and only the last two characters of
            // the year, so a four-digit year keeps its final two digits; missing parts become
            // empty strings.
            textArea.text =
                NNSettingsString(
                    "BottomsheetExpiryReplacementText", mapOf(
                        "{MM}" to savedCard?.expiryMonth.orEmpty(),
                        "{YY}" to savedCard?.expiryYear?.takeLast(2).orEmpty()
                    )
                )
            textArea.setTextColor(itemView.context.color(R.color.colorAccent))
        }

    }

    inner class PaymentViewHolder(view: View) : RecyclerView.ViewHolder(view), BottomSheetBinder {
        override fun bindViews(item: BottomsheetInterface, textAppearance: Int?) {
            val bottomsheetTitle = itemView.findViewById<TextView>(R.id.bottomsheet_alternate_title)
            val paymentMethod = item as? PaymentMethod
            val brandCode = paymentMethod?.brandCode
            // Payment methods listed in this setting are greyed out while a gift card is applied
            val isDisabled = if (CheckoutSession.data.giftCardTotal > 0.0) {
                // Disabling is checked only while a gift card total above zero is applied.
                var disabledMethods: List<String> = emptyList()
                val type = JsonMapper.get().typeFactory.constructCollectionType(List::class.java, String::class.java)
                try {
                    // The setting is read as a JSON list of strings; on any parse failure the list
                    // stays empty and no method is disabled.
                    disabledMethods = JsonMapper.get().readValue(NNSettingsString("HostedPaymentsDisabledByGiftCard"), type)
                } catch (e: Exception) {
                }
                disabledMethods.contains(brandCode)
            } else {
                false
            }

            // Disabled rows are drawn at 0.3 alpha; when then gives null, the elvis falls back to
            // full opacity 1f.
            itemView.alpha = isDisabled.then { .3f } ?: 1f
            itemView.contentDescription = item.contentDescription

            // A per-brand setting names a drawable, and getIdentifier returns 0 when no drawable
            // of that name exists in the package.
            val paymentIconIdentifier = NNSettingsString("${brandCode}BottomSheetPaymentIcon")
            val paymentIconId = itemView.context.resources.getIdentifier(paymentIconIdentifier, "drawable", itemView.context.packageName)

            // Uses the brand's own "PayWith" template, passing the generic PayWith string as the
            // second argument.
            val text = StyledText.from(
                NNSettingsString(
                    "${brandCode}PayWith",
                    NNSettingsString("PayWith")
                )
            )

            // With an icon found, {METHOD} becomes a space and an image span is added; otherwise
            // the method's display name goes in, or nothing if it is missing.
            if (paymentIconId != 0) {
                text.with("{METHOD}", " ")
                text.span(CenteredImageSpan(itemView.context, paymentIconId))
            } else {
                text.with("{METHOD}", paymentMethod?.displayName ?: "")
            }
            text.into(bottomsheetTitle)
        }
    }

    /**
     * Holds the sheet's root view so it can find the header on each scroll event.
     */
    internal class ScrollListener(private val view: View) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // canScrollVertically(-1) is true once the list has moved down from its top; the
            // header then gets a 5dp elevation, and goes back to flat at the top.
            if (recyclerView.canScrollVertically(-1)) {
                view.findViewById<ConstraintLayout>(ViewIds.bottomsheet_header_layout).elevation = dpToPx(5).toFloat()
            } else {
                view.findViewById<ConstraintLayout>(ViewIds.bottomsheet_header_layout).elevation = 0f
            }
        }

    }
}
