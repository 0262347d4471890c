/*
 * Shows at most one alert message row, set up from the "PLPExtraMessageConfig" setting. Any action
 * string the message reports is passed on to actionCallback.
 */
package app.plp.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.R
import com.ixnevia.android.views.RIAlertMessage

class PlpExtraMessageAdapter(
    private val actionCallback: (String) -> Unit
) :
    RecyclerView.Adapter<PlpExtraMessageAdapter.MessageViewHolder>() {

    class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    var showExtraMessage = true

    /**
     * The row count is recomputed on every call. Setting showExtraMessage sends no notify, so the
     * change only shows on a later refresh.
     */
    override fun getItemCount() =
        (showExtraMessage && NNSettingsBool("PLPExtraMessageEnabled")).then { 1 } ?: 0

    /**
     * The layout id doubles as the view type, so onCreateViewHolder inflates viewType directly.
     */
    override fun getItemViewType(position: Int) = R.layout.item_alert_message

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MessageViewHolder(parent.layoutInflater().inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        holder.itemView.findViewById<RIAlertMessage>(ViewIds.alert_message)
            .init("PLPExtraMessageConfig") { action -> actionCallback(action) }
    }
}
