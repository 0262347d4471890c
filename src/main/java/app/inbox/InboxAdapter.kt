/*
 * Lists inbox items, styles each one by its read state, and shows its send time as today,
 * yesterday or a formatted date. Clicks go through InboxItemClickListener, which passes the item's
 * action string to callback.
 */
package app.inbox

import android.text.format.DateUtils
import android.view.ViewGroup

import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import app.extensions.loadImage
import com.ixnevia.android.utils.NNSettingsString

import com.ixnevia.android.R
import com.ixnevia.android.database.model.InboxItem

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class InboxAdapter(val callback: (String) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<InboxItem>()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return InboxViewHolder(parent.layoutInflater().inflate(R.layout.item_inbox_notification, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is InboxViewHolder) {
            return
        }
        val item = items[position]
        holder.title.text = item.title
        holder.message.text = item.message
        // An empty image string hides the image view instead of loading it.
        if (item.image.isEmpty()) {
            holder.image.gone()
        } else {
            holder.image.show()
            holder.image.loadImage(item.image)
        }

        holder.itemView.setOnClickListener(InboxItemClickListener(this, item))

        // Unread items get the title-style font on the date, and the new indicator below is shown
        // for them. Read items use the body font.
        if (item.unread) {
            TextViewCompat.setTextAppearance(holder.date, R.style.nriMainTitle5Font)
        } else {
            TextViewCompat.setTextAppearance(holder.date, R.style.nriBody6Font)
        }

        holder.date.text = when {
            DateUtils.isToday(item.sendTime) -> NNSettingsString("InboxDateDisplayToday")
            // Adding one day and testing for today catches items sent yesterday. For example, an
            // item sent at 23:00 yesterday plus one day gives 23:00 today. Older times fall
            // through to the InboxDateFormat pattern in a UK locale.
            DateUtils.isToday(item.sendTime + DateUtils.DAY_IN_MILLIS) -> NNSettingsString("InboxDateDisplayYesterday")
            else -> SimpleDateFormat(NNSettingsString("InboxDateFormat"), Locale.UK).format(Date(item.sendTime))
        }

        holder.newIndicator.showIf { item.unread }
    }

    /**
     * Replaces all items and redraws the whole list on every call, with no equality check.
     */
    fun setItems(items: List<InboxItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
