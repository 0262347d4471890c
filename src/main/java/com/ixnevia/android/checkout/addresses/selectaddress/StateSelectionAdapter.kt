/*
 * Lists delivery states in a RecyclerView and stores the tapped state's code on the shipping or
 * billing address in CheckoutSession.data, with the shipping flag choosing which one. Each row's
 * label comes from the "StateDisplayReplacementText" settings template, with {STATE_CODE} and
 * {STATE_NAME} filled in. The tick image is shown only on rows whose code matches the current
 * address's state code. A tap writes the code and then redraws every row, so the tick moves to the
 * new choice.
 */
package com.ixnevia.android.checkout.addresses.selectaddress

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyrolor.framework.nnbase.extensions.showIf
import com.ixnevia.android.R
import app.checkout.callbacks.CheckoutSession
import com.ixnevia.android.checkout.model.State
import com.ixnevia.android.orderhistory.model.CheckoutAddress
import com.ixnevia.android.utils.NNSettingsString

import java.util.ArrayList

class StateSelectionAdapter(val deliveryStateList: ArrayList<State>, val shipping: Boolean) :
    RecyclerView.Adapter<StateSelectionAdapter.ViewHolder>() {

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        fun bind(state: State) {
            itemView.findViewById<TextView>(R.id.state_code_state_text).apply {
                text = NNSettingsString("StateDisplayReplacementText")
                    .replace("{STATE_CODE}", state.code)
                    .replace("{STATE_NAME}", state.name)
            }

            itemView.setOnClickListener {
                if (shipping) {
                    // If the chosen address is null, the safe call skips the write, but the list
                    // still redraws.
                    CheckoutSession.data.shippingAddress?.stateCode = state.code
                } else {
                    CheckoutSession.data.billingAddress?.stateCode = state.code
                }

                // A full refresh is needed because the row that was ticked before can be anywhere
                // in the list.
                notifyDataSetChanged()
            }

            if (shipping) {
                itemView.findViewById<ImageView>(R.id.state_selected_image).showIf {
                    CheckoutSession.data.shippingAddress?.stateCode == state.code
                }
            } else {
                itemView.findViewById<ImageView>(R.id.state_selected_image).showIf {
                    CheckoutSession.data.billingAddress?.stateCode == state.code
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_state, parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(state = deliveryStateList[position])
    }

    override fun getItemCount() = deliveryStateList.size
}
