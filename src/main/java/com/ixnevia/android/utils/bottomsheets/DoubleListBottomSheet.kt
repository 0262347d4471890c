/*
 * Shows a bottom sheet whose two-option toggle switches one RecyclerView between two lists of
 * BottomsheetInterface items, with a header row and an empty-state row that the adapter adds
 * itself. The newDoubleInstance factory fills the argument-backed properties and the callback
 * fields. onViewCreated then wires up the title, toggle, recycler and toggle listeners. Every tab
 * switch goes through updateList, which resizes the recycler, refills ItemsAdapter, syncs the
 * toggle and relabels the bottom button. The firstTab field records the visible tab and is handed
 * to buttonCallback on clicks, while onShown inflates the spinner that showListLoader and
 * hideListLoader toggle.
 */
package com.ixnevia.android.utils.bottomsheets

import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseApplication
import com.cyrolor.framework.nnbase.extensions.color
import com.cyrolor.framework.nnbase.extensions.dimen
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.extensions.setHeight
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.utils.NNSettingsString
import app.ViewIds
import app.extensions.FragmentArgumentDelegate
import app.extensions.FragmentArgumentNullableDelegate
import app.extensions.StyledText
import app.bottomsheet.listeners.BottomSheetBinder
import app.bottomsheet.listeners.DoubleListItemClickListener
import app.bottomsheet.listeners.LoaderVisibilityListener
import com.ixnevia.android.R
import com.ixnevia.android.utils.CustomListToggle
import com.ixnevia.android.utils.bottomsheets.model.BottomsheetInterface

class DoubleListBottomSheet<T1 : BottomsheetInterface, T2 : BottomsheetInterface> : BaseListBottomSheet() {

    internal var title by FragmentArgumentDelegate<String>()
    internal var firstList by FragmentArgumentDelegate<ArrayList<T1>>()
    internal var secondList by FragmentArgumentDelegate<ArrayList<T2>>()
    internal var firstTabText by FragmentArgumentDelegate<String>()
    internal var secondTabText by FragmentArgumentDelegate<String>()
    /**
     * When true, ItemViewHolder gives every row the accent colour, even rows whose isClickEnabled
     * is false.
     */
    internal var outOfStockSelectable by FragmentArgumentDelegate(false)
    internal var buttonText by FragmentArgumentNullableDelegate<String?>()
    internal var firstFontStyle by FragmentArgumentNullableDelegate<Int?>()
    internal var secondFontStyle by FragmentArgumentNullableDelegate<Int?>()
    /**
     * Chooses the tab shown first, and is also part of the disabled-button check in onShown.
     */
    internal var firstTabSelected by FragmentArgumentDelegate(true)
    /**
     * Applied to the button only while the first tab is shown; the second tab calls
     * toggleButtonState without it.
     */
    internal var disableButton by FragmentArgumentDelegate(false)

    /**
     * These callbacks are plain fields, not argument delegates, so only the instance built by
     * newDoubleInstance holds them.
     */
    @JvmField var firstItemCallback: ((T1) -> Unit)? = null
    @JvmField var secondItemCallback: ((T2) -> Unit)? = null
    private var buttonCallback: ((Boolean) -> Unit)? = null
    private var shownCallback: (() -> Unit)? = null
    private var activityLoader: LoaderVisibilityListener? = null
    private var listLoaderView: View? = null
    private val adapter: ItemsAdapter by lazy { ItemsAdapter() }

    /**
     * Tracks the tab currently on screen, while firstTabSelected keeps the initial choice.
     */
    private var firstTab: Boolean = true

    override fun buttonClick() {
        // Passes true when the first tab is visible, so one callback can tell which list the
        // button refers to.
        buttonCallback?.invoke(firstTab)
    }

