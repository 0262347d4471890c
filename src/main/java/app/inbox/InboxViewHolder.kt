/*
 * Holds the inbox row's views, found once when the holder is created, so InboxAdapter can bind
 * them directly. The item_inbox_notification layout must provide all five IDs.
 */
package app.inbox

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixnevia.android.R

class InboxViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewById(R.id.inbox_notification_title)
    val message: TextView = view.findViewById(R.id.inbox_notification_message)
    val date: TextView = view.findViewById(R.id.inbox_notification_date)
    val newIndicator: View = view.findViewById(R.id.inbox_notification_new_indicator)
    val image: ImageView = view.findViewById(R.id.inbox_notification_image)
}
