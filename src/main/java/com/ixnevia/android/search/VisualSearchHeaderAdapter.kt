/*
 * Lists visual search category headers as image cells, followed by one trailing new-search cell,
 * and tracks which header is selected. Callers fill it through setHeaderItems and can move the
 * selection with updateSelectedItem, and both rebind every row. Tapping an image cell stores its
 * position in selectedPosition, passes the header's categoryUrl and that position to callback, and
 * redraws so that only that cell shows the selected border. Tapping the trailing cell records a
 * tracking interaction and then calls newSearchCallback.
 */
package com.ixnevia.android.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.NNApplication
import com.cyrolor.framework.nnbase.extensions.drawable
import com.ixnevia.android.R
import com.ixnevia.android.search.model.VisualSearchHeader
import com.ixnevia.android.tracking.RITracking
import com.ixnevia.android.utils.NNSettingsString
import com.squareup.picasso.Picasso

class VisualSearchHeaderAdapter(private val callback: (String, Int) -> Unit, private val newSearchCallback: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items = mutableListOf<VisualSearchHeader>()
    /**
     * Index of the header that gets the selected border. It goes back to 0 whenever new headers
     * are set.
     */
    var selectedPosition = 0

    /**
     * One extra row is added for the trailing new-search cell. For example, 3 headers give 4 rows,
     * with positions 0 to 2 as images and 3 as the extra cell. An empty list still shows the extra
     * cell alone.
     */
    override fun getItemCount(): Int {
        return items.size + 1
    }

    // The last position is always the "new search" entry
    override fun getItemViewType(position: Int): Int {
        return if (position != itemCount - 1) HEADER_IMAGE else HEADER_EXTRA
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ImageViewHolder) {
            // Every image position is below items.size, because only the last row is the extra
            // type, so this index is always valid.
            holder.bind(items[position])
        } else if (holder is ExtraViewHolder) {
            holder.itemView.setOnClickListener {
                RITracking.trackInteraction(NNSettingsString("QubitInteractionVisualSearchType"), NNSettingsString("QubitInteractionVisualSearchPLPNewSearch"))
                newSearchCallback.invoke()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == HEADER_EXTRA) {
            ExtraViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_visual_search_camera, parent, false))
        } else {
            ImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_visual_search_header, parent, false))
        }
    }

    /**
     * Copies the given headers into the adapter's own list and moves the selection back to the
     * first header.
     */
    fun setHeaderItems(items: List<VisualSearchHeader>) {
        this.items.clear()
        this.items.addAll(items)
        selectedPosition = 0
        notifyDataSetChanged()
    }

    fun updateSelectedItem(position: Int) {
        selectedPosition = position
        // A full rebind lets both the previously selected cell and the newly selected cell redraw
        // their borders.
        notifyDataSetChanged()
    }

    companion object {
        const val HEADER_IMAGE = 0
        const val HEADER_EXTRA = 1
    }

    inner class ExtraViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            // The label comes from settings and is set once, when the holder is created.
            view.findViewById<TextView>(R.id.image_search_camera_text).text = NNSettingsString("VisualSearchNewSearchText")
        }
    }

    inner class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val textView: TextView = view.findViewById(R.id.visual_search_header_text)
        val imageView: ImageView = view.findViewById(R.id.visual_search_header_image)

        fun bind(item: VisualSearchHeader) {
            textView.text = item.categoryName
            Picasso.with(NNApplication.getContext()).load(item.categoryImage).into(imageView)
            itemView.setOnClickListener {
                // Selection is stored before the callback runs and is redrawn after it.
                selectedPosition = adapterPosition
                callback.invoke(item.categoryUrl, adapterPosition)
                notifyDataSetChanged()
            }

            // Both branches are needed on every bind: recycled cells would otherwise keep the
            // border from their last position.
            if (selectedPosition == adapterPosition) {
                imageView.background = itemView.context.drawable(R.drawable.border_visual_search_image)
            } else {
                imageView.background = itemView.context.drawable(R.drawable.border_visual_search_disable)
            }
        }
    }
}