    companion object {
        /**
         * Each optional argument has a default, so callers name only what they need, and the
         * second list is empty unless one is given.
         */
        fun <T1 : BottomsheetInterface, T2 : BottomsheetInterface> newDoubleInstance(
            title: String,
            items: ArrayList<T1>,
            callback: (T1) -> Unit,
            secondaryList: ArrayList<T2> = arrayListOf(),
            secondaryCallback: (T2) -> Unit,
            firstTabTitle: String,
            secondTabTitle: String,
            outOfStockSelectable: Boolean = false,
            buttonText: String? = null,
            buttonCallback: ((Boolean) -> Unit)? = null,
            shownCallback: (() -> Unit)? = null,
            firstTextAppearance: Int? = null,
            secondTextAppearance: Int? = null,
            firstTabSelected: Boolean = true,
            listActivityLoader: LoaderVisibilityListener? = null,
            disableButton: Boolean = false
        ): DoubleListBottomSheet<T1, T2> {
            val dbs = DoubleListBottomSheet<T1, T2>()
            dbs.title = title
            dbs.firstList = items
            dbs.firstItemCallback = callback
            dbs.secondList = secondaryList
            dbs.secondItemCallback = secondaryCallback
            dbs.firstTabText = firstTabTitle
            dbs.secondTabText = secondTabTitle
            dbs.outOfStockSelectable = outOfStockSelectable
            dbs.buttonText = buttonText
            dbs.buttonCallback = buttonCallback
            dbs.shownCallback = shownCallback
            dbs.firstFontStyle = firstTextAppearance
            dbs.secondFontStyle = secondTextAppearance
            dbs.firstTabSelected = firstTabSelected
            dbs.activityLoader = listActivityLoader
            dbs.disableButton = disableButton

            return dbs
        }
    }

    /**
     * Does nothing until the fragment is added, because updateList dereferences view with !!.
     */
    fun setListOne(items: ArrayList<T1>, disableButton: Boolean) {
        if (isAdded) {
            firstList.clear()
            firstList.addAll(items)
            updateList(true)
            // updateList applies the old disableButton; this call overrides it with the new flag,
            // which is stored afterwards so later tab switches reuse it.
            toggleButtonState(!disableButton)
            this.disableButton = disableButton
        }
    }

    /**
     * Replaces the second list in place and always switches the sheet to the second tab.
     */
    fun setListTwo(items: ArrayList<T2>) {
        if (isAdded) {
            secondList.clear()
            secondList.addAll(items)
            updateList(false)
            toggleButtonState()
        }
    }

    /**
     * listLoaderView exists only after onShown has inflated it, so earlier calls do nothing.
     */
    fun showListLoader() {
        listLoaderView?.let {
            show(it)
        }
    }

    fun hideListLoader() {
        listLoaderView?.let {
            gone(it)
        }
    }

    /**
     * Stores the tab, sizes the recycler, fills the adapter, updates the toggle and button state,
     * then sets the button label.
     */
    private fun updateList(firstTab: Boolean) {
        this.firstTab = firstTab
        val itemHeight = BaseApplication.getContext().dimen(R.dimen.item_address_bottomsheet_height)
        val recentlyUsedHeight = BaseApplication.getContext().dimen(R.dimen.item_address_recent_height)

        // Uses the longer of the two lists, so the sheet keeps one height across tabs; with 3 and
        // 5 items the height is 5 item heights plus the header height. The empty-state row is not
        // counted, so two empty lists give the header height alone.
        val maxSize = maxOf(firstList.size * itemHeight, secondList.size * itemHeight)
        view!!.findViewById<RecyclerView>(ViewIds.bottomsheet_recycler).setHeight(maxSize + recentlyUsedHeight)

        if (firstTab) {
            if (firstList.isEmpty()) {
                // An empty list still shows one row, the EmptyView message, after the header row
                // that setItems prepends.
                adapter.setItems(arrayListOf(EmptyView()), true)
            } else {
                // This unchecked cast lets both generic lists share one adapter typed to
                // BottomsheetInterface.
                adapter.setItems(firstList as ArrayList<BottomsheetInterface>, true)
            }
            toggleButtonState(!disableButton)
            view!!.findViewById<CustomListToggle>(ViewIds.delivery_collection_toggle).leftOptionSelected()
        } else {
            if (secondList.isEmpty()) {
                adapter.setItems(arrayListOf(EmptyView()), false)
            } else {
                adapter.setItems(secondList as ArrayList<BottomsheetInterface>, false)
            }
            view!!.findViewById<CustomListToggle>(ViewIds.delivery_collection_toggle).rightOptionSelected()
            toggleButtonState()
        }

        // The key depends on the tab: then picks the add-address key for the first tab, and the
        // Elvis fallback gives the find-store key otherwise.
        showButton(
            NNSettingsString(
                firstTab.then { "AddNewAddressButtonText" } ?: "FindStoreListButtonText"
            )
        )
    }

