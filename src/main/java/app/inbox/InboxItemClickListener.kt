/*
 * Handles a tap on an inbox row. It first hands the item's action to the adapter's callback, then
 * marks the item read in InboxRepository, then cancels the system notification whose ID equals the
 * item ID.
 */
package app.inbox

import android.app.NotificationManager
import android.content.Context
import android.view.View

import com.ixnevia.android.database.model.InboxItem

import app.core.BaseApplication

class InboxItemClickListener(
    private val adapter: InboxAdapter,
    private val message: InboxItem,
) : View.OnClickListener {

    override fun onClick(v: View) {
        adapter.callback(message.action)
        InboxRepository.instance.markAsRead(message.id)
        val notificationManager = BaseApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(message.id)
    }

}
