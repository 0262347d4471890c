package app.home.drawer

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.hide
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import app.extensions.UserSession
import app.inbox.InboxRepository
import com.ixnevia.android.R
import com.ixnevia.android.base.model.DrawerItem
import java.util.regex.Pattern

/**
 * Drawer rows; item type strings map to view types 0 header, 1 item, 2 space, 3 inbox.
 */
class DrawerAdapter(
    private val clickListener: (DrawerItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    private val menuItems = ArrayList<DrawerItem>()

    /**
     * Set once and never reset, so only the first space row bound shows the divider, even after
     * recycling or new items.
     */
    private var dividerShown = false

    override fun getItemCount() = menuItems.size

    override fun getItemViewType(position: Int): Int {
        return when (menuItems[position].type) {
            "HEADER" -> 0
            "ITEM" -> 1
            "SPACE" -> 2
            "INBOX" -> 3
            else -> throw IllegalStateException("Illegal ViewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = menuItems[position]
        when (holder) {
            is DrawerItemBinder -> holder.onBind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> DrawerTextViewHolder(inflater.inflate(R.layout.item_drawer_header, parent, false))
            // Inbox rows reuse the item layout; the holder tells them apart by type.
            1, 3 -> DrawerSubtextViewHolder(inflater.inflate(R.layout.item_drawer, parent, false))
            2 -> DrawerSpaceViewHolder(inflater.inflate(R.layout.item_drawer, parent, false))
            else -> throw IllegalStateException("Illegal ViewType")
        }
    }

    interface DrawerItemBinder {
        fun onBind(item: DrawerItem)
    }

    open inner class DrawerTextViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        DrawerItemBinder {
        private val titleView = itemView.findViewById<TextView>(android.R.id.text1)

        override fun onBind(item: DrawerItem) {
            titleView.text = item.title
            itemView.setOnClickListener {
                onClick(item)
            }
        }

        open fun onClick(item: DrawerItem) {
            clickListener(item)
        }
    }

    inner class DrawerSubtextViewHolder(itemView: View) :
        DrawerTextViewHolder(itemView),
        DrawerItemBinder {
        private val subtextView = itemView.findViewById<TextView>(ViewIds.drawer_subtext)
        private val newIndicator = itemView.findViewById<View>(ViewIds.drawer_new_indicator)
        private val bottomNavRow: ConstraintLayout = itemView.findViewById(ViewIds.bottom_nav_row)

        override fun onBind(item: DrawerItem) {
            super.onBind(item)
            if (item.packageRegex.isNotBlank()) {
                // Package of the host activity, or empty when the context is not a theme wrapper;
                // it is matched to highlight the current section.
                val packageName = (itemView.context as? ContextThemeWrapper)
                    ?.baseContext?.javaClass?.`package`?.name ?: ""
                // Whole-string match; the highlight is never cleared here, so a recycled row can
                // keep it.
                if (Pattern.matches(item.packageRegex, packageName)) {
                    bottomNavRow.setBackgroundResource(R.drawable.background_bottom_nav_row_selected)
                }
            }
            if (item.type == "INBOX") {
                // Inbox subtext shows only while unread messages exist.
                if (InboxRepository.instance.getUnreadCount() > 0) {
                    newIndicator.show()
                    subtextView.text = item.subtext
                } else {
                    newIndicator.hide()
                    subtextView.text = ""
                }
            } else {
                // Hidden when visited is unknown (null), shown only on an explicit false.
                newIndicator.showIf { item.hasVisited() == false }
                subtextView.text = item.subtext
            }
        }

        override fun onClick(item: DrawerItem) {
            super.onClick(item)
            // Hide the new indicator on drawer menu items once clicked
            if (item.type != "INBOX") {
                newIndicator.gone()
            }
        }
    }

    inner class DrawerSpaceViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        DrawerItemBinder {
        override fun onBind(item: DrawerItem) {
            // Height comes from item data, which sizes the gap.
            itemView.layoutParams.height = item.spaceHeight
            if (!dividerShown) {
                itemView.findViewById<View>(ViewIds.bottom_nav_divider).show()
                dividerShown = true
            }
        }
    }

    /**
     * Keeps only items meant for the current signed-in state, then animates from the unfiltered
     * list to the filtered one.
     */
    fun setItems(drawer: List<DrawerItem>) {
        menuItems.clear()
        menuItems.addAll(drawer)

        val items = ArrayList<DrawerItem>().apply {
            menuItems.forEach {
                // Signed-in users get displaySignedIn, others displaySignedOut.
                if (UserSession.hasCredentials().then { it.displaySignedIn } ?: it.displaySignedOut) {
                    add(it)
                }
            }
        }

        DiffUtil.calculateDiff(DrawerItemDiffCallback(menuItems, items)).apply {
            // The diff is computed before the swap; the list must be replaced before dispatch so
            // binds see new data.
            menuItems.clear()
            menuItems.addAll(items)
            dispatchUpdatesTo(this@DrawerAdapter)
        }
    }

}
