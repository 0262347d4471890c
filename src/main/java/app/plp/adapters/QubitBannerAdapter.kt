/*
 * Shows at most one banner row, and only while a payload is set. updateQubitData stores the
 * payload and a url callback on the adapter, then refreshes everything. The inner holder reads
 * those adapter fields at bind time and passes them to the banner view.
 */
package app.plp.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.ixnevia.android.R
import com.ixnevia.android.shop.plp.model.QubitBannerPayload
import com.ixnevia.android.views.QubitBannerView

class QubitBannerAdapter : RecyclerView.Adapter<QubitBannerAdapter.QubitBannerViewHolder>() {

    var qubitData: QubitBannerPayload? = null
    var dataListener: ((url: String) -> Unit)? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        QubitBannerViewHolder(parent.layoutInflater().inflate(viewType, parent, false))

    override fun getItemCount(): Int {
        // The row count is 1 when a payload is set and 0 otherwise, so updating with null removes
        // the row.
        return (qubitData != null).then { 1 } ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_qubit_banner
    }

    fun updateQubitData(
        qubitData: QubitBannerPayload?,
        dataListener: ((url: String) -> Unit)?
    ) {
        this.qubitData = qubitData
        this.dataListener = dataListener
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: QubitBannerViewHolder, position: Int) {
        holder.bind()
    }

    /**
     * This class is inner, so bind reads the adapter's current payload and listener at bind time
     * rather than values captured at creation.
     */
    inner class QubitBannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind() {
            itemView.findViewById<QubitBannerView>(ViewIds.qubit_banner)
                .setData(qubitData, dataListener)
        }

    }
}
