/*
 * Lists help and support options in a RecyclerView, one item_help_list row per HSOptions showing
 * its name; a tap hands only the option's action string to helpClickCallback, so the caller
 * decides what each action does.
 */
package com.ixnevia.android.helpsupport.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixnevia.android.R
import com.ixnevia.android.helpsupport.model.helpsupport.HSOptions

import java.util.ArrayList

class HelpAndSupportAdapter(private val helpList: ArrayList<HSOptions>, val helpClickCallback: (String) -> Unit) :
        RecyclerView.Adapter<HelpAndSupportAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return helpList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(helpList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_help_list, parent, false)
        )
    }

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        fun bind(hsOptions: HSOptions) {
            val title = itemView.findViewById<TextView>(R.id.help_title_text)
            title.text = hsOptions.name

            // Each bind replaces the listener, so a recycled row sends the action of the option it
            // currently displays.
            itemView.setOnClickListener {
                helpClickCallback(hsOptions.action)
            }
        }
    }
}