    /**
     * Runs after onViewCreated has set firstTab, so the button label matches the tab shown first.
     */
    override fun onShown() {
        super.onShown()

        // The button is disabled with the max-addresses message only when the sheet opened on the
        // first tab and disableButton is set.
        showButton(
            NNSettingsString(
                firstTab.then { "AddNewAddressButtonText" } ?: "FindStoreListButtonText"
            ),
            firstTabSelected && disableButton,
            disabledErrorMessage = NNSettingsString("MaxAddressesReachedTitle")
        )

        // The spinner is inflated without attaching and then added to sheetContainer; it stays
        // null if there is no container.
        listLoaderView =
            sheetContainer?.layoutInflater()?.inflate(R.layout.partial_spinner, sheetContainer, false)?.also {
                sheetContainer?.addView(it)
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides the caller's loader as soon as the sheet has a view.
        activityLoader?.hideActivityLoader(true)
        this.view!!.findViewById<TextView>(ViewIds.bottomsheet_header_title).text = title

        val toggle = this.view!!.findViewById<CustomListToggle>(ViewIds.delivery_collection_toggle)
        toggle.setLeftText(firstTabText)
        toggle.setRightText(secondTabText)
        show(toggle)

        // The scroll listener gets the fragment's root view and the decoration draws the row
        // dividers.
        this.view!!.findViewById<RecyclerView>(ViewIds.bottomsheet_recycler).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(DividerItemDecoration())
            adapter = this@DoubleListBottomSheet.adapter
            addOnScrollListener(HeaderElevationScrollListener(view))
        }
        // Must run after the adapter is attached, since it fills that adapter and reads the toggle
        // from the view.
        updateList(firstTabSelected)
        firstTab = firstTabSelected

        // Each toggle side reloads its list through updateList and records the visible tab.
        this.view!!.findViewById<CustomListToggle>(ViewIds.delivery_collection_toggle).apply {
            selectLeftOption {
                updateList(true)
                firstTab = true
            }

            selectRightOption {
                updateList(false)
                firstTab = false
            }
        }
    }

    /**
     * Holds one mixed list in which position 0 is always the RecentlyUsedView header. View types
     * are 1 for an address, 2 for empty, 3 for the header, and anything else for a plain item.
     */
    inner class ItemsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val items = ArrayList<BottomsheetInterface>()
        /**
         * Set by setItems and read by ItemViewHolder to pick the first or second text appearance.
         */
        @JvmField var isFirstTab = false

        /**
         * The view type comes from each item, so BottomsheetInterface implementations decide which
         * holder renders them.
         */
        override fun getItemViewType(position: Int): Int {
            return items[position].viewType()
        }

        inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view), BottomSheetBinder {
            /**
             * Ignores the textAppearance parameter and picks the font style from the adapter's
             * isFirstTab.
             */
            override fun bindViews(item: BottomsheetInterface, textAppearance: Int?) {
                val itemOne = itemView.findViewById<TextView>(R.id.bottomsheet_item_one)
                val itemTwo = itemView.findViewById<TextView>(R.id.bottomsheet_item_two)
                itemOne.text = item.valueOne
                itemTwo.text = item.valueTwo
                if (isFirstTab) {
                    firstFontStyle?.let {
                        TextViewCompat.setTextAppearance(itemOne, it)
                    }
                } else {
                    secondFontStyle?.let {
                        TextViewCompat.setTextAppearance(itemOne, it)
                    }
                }
                // Colours are set after setTextAppearance so that a text colour in the appearance
                // does not replace them.
                if (item.isClickEnabled || outOfStockSelectable) {
                    itemOne.setTextColor(BaseApplication.getContext().color(R.color.colorAccent))
                    itemTwo.setTextColor(BaseApplication.getContext().color(R.color.colorAccent))
                } else {
                    itemOne.setTextColor(BaseApplication.getContext().color(R.color.checkout_progress_number_colour))
                    itemTwo.setTextColor(BaseApplication.getContext().color(R.color.checkout_progress_number_colour))
                }
            }
        }

        inner class AddressViewHolder(view: View) : RecyclerView.ViewHolder(view), BottomSheetBinder {
            /**
             * Prefixes valueOne with a {NAME} placeholder that StyledText swaps for
             * userAddressName and styles bold.
             */
            override fun bindViews(item: BottomsheetInterface, textAppearance: Int?) {
                val addressView = itemView.findViewById<TextView>(R.id.bottomsheet_address_text)
                StyledText
                    .from("{NAME} ${item.valueOne}")
                    .with("{NAME}", item.userAddressName)
                    .bold()
                    .into(addressView)
            }
        }

        inner class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)

        inner class RecentTitleViewHolder(view: View) : RecyclerView.ViewHolder(view)

        /**
         * Unknown view types fall through to the plain item layout, so only 1, 2 and 3 get special
         * layouts.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

            return when (viewType) {
                1 -> AddressViewHolder(
                    parent.layoutInflater().inflate(
                        R.layout.item_bottomsheet_address,
                        parent,
                        false
                    )
                )
                2 -> EmptyViewHolder(
                    parent.layoutInflater().inflate(
                        R.layout.item_bottomsheet_empty,
                        parent,
                        false
                    )
                )
                3 -> RecentTitleViewHolder(
                    parent.layoutInflater().inflate(
                        R.layout.item_address_bottomsheet_recently_title,
                        parent,
                        false
                    )
                )
                else -> ItemViewHolder(
                    parent.layoutInflater().inflate(
                        R.layout.item_bottomsheet,
                        parent,
                        false
                    )
                )
            }
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val bi = items[position]
            // Types 2 and 3 have no binder; their layouts must contain android.R.id.text1. Every
            // other type is an AddressViewHolder or ItemViewHolder, so the cast to
            // BottomSheetBinder holds, and those rows get a click listener that receives the item,
            // adapter and sheet.
            when (holder.itemViewType) {
                2, 3 -> {
                    holder.itemView.findViewById<TextView>(android.R.id.text1).text = bi.valueOne
                }
                else -> {
                    (holder as BottomSheetBinder).bindViews(bi, firstFontStyle)
                    holder.itemView.setOnClickListener(DoubleListItemClickListener(bi, this@ItemsAdapter, this@DoubleListBottomSheet))
                }
            }
        }

        /**
         * Rebuilds the whole list with the header first, so getItemCount is always at least 1, and
         * redraws everything.
         */
        fun setItems(items: ArrayList<BottomsheetInterface>, isFirstTab: Boolean) {
            this.items.clear()
            this.items.add(RecentlyUsedView())
            this.items.addAll(items)

            this.isFirstTab = isFirstTab

            notifyDataSetChanged()
        }
    }

    /**
     * The header row; its text is fetched from settings each time valueOne is read.
     */
    class RecentlyUsedView : BottomsheetInterface {
        override val valueOne: String
            get() = NNSettingsString("BottomsheetRecentSubTitle")

        override fun viewType() = 3

        override fun describeContents(): Int = 0

        /**
         * It carries no state, so one marker int is written and createFromParcel reads and
         * discards it.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<RecentlyUsedView> {
            override fun createFromParcel(parcel: Parcel): RecentlyUsedView {
                parcel.readInt()
                return RecentlyUsedView()
            }

            override fun newArray(size: Int): Array<RecentlyUsedView?> = arrayOfNulls(size)
        }
    }

    /**
     * The placeholder row for an empty tab; it is parcelled in the same stateless way as
     * RecentlyUsedView.
     */
    class EmptyView : BottomsheetInterface {

        override val valueOne: String
            get() = NNSettingsString("BottomsheetNoResults")

        override fun viewType() = 2

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<EmptyView> {
            override fun createFromParcel(parcel: Parcel): EmptyView {
                parcel.readInt()
                return EmptyView()
            }

            override fun newArray(size: Int): Array<EmptyView?> = arrayOfNulls(size)
        }
    }

    /**
     * Draws a 1dp grey line under each visible row in onDrawOver. It adds no item offsets, so the
     * line is painted just below the row's bottom edge rather than taking its own space.
     */
    class DividerItemDecoration : RecyclerView.ItemDecoration() {
        private val dividerPaint = Paint().apply {
            style = Paint.Style.FILL
            color = BaseApplication.getContext().color(R.color.divider_grey)
        }
        private val dividerHeight = 1.dpToPx()

        // Empty and "recently used" header rows get no divider
        private val excludedViewTypes = listOf(2, 3)

        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)

                // Skips children without an adapter position, such as views being removed, and
                // positions beyond the current item count.
                if (position == RecyclerView.NO_POSITION || (position >= (parent.adapter?.itemCount.orZero()))) continue

                val viewType = parent.adapter?.getItemViewType(position)
                if (excludedViewTypes.contains(viewType)) continue

                // The divider spans the child's width and starts exactly at its bottom edge.
                val top = child.bottom.toFloat()
                val bottom = top + dividerHeight
                val left = child.left.toFloat()
                val right = child.right.toFloat()

                c.drawRect(left, top, right, bottom, dividerPaint)
            }
        }
    }
}
