/*
 * Exposes the inbox stored through RIDatabase as one lazily created instance. Every write and the
 * unread-count observer are gated on the InboxFeatureEnabled setting, which defaults to true. The
 * setting is read on each call, so an observer registered while the feature is enabled stays
 * registered after it is turned off.
 */
package app.inbox

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.google.firebase.messaging.RemoteMessage
import com.ixnevia.android.database.RIDatabase
import com.ixnevia.android.database.model.InboxItem

import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.extensions.then
import app.database.dao.InboxDao
import com.ixnevia.android.utils.NNSettingsBool

class InboxRepository private constructor(
    inboxDao: InboxDao
) {

    private fun runIfFeatureEnabled(block: () -> Unit) {
        if (NNSettingsBool("InboxFeatureEnabled", true)) {
            block()
        }
    }

    /**
     * This LiveData holds no value until one has been set, so getUnreadCount falls back to zero.
     */
    private val unreadCount: LiveData<Int> = inboxDao.getUnreadCount()
    val messages: LiveData<List<InboxItem>> = inboxDao.getAllInboxItem()

    fun addInbox(message: RemoteMessage) {
        runIfFeatureEnabled {
            RIDatabase.addInbox(message)
        }
    }

    fun clearInboxItem() {
        runIfFeatureEnabled {
            RIDatabase.clearInboxItem()
        }
    }

    fun getUnreadCount(): Int {

        // Reports no unread items while the inbox feature is disabled
        return (!NNSettingsBool("InboxFeatureEnabled", true)).then { 0 } ?: unreadCount.value.orZero()
    }

    fun markAsRead(id: Int) {
        runIfFeatureEnabled {
            RIDatabase.markAsRead(id)
        }
    }

    fun observeUnreadCount(lifecycle: LifecycleOwner, observer: Observer<Int>) {
        // While the feature is disabled, the observer is never registered, so it is never called.
        runIfFeatureEnabled {
            unreadCount.observe(lifecycle, observer)
        }
    }

    companion object {

        val instance: InboxRepository by lazy {
            InboxRepository(RIDatabase.access.inboxDao())
        }
    }

}
