package com.ixnevia.android.shop.plp.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixnevia.android.R
import com.ixnevia.android.tracking.RITracking
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.onClickDebounced
import com.ixnevia.android.utils.underline

class VisualSearchItemViewHolder(view: View, visualSearchCallback: () -> Unit) :
    RecyclerView.ViewHolder(view) {

    init {
        with(view) {
            findViewById<TextView>(R.id.product_visual_search_body).run {
                text = NNSettingsString("VisualSearchMidBannerTitle")
            }

            findViewById<TextView>(R.id.product_visual_search_button).run {
                text = NNSettingsString("VisualSearchMidBannerButton").underline()
            }

            // The whole item is clickable, not only the button
            onClickDebounced {
                RITracking.trackInteraction(
                    NNSettingsString("QubitInteractionVisualSearchType"),
                    NNSettingsString("QubitInteractionVisualSearchPLPMid")
                )
                visualSearchCallback()
            }
        }
    }

}
